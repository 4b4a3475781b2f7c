/*
 * Carries review data decoded with kotlinx.serialization as plain nullable fields, with no logic
 * of its own.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode without error: newReviewAdPosArray
 * becomes an empty list and the rest become null.
 */
@Serializable
data class NetworkReview(
    val newReviewAdPosArray: List<Int>? = emptyList(),
    val newReviewAdUrl: String? = null,
    val photoList: String? = null,
    val reviewAdPos: Int? = null,
    val reviewAdUrl: String? = null,
    val reviewList: String? = null,
    val reviewSummary: String? = null,
    val reviewType: Int? = null,
    val sameItemReview: String? = null,
    val winnerCatalogReviewListUrl: String? = null,
    val winnerCatalogReviewSummaryUrl: String? = null,
    val winnerCatalogReviewMediaListUrl: String? = null,
    val initialShowCatalogReview: Boolean? = null
)
