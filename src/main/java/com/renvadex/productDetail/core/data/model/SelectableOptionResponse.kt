/*
 * Maps a serialized selectable-option payload to the domain SelectableOption, turning absent
 * strings into empty ones.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import com.renvadex.productDetail.core.domain.model.SelectableOption
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class SelectableOptionResponse(
    val apiUrl: String?,
    val imageUrl: String?,
    val noticeText: String?,
    val deliveryText: HighlightTextResponse?,
    val prefix: String? = null,
    val title: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject?,
) {

    /**
     * deliveryText stays null when absent, and logData passes through unchanged.
     */
    fun toDomain() = SelectableOption(
        apiUrl = apiUrl.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        noticeText = noticeText.orEmpty(),
        title = title.orEmpty(),
        prefix = prefix.orEmpty(),
        deliveryText = deliveryText?.toDomain(),
        logData = logData,
    )
}
