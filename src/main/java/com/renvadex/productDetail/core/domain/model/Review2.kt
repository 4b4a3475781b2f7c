/*
 * Holds the review-section URLs and ad settings of a product detail and picks which URL to load
 * for photos, the review list and the summary. Each resolve method first picks a value by product
 * kind, then falls back to the plain field when that value is null or empty. It returns an empty
 * string when both are missing. toString labels the output Review rather than Review2.
 */
package com.renvadex.productDetail.core.domain.model

/**
 * Review section data of a product detail.
 *
 * Every field is nullable because the source keys may be absent.
 */
data class Review2(
    val newReviewAdPosArray: List<*>?,
    val newReviewAdUrl: String?,
    val photoList: String?,
    val reviewAdPos: Int?,
    val reviewAdUrl: String?,
    val reviewList: String?,
    val reviewSummary: String?,
    val reviewType: Int?,
    val sameItemReview: String?,
    val winnerCatalogReviewListUrl: String?,
    val winnerCatalogReviewSummaryUrl: String?,
    val winnerCatalogReviewMediaListUrl: String?,
    val initialShowCatalogReview: Boolean?
) {
    fun resolvePhotoList(isWinnerCatalogProduct: Boolean): String {
        val photoListUrl = if (isWinnerCatalogProduct) {
            winnerCatalogReviewMediaListUrl
        } else {
            photoList
        }
        // For a winner-catalog product whose media URL is null or empty, the plain photoList is
        // used. For other products this just yields photoList, or an empty string.
        return if (photoListUrl.isNullOrEmpty()) photoList.orEmpty() else photoListUrl
    }

    fun resolveReviewList(isWinnerCatalogProduct: Boolean): String {
        val winnerCatalogReviewList = when {
            isWinnerCatalogProduct -> winnerCatalogReviewListUrl
            // Same-item reviews replace reviewList only when reviewType is 0 and sameItemReview is
            // non-empty. A winner-catalog product never reaches this branch, even with reviewType
            // 0.
            reviewType == 0 && !sameItemReview.isNullOrEmpty() -> sameItemReview
            else -> reviewList
        }
        // Example: a winner-catalog product with a null winnerCatalogReviewListUrl returns
        // reviewList, or an empty string if that is null too.
        return if (winnerCatalogReviewList.isNullOrEmpty()) reviewList.orEmpty() else winnerCatalogReviewList
    }

    fun resolveReviewSummary(isWinnerCatalogProduct: Boolean): String {
        val winnerCatalogReviewSummary = if (isWinnerCatalogProduct) {
            winnerCatalogReviewSummaryUrl
        } else {
            reviewSummary
        }
        return if (winnerCatalogReviewSummary.isNullOrEmpty()) {
            reviewSummary.orEmpty()
        } else {
            winnerCatalogReviewSummary
        }
    }

    override fun toString(): String =
        "Review(newReviewAdPosArray=$newReviewAdPosArray, newReviewAdUrl=$newReviewAdUrl, photoList=$photoList, " +
            "reviewAdPos=$reviewAdPos, reviewAdUrl=$reviewAdUrl, reviewList=$reviewList, " +
            "reviewSummary=$reviewSummary, reviewType=$reviewType, sameItemReview=$sameItemReview, " +
            "winnerCatalogReviewListUrl=$winnerCatalogReviewListUrl, " +
            "winnerCatalogReviewSummaryUrl=$winnerCatalogReviewSummaryUrl, " +
            "winnerCatalogReviewMediaListUrl=$winnerCatalogReviewMediaListUrl, " +
            "initialShowCatalogReview=$initialShowCatalogReview)"
}
