package com.renvadex.productDetail.feature.group.detail.sub.review.state

/**
 * Updating and Success carry untyped data, which readers must cast themselves.
 */
sealed class ReviewUiState {
    data object Uninitialized : ReviewUiState()
    data class Updating(val data: Any?) : ReviewUiState()
    data class Success(val data: Any?) : ReviewUiState()
}
