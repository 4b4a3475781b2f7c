/*
 * Kotlinx-serialization models for a product options payload, in which each Item describes one
 * option with its image, notice text, nested Price, selection and sold-out flags, log data and API
 * URLs; logData is a JSONObject, so it is encoded and decoded through the custom
 * JsonObjectSerializer.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * options defaults to an empty list, so decoding a payload without that key still yields a usable
 * object.
 */
@Serializable
data class OptionsResponse(
    val options: List<Item> = emptyList(),
) {
    /**
     * Every Item field is nullable, so consumers must handle each value being absent.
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
        @Serializable(with = JsonObjectSerializer::class)
        val logData: JSONObject?,
        val maxDiscountPriceInfo: MaxDiscountPriceInfoResponse?,
        val orderTrayApiUrl: String?
    ) {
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
