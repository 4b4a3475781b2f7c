package com.renvadex.subfragment.review.repository

import com.renvadex.subfragment.review.api.ReviewDetailApi

/**
 * Thin pass-through; each method returns the matching API call's result unchanged.
 */
class ReviewRepository(
    private val api: ReviewDetailApi,
) {
    fun fetchReviews(url: String) = api.getReviewDetail(url)
    fun fetchPhotoReviews(url: String) = api.increaseMovieCount(url)
    fun fetchReviewDetail(url: String) = api.getReviewDetailLike(url)

    companion object {
        val TAG: String = ReviewRepository::class.java.simpleName
    }
}
