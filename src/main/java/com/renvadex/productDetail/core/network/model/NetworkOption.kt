/*
 * Models an option block decoded from network JSON by kotlinx.serialization, where every top-level
 * field is nullable and the nested Item list holds each selectable entry with its prices, display
 * text and flags; logData is decoded through a custom JSONObject serializer.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class NetworkOption(
    val expanded: String?
    , val list: List<Item>?
    , val title: String?
    , val type: String?
    , val imageUrl: String?
    , val optionListApiUrl: String?
) {
    /**
     * Only isClickable, unitText and hasGroupProductOption have defaults, so only they may be
     * absent from the JSON; other keys are required unless the Json instance relaxes missing
     * nulls.
     */
    @Serializable
    data class Item(
        val prdNo: Long?
        , val title: String?
        , val img: String?
        , val selected: String?
        , val disabled: String?
        , val isClickable: Boolean = true
        , val text: String?
        , val textColor: String?
        , val deliveryText: NetworkHighlightText?
        , val link: String?
        , val sellPrice: Long?
        , val finalDiscountPrice: Long?
        , val discountRate: Int?
        , val unitText: String = "원"
        , val maxDiscountPrice: Long?
        , val maxDiscountRate: Int?
        , val pricePerUnit: NetworkHighlightText?
        , val isLowestPrice: Boolean?
        , val dealFlag: NetworkDealFlag?
        , val optPrcText: String?
        , val hasGroupProductOption: Boolean = false
        , @Serializable(JsonObjectSerializer::class)
        val logData: JSONObject?
    )
}
