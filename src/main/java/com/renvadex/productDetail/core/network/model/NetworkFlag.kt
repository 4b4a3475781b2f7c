/*
 * Serializable network model pairing a flag's text with an optional image URL.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFlag(
    val text: String,
    val imageUrl: String?
)
