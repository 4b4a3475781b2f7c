/*
 * Holds order options and purchase constraints for one product. The two getters are derived again
 * on every access from the stored order JSON, groupInfo and optionApiUrl.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

/**
 * 주문 옵션 및 구매 제약 정보 데이터 모델
 */
data class OrderInfo(
    val enableImmediatePurchase: Boolean,
    val buyQty: BuyQty,
    val canAddMultipleProduct: Boolean,
    val couponPriceParameter: JSONObject?,
    val deliveryLogo: String,
    val img: String,
    val order: JSONObject?,
    val orderAddItem: OrderAddItem?,
    val prefix: String,
    val prdNm: String,
    val price: String,
    val priceUnit: String,

    val requirements: List<*>?,
    val stockQty: Long,
    val subText: String,
    val useRemoveButton: Boolean,
    val memberShipLogo: String,
    val isShowCouponButton: Boolean,
    val inputOptions: InputOptions?,
    val addProductGroups: List<AddProductGroup>?,

    val optionApiUrl: String,
    val buyLimitInfo: BuyLimitInfo?,
    val groupInfo: GroupInfo?

) {

    /**
     * A null order gives 0L, and optLong also yields 0 when the key is missing or not numeric.
     */
    val stockNo: Long
        get() = order?.optLong("stockNo") ?: 0L
    /**
     * groupInfo takes precedence, so an order with both values asks for a product; with neither,
     * the result is empty.
     */
    val selectionPrompt: String
        get() = when {
            groupInfo != null -> "상품을 선택해주세요."
            optionApiUrl.isNotEmpty() -> "옵션을 선택해주세요."
            else -> ""
        }
}
