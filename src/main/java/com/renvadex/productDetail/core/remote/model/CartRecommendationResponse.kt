/*
 * Holds the decoded reply for a cart-addition recommendation: message and button texts, an
 * optional toast, and two recommendation areas built from the same nested types. Every property is
 * nullable.
 */
package com.renvadex.productDetail.core.remote.model

import com.renvadex.productDetail.core.network.model.NetworkHighlightText
import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * No property has a default, so kotlinx.serialization fails on a missing key unless the Json
 * instance treats absent nullable keys as null.
 */
@Serializable
data class CartRecommendationResponse(
    val addCartMsg: String?,
    val currentProductLinkUrl: String?,
    val currentProductNm: String?,
    val goCartButton: String?,
    val imageUrl: String?,
    @Serializable(with = JsonObjectSerializer::class)
    val toast: JSONObject?,
    val recommendArea: RecommendArea?,
    val storeBundleRecommendArea: RecommendArea?,
) {
    /**
     * Both recommendArea and storeBundleRecommendArea use this shape. Its items list may be null
     * as well as empty.
     */
    @Serializable
    data class RecommendArea(
        val title: String?,
        val subTitle: NetworkHighlightText?,
        val items: List<Item>?,
    ) {
        /**
         * Prices and review counts are strings, while identifiers are Long. logData goes through
         * JsonObjectSerializer.
         */
        @Serializable
        data class Item(
            val stockNo: Long?,
            val discountRate: Int?,
            val eligible: Boolean?,
            val entryProductNo: Long?,
            val externalReview: Boolean?,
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
