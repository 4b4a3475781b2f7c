/*
 * Serializable order tray payload whose price, order info and max discount info may each be null.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderTrayResponse(
    val price: PriceResponse?,
    val orderInfo: OrderInfoResponse?,
    val maxDiscountPriceInfo: MaxDiscountPriceInfoResponse?,
)
