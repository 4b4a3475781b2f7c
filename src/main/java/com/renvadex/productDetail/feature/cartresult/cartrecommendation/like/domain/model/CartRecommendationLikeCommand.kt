/*
 * One like toggle request; targetUrl derives the endpoint from the current liked state.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model

internal data class CartRecommendationLikeCommand(
    val liked: Boolean,
    val likeUrl: String,
    val unlikeUrl: String
) {
    /**
     * For example, liked = true targets unlikeUrl, and liked = false targets likeUrl.
     */
    val targetUrl: String
        get() = if (liked) unlikeUrl else likeUrl
}
