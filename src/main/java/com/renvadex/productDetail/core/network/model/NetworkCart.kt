/*
 * Cart response decoded by kotlinx.serialization: webViewUrl must be a non-null string, while
 * webViewHeight and toast accept null.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * toast uses JsonObjectSerializer, so its content stays an untyped org.json JSONObject.
 */
@Serializable
data class NetworkCart(
    val webViewUrl: String,
    val webViewHeight: Int?,
    @Serializable(with = JsonObjectSerializer::class)
    val toast: JSONObject?
)
