/*
 * Holds the review page's market type, JSON load state and isMore flag, which default to
 * unsupported, uninitialized and false.
 */
package com.renvadex.productDetail.feature.group.detail.sub.review.state

import com.renvadex.productDetail.MarketType

data class ProductGroupReviewState(
    val marketType: MarketType = MarketType.UNSUPPORTED,
    val appDetailJson: ReviewUiState = ReviewUiState.Uninitialized,
    val isMore: Boolean = false,
)
