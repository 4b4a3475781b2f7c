/*
 * Serializable origin info payload with a nullable title and message.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OriginInfoResponse(
    val title: String?,
    val message: String?,
)
