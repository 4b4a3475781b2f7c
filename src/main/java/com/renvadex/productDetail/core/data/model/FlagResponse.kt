/*
 * Serializable flag payload with required text and an optional image URL.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FlagResponse(
    val text: String,
    val imageUrl: String?
)
