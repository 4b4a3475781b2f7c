package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 요약구매평 네트워크 데이터
 *
 * @property titleArr 상단 텍스트
 * @property reviewList 요약구매 아이템 리스트
 */
@Serializable
internal data class NetworkSimpleReview(
    val titleArr: List<NetworkHighlightText>,
    val reviewList: List<Item>
) {
    /**
     * 요약구매평 아이템
     *
     * @property titleArrIdx 키워드 구문 index
     * @property contNo 구매평 번호
     * @property isMovie 동영상포함 여부
     * @property contentThumbnailUrl 이미지/동영상 Thumbnail Url
     * @property evaluationPoint 평점
     * @property reviewTextContent 구매평 텍스트
     * @property detailApiUrl 구매평 상세 호출경로 api url
     * @property logData 로그데이터
     */
    @Serializable
    data class Item(
        val titleArrIdx: Int,
        val contNo: Long,
        val isMovie: Boolean,
        val contentThumbnailUrl: String,
        val evaluationPoint: String,
        val reviewTextContent: String,
        val detailApiUrl: String,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?,
    )
}
