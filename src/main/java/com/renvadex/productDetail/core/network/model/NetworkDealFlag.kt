/*
 * Deal badge payload for kotlinx.serialization: text, colour, countdown flag with end time,
 * gradient and selling-count message.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkDealFlag(
    val text: String?,
    val textColor: String?,
    val isTimer: Boolean,
    val endTime: String?,
    val gradient: Gradient?,
    val sellingCountMessage: String?,
) {
    /**
     * Both colours are non-null; only the gradient itself is nullable.
     */
    @Serializable
    data class Gradient(val startColor: String, val endColor: String)
}
