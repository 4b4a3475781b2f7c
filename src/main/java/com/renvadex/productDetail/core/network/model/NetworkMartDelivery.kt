/*
 * Holds a mart delivery block for kotlinx.serialization: a title, optional subtitle and link, a
 * flag for showing that link, and an optional list of delivery options.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class NetworkMartDelivery(
    val titleText: NetworkHighlightText,
    val subtitleText: NetworkHighlightText?,
    val linkText: String?,
    val link: NetworkLink?,
    val isShowLink: Boolean,
    val deliveryItems: List<Item>?
) {
    /**
     * One delivery option with its texts, icon, link and selection flag; logData is a JSONObject,
     * so it goes through JsonObjectSerializer.
     */
    @Serializable
    data class Item(
        val iconImageUrl: String,
        val deliveryText: NetworkHighlightText,
        val branchName: NetworkHighlightText,
        val deliveryCost: NetworkHighlightText,
        val linkUrl: String,
        val selected: Boolean,
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?
    )
}
