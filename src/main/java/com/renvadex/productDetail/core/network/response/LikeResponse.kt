/*
 * Serializable data holder for a result code, message, count string and success flag.
 */
package com.renvadex.productDetail.core.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LikeResponse(
    val resultCode: String,
    val resultMessage: String,
    val likeCntStr: String,
    val success: Boolean
)
