/*
 * Models a serializable review response made of highlighted title entries and review items, each
 * item carrying content ids, display text and optional log data.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class SimpleReviewResponse(
    val titleArr: List<HighlightTextResponse>,
    val reviewList: List<Item>,
) {
    /**
     * logData is an org.json JSONObject, which has no built-in kotlinx serializer, so it goes
     * through JsonObjectSerializer and may be null.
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
        val logData: JSONObject?
    )
}
