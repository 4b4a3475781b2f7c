/*
 * Holds a maximum discount summary as nullable raw numbers alongside their preformatted text
 * forms.
 */
package com.renvadex.productDetail.core.domain.model

data class MaxDiscountSummaryPrice(
    val discountPercent: Long?,
    val discountPercentTxt: String?,
    val text: String?,
    val price: Long?,
    val priceTxt: String?,
    val priceUnit: String?,
    val optPrcTxt: String?
)
