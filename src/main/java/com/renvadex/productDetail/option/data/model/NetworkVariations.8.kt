package com.renvadex.productDetail.option.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
class NetworkVariations(private val price: Price?) {
    @Serializable
    class OrderInfo(@Serializable(with = JSONObjectSerializer::class) private val order: JSONObject?, private val price: String?) {
        @Serializable
        data class OrderAddItem(val addText: String?, val iconUrl: String?, @Serializable(with = JSONObjectSerializer::class) val order: JSONObject?, val price: String?, val title: String?, val selected: Boolean?)
    }
}
