/*
 * Holds one discount entry decoded from the network: optional text, color, highlight segments,
 * price, link and raw log data.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Only subTextArray, linkableSubText and isSub have defaults, so they may be absent from the JSON,
 * while logData needs JsonObjectSerializer because JSONObject is not serializable by itself.
 */
@Serializable
data class NetworkDiscount(
    val text: String?,
    val color: String?,
    val attributes: List<String>?,
    val highlightTextArray: List<NetworkHighlightText>?,
    val iconUrl: String?,
    val price: NetworkHighlightText?,
    val link: NetworkLink?,
    val subTextArray: List<NetworkHighlightText>? = null,
    val linkableSubText: NetworkLinkableSubText? = null,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject?,
    val isSub: Boolean = false
)
