package com.renvadex.productDetail.core.domain.model

/**
 * 최대 할인가 정보
 */
data class MaxDiscountPrice(
    val price: String?,
    val buttonText: String?,
    val text: String?,
    val priceUnit: String?,
    val priceColor: String?,
    val optPrice: String?,
    val discountPercent: String?,
    val extraDiscountText: TextMessage?,
    val hideFinalDscPrc: Boolean?,
) {
    /**
     * price 에 priceUnit 정보를 붙여 반환을 한다. 값이 없으면 빈 문자열로 처리한다.
     * ex) price : 10000, priceUnit : 원
     * 10000원  를 표시한다.
    */
    fun getPriceWithUnit(): String = (price ?: "") + (priceUnit ?: "")

    /**
     * 옵션 가격 정보와 가격 정보가 모두 isValid() 할 경우 true 를 반환한다.
     */
    fun getHasValidPrice(): Boolean = createOptPriceInfo().isValid() && createPriceInfo().isValid()

    /**
     * 가격 정보 생성
     * 값 형식: price + priceUnit
     */
    fun createPriceInfo(optPriceFontColor: String = "#FF0038"): TextMessage =
        TextMessage(getPriceWithUnit(), optPriceFontColor, null, null)

    /**
     * 옵션 가격 정보 생성
     * 값 형식: text
     */
    fun createOptPriceInfo(optPriceFontColor: String = "#FF0038"): TextMessage =
        TextMessage(text, optPriceFontColor, null, null)
}
