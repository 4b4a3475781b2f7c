package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable
import org.json.JSONObject
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer

@Serializable
class NetworkVariations {
    /**
     * requestBody is an org.json JSONObject, which kotlinx.serialization cannot handle without
     * JSONObjectSerializer.
     */
    @Serializable
    data class MaxDiscountPriceInfo(
        val apiUrl: String?,
        @Serializable(with = JSONObjectSerializer::class) val requestBody: JSONObject?,
    )

    @Serializable
    data class OptionInfo(
        val options: List<Option>?,
        val selectableOption: SelectableOption?,
    )
}
