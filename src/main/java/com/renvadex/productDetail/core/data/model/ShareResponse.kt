/*
 * Serializable share payload with an optional JSON object, decoded through JsonObjectSerializer
 * and null when the field is absent.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class ShareResponse(
    @Serializable(with = JsonObjectSerializer::class)
    val brazeLog: JSONObject? = null
)
