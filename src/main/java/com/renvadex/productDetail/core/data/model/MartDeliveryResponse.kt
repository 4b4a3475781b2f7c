/*
 * Models a mart delivery block for kotlinx.serialization: highlighted title and subtitle texts, an
 * optional link with a visibility flag, and delivery items with their own texts, URL, selection
 * flag and log data.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class MartDeliveryResponse(
    val titleText: HighlightTextResponse,
    val subtitleText: HighlightTextResponse?,
    val linkText: String?,
    val link: LinkResponse?,
    val isShowLink: Boolean,
    val deliveryItems: List<Item>?,
) {
    /**
     * JSONObject has no built-in kotlinx serializer, so logData is routed through
     * JsonObjectSerializer.
     */
    @Serializable
    data class Item(
        val iconImageUrl: String,
        val deliveryText: HighlightTextResponse,
        val branchName: HighlightTextResponse,
        val deliveryCost: HighlightTextResponse,
        val linkUrl: String,
        val selected: Boolean,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?,
    )
}
