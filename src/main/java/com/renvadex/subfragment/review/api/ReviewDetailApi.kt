package com.renvadex.subfragment.review.api

import com.renvadex.subfragment.review.model.IncreaseMovieCountResponse
import com.renvadex.subfragment.review.model.ReviewDetailLikeResponse
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import io.reactivex.r
import retrofit2.http.f
import retrofit2.http.y

/**
 * Each call is addressed only by its url argument. No paths are declared here.
 */
interface ReviewDetailApi {
    @f
    fun getReviewDetail(@y url: String?): r<ReviewDetailResponse>

    @f
    fun getReviewDetailLike(@y url: String?): r<ReviewDetailLikeResponse>

    @f
    fun increaseMovieCount(@y url: String?): r<IncreaseMovieCountResponse>
}
