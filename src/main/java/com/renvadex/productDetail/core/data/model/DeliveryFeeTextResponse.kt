package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * DeliveryFeeTextResponse — API 응답 DTO
 */
@Serializable
data class DeliveryFeeTextResponse(
    val text: String?,
    val textColor: String?
)
