/*
 * Builds an OrderAddItem from a JSON object and makes it serializable, using JsonObjectSerializer
 * for the raw order field, since JSONObject is not a kotlinx.serialization type.
 */
package com.renvadex.productDetail.model

import kotlinx.serialization.Serializable
import org.json.JSONObject
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer

@Serializable
data class OrderAddItem(
        val addText: String,
        val iconUrl: String,
        @Serializable(JSONObjectSerializer::class)
        val order: JSONObject?,
        val price: String,
        val title: String,
        val selected: Boolean
) {
    companion object {
        fun parse(orderAddItem: JSONObject): OrderAddItem {
            val addText = orderAddItem.optString("addText")
            val iconUrl = orderAddItem.optString("iconUrl")
            // order is kept as the raw JSONObject, or null when the key is absent or is not an
            // object.
            val order = orderAddItem.optJSONObject("order")
            val price = orderAddItem.optString("price")
            val title = orderAddItem.optString("title")
            // selected is false when the key is missing, and the string fields fall back to empty
            // strings.
            val selected = orderAddItem.optBoolean("selected")

            return OrderAddItem(addText, iconUrl, order, price, title, selected)
        }
    }
}
