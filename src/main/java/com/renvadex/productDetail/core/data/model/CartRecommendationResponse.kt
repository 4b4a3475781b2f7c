/*
 * Holds the decoded cart-recommendation payload as nested kotlinx.serialization data classes:
 * message, button and image texts plus two recommendation areas sharing one shape, each listing
 * items. Every property is nullable, and the raw JSON fields go through JsonObjectSerializer.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * No property has a default, so under a default Json configuration each key must appear in the
 * input, though its value may be null.
 */
@Serializable
data class CartRecommendationResponse(
    val addCartMsg: String?,
    val currentProductLinkUrl: String?,
    val currentProductNm: String?,
    val goCartButton: String?,
    val imageUrl: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val toast : JSONObject?,
    val recommendArea: RecommendArea?,
    val storeBundleRecommendArea: RecommendArea?,
) {
    /**
     * Reused for both recommendArea and storeBundleRecommendArea.
     */
    @Serializable
    data class RecommendArea(
        val title: String?,
        val subTitle: HighlightTextResponse?,
        val items: List<Item>?
    ) {
        /**
         * Prices and review counts stay unparsed strings, while logData stays an org.json object.
         */
        @Serializable
        data class Item (
            val stockNo: Long?,
            val discountRate: Int?,
            val eligible: Boolean?,
            val entryProductNo: Long?,
            val finalDscPrice: String?,
            val imageUrl: String?,
            val isLike: Boolean?,
            val likeUrl: String?,
            val linkUrl: String?,
            val optPrcText: String?,
            val productNo: Long?,
            val reviewCount: String?,
            val satisfyRank: Double?,
            val sellPrice: String?,
            val starRate: Int?,
            val title: String?,
            val unitTxt: String?,
            val unlikeUrl: String?,
            val buttonType: String?,
            @Serializable(with = JsonObjectSerializer::class)
            val logData: JSONObject?,
        )
    }
}
