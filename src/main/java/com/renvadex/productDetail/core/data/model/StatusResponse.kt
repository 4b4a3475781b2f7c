/*
 * Deserialized response status; the JSON key d_message fills dMessage, and each field may be null.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusResponse(
    val code: Int?,
    @SerialName("d_message") val dMessage: String?,
    val message: String?,
)
