package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * DeliveryFullTextResponse — API 응답 DTO
 */
@Serializable
data class DeliveryFullTextResponse(
    val text: String?,
    val textColor: String?
)
