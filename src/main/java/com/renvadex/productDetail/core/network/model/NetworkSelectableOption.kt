/*
 * Decodes one selectable option from network JSON. Every field is nullable, and logData is kept as
 * a raw org.json JSONObject through JsonObjectSerializer instead of a typed model.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class NetworkSelectableOption(
    val apiUrl: String?,
    val imageUrl: String?,
    val noticeText: String?,
    val deliveryText: NetworkHighlightText?,
    val title: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject?
) {
    companion object
}
