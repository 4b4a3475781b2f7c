package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 상세_좋아요 응답 DTO (LikeResponse)
 * - body: { likeYn, likeCnt(String), likeUrl, deleteLikeUrl, brazeLog? }
 */
@Serializable
data class LikeResponse(
    val likeYn: String?,
    val likeCnt: String?,
    val likeUrl: String?,
    val deleteLikeUrl: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val brazeLog: JSONObject? = null,
)
