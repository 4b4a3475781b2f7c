/*
 * Holds a product's sale price and discounted price as Long amounts, with text helpers for
 * display. The two price texts pass those amounts through CountFormatter. unitAndOptPrcText puts
 * unitTxt directly before optPrcText, with no separator.
 */
package com.renvadex.productDetail.core.domain.model

import unnamed.CountFormatter

data class Price(
    val discountRate: String =  "",
    val finalDscPrc: Long =  0L,
    val optPrcText: String = "",
    val unitTxt: String = "",
    val selPrc: Long = 0L,
    val couponButton: CouponButton = CouponButton(),
    val optionalText: String = "",
    val text: String = "",
    val priceMoreInfo: PriceMoreInfo = PriceMoreInfo(),
    val lowestPriceInfo: LowestPriceInfo? = null,
    val salePriceGuideLink: Link? = null
) {
    /**
     * Appends '%' only when a rate is present, so "15" becomes "15%" and an empty rate stays
     * empty.
     */
    val discountRateText: String
        get() = if (discountRate.isNotEmpty()) "$discountRate%" else ""

    val discountRateDisplay: String
        get() = discountRateText

    val finalDscPrcText: String
        get() = CountFormatter.format(finalDscPrc)

    val selPrcText: String
        get() = CountFormatter.format(selPrc)

    val unitAndOptPrcText: String
        get() = "${unitTxt}${optPrcText}"
}
