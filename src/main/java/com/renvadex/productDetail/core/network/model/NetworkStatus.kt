/*
 * Status block decoded by kotlinx.serialization; each field accepts JSON null, and dMessage reads
 * the "d_message" key.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkStatus (
    val code: Int?,

    @SerialName("d_message")
    val dMessage: String?,

    val message: String?
)
