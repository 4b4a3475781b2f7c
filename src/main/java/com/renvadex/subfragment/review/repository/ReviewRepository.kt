/*
 * Forwards each review request unchanged to the injected ReviewDetailApi. Both detail methods call
 * the same api method with the given url.
 */
package com.renvadex.subfragment.review.repository

import com.renvadex.subfragment.review.api.ReviewDetailApi

class ReviewRepository(
    private val api: ReviewDetailApi,
) {
    fun getReviewDetail(url: String) = api.getReviewDetail(url)
    fun getReviewDetailSingle(url: String) = api.getReviewDetail(url)
    fun increaseMovieCount(url: String) = api.increaseMovieCount(url)
    fun getReviewDetailLike(url: String) = api.getReviewDetailLike(url)

    companion object {
        val TAG: String = ReviewRepository::class.java.simpleName
    }
}
