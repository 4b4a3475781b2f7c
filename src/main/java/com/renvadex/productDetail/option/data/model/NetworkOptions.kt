/*
 * Serializable data model for a network response holding a list of product options, each with
 * nullable identifiers, texts, flags, a nested price and raw log data.
 */
package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable
import org.json.JSONObject
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer

/**
 * A missing options key decodes to an empty list through the default value.
 */
@Serializable
data class NetworkOptions(
    val options: List<Option> = emptyList(),
) {
    /**
     * logData is an org.json JSONObject, which has no generated serializer, so it uses the aliased
     * custom serializer.
     */
    @Serializable
    data class Option(
        val prdNo: Long?,
        val imgUrl: String?,
        val noticeText: String?,
        val prdNm: String?,
        val price: Price?,
        val apiUrl: String?,
        val isSelected: Boolean?,
        val isSoldOut: Boolean?,
        @Serializable(with = JSONObjectSerializer::class)
        val logData: JSONObject?,
    ) {
        /**
         * All six price fields are nullable; amount fields are Long while discount amount and
         * texts are Strings.
         */
        @Serializable
        data class Price(
            val finalDscPrice: Long?,
            val maxDiscountAmount: String?,
            val sellPrice: Long?,
            val unitText: String?,
            val maxDiscountText: String?,
            val optPrcText: String?,
        )
    }
}
