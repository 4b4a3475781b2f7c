/*
 * Serializable order add-on item carrying its display text, icon, price, title and selection
 * state.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * The order field is a JSONObject that JsonObjectSerializer converts, and it may be null; all
 * other fields are non-null.
 */
@Serializable
data class NetworkOrderAddItem(
    val addText: String,
    val iconUrl: String,
    @Serializable(with = JsonObjectSerializer::class)
    val order: JSONObject?,
    val price: String,
    val title: String,
    val selected: Boolean,
)
