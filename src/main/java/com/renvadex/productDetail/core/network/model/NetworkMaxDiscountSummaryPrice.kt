/*
 * Serializable discount price data: numeric percent and price values alongside text forms, all
 * nullable.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkMaxDiscountSummaryPrice (
    val discountPercent: Long?,
    val discountPercentTxt: String?,
    val text: String?,
    val price: Long?,
    val priceTxt: String?,
    val priceUnit: String?,
    val optPrcTxt: String?
)
