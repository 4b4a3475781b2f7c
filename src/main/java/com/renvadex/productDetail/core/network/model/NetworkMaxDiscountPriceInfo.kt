/*
 * Holds a nullable API address and a nullable raw JSON request body.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class NetworkMaxDiscountPriceInfo (
    val apiUrl: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val requestBody: JSONObject?
)
