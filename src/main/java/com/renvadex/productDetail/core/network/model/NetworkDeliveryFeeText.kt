/*
 * Delivery fee label payload: nullable text and its colour string.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkDeliveryFeeText(
    val text: String?,
    val textColor: String?,
)
