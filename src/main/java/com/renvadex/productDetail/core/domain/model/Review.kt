package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

/** The best reviews of a product: the titles shown above them and the reviews, each pointing at its title by index. */
data class Review(
    val titles: List<HighlightText2>,
    val reviews: List<ReviewSectionItem>,
) {
    data class ReviewSectionItem(
        val titleIndex: Int,
        val id: Long,
        val isVideo: Boolean,
        val thumbnailUrl: String,
        val reviewRating: String,
        val reviewText: String,
        val detailUrl: String,
        val logData: JSONObject,
    )
}
