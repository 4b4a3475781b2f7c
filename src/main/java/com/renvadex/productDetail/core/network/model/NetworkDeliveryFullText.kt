/*
 * Serializable network pair of a delivery text and its color, both nullable.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkDeliveryFullText(
    val text: String?,
    val textColor: String?,
)
