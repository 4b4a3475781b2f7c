/*
 * Holds display-ready data for one recommended product card, with LogMeta grouping four tracking
 * logs. The CharSequence fields can carry styled text rather than only plain strings.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.model

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.tracker.TrackingLog

/**
 * isLike records the card's current like state, and both likeUrl and unlikeUrl are kept side by
 * side.
 */
data class CartRecommendationItem(
    val stockNo: Long,
    val productNo: Long,
    val productImageUrl: String,
    val titleText: CharSequence,
    val discountText: CharSequence,
    val priceText: CharSequence,
    val priceUnitText: CharSequence,
    val reviewStar: ReviewStar,
    val linkUrl: String,
    val buttonType: CartRecommendation.Recommendation.Item.ButtonType,
    val isLike: Boolean,
    val likeUrl: String,
    val unlikeUrl: String,
    val logMeta: ValueHolder,
) {
    data class LogMeta(
        val impressionLog20: TrackingLog,
        val clickLog20: TrackingLog,
        val likeClickLog20: TrackingLog,
        val cartClickLog20: TrackingLog,
    )
}
