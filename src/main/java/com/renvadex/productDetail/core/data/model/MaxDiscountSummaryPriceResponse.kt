/*
 * Carries maximum-discount price figures decoded by kotlinx.serialization; every field is
 * nullable, so JSON nulls decode without failing.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MaxDiscountSummaryPriceResponse(
    val discountPercent: Long?,
    val discountPercentTxt: String?,
    val text: String?,
    val price: Long?,
    val priceTxt: String?,
    val priceUnit: String?,
    val optPrcTxt: String?
)
