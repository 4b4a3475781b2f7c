package com.renvadex.productDetail.feature.group.detail.sub.review.state

import org.json.JSONObject

/**
 * Updating and Success carry the review page's app detail JSON.
 */
sealed class ReviewUiState {
    data object Uninitialized : ReviewUiState()
    data class Updating(val data: JSONObject) : ReviewUiState()
    data class Success(val data: JSONObject) : ReviewUiState()
}
