/*
 * Serializable model of a product option list: each option item carries identifiers, display text,
 * links, flags and a nested price block.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * If the options key is absent, decoding falls back to an empty list.
 */
@Serializable
data class NetworkOptions(
    val options: List<Item> = emptyList(),
) {
    /**
     * Properties are nullable but have no defaults, so each key must appear in the input unless
     * the Json configuration allows absent nulls; logData is decoded through JsonObjectSerializer.
     */
    @Serializable
    data class Item(
        val prdNo: Long?,
        val imgUrl: String?,
        val noticeText: String?,
        val noticeTextColor: String?,
        val prefix: String?,
        val prdNm: String?,
        val price: Price?,
        val apiUrl: String?,
        val isSelected: Boolean?,
        val isSoldOut: Boolean?,
        @Serializable(JsonObjectSerializer::class)
        val logData: JSONObject?,
        val maxDiscountPriceInfo: NetworkMaxDiscountPriceInfo?,
        val orderTrayApiUrl: String?,
   ) {
        /**
         * Price amounts are numeric, while discount and unit details arrive as text.
         */
        @Serializable
        data class Price(
            val finalDscPrice: Long?,
            val maxDiscountAmount: String?,
            val sellPrice: Long?,
            val unitText: String?,
            val maxDiscountText: String?,
            val optPrcText: String?,
            val discountRate: Int?,
        )
    }

}
