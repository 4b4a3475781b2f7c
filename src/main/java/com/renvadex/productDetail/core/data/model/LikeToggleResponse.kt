package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * 상세_좋아요 토글 응답 DTO (LikeToggleResponse)
 */
@Serializable
data class LikeToggleResponse(
    val resultCode: String,
    val resultMessage: String,
    val likeCntStr: String,
    val success: Boolean,
)
