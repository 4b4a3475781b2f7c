/*
 * Pairs an API URL with a JSONObject request body, both nullable.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class MaxDiscountPriceInfoResponse(
    val apiUrl: String?,
    @Serializable(with = JsonObjectSerializer::class) val requestBody: JSONObject?,
)
