/*
 * Holds review values decoded with kotlinx.serialization, and every property has a default, so a
 * key missing from the input decodes as null, or as an empty list for the ad position array.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * Defaults cover only missing keys, so an explicit JSON null still yields null here.
 */
@Serializable
data class ReviewResponse(
    val newReviewAdPosArray: List<Int>? = emptyList(),
    val newReviewAdUrl: String? = null,
    val photoList: String? = null,
    val reviewAdPos: Int? = null,
    val reviewAdUrl: String? = null,
    val reviewList: String? = null,
    val reviewSummary: String? = null,
    val reviewType: Int? = null,
    val sameItemReview: String? = null,

    // 카탈로그 관련 URL
    val winnerCatalogReviewListUrl: String? = null,
    val winnerCatalogReviewSummaryUrl: String? = null,
    val winnerCatalogReviewMediaListUrl: String? = null,

    val initialShowCatalogReview: Boolean? = null
)
