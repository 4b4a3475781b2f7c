/*
 * Holds an order tray's price, order info and maximum discount price as serializable fields, each
 * of which may be null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOrderTray(
    val price: NetworkPrice?,
    val orderInfo: NetworkOrderInfo?,
    val maxDiscountPriceInfo: NetworkMaxDiscountPriceInfo?,
)
