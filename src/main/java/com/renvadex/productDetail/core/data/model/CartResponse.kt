/*
 * Serializable cart reply: a required web view URL, an optional height, and an optional toast kept
 * as a raw JSONObject through a custom serializer.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class CartResponse(
    val webViewUrl: String,
    val webViewHeight: Int?,
    @Serializable(with = JsonObjectSerializer::class)
    val toast: JSONObject?,
)
