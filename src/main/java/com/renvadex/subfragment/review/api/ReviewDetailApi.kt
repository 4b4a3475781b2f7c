/*
 * Retrofit endpoints for review detail data: each takes a full URL through @Url, issues a GET and
 * emits the parsed response body once as an RxJava Single.
 */
package com.renvadex.subfragment.review.api

import com.renvadex.subfragment.review.model.IncreaseMovieCountResponse
import com.renvadex.subfragment.review.model.ReviewDetailLikeResponse
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ReviewDetailApi {
    @GET
    fun getReviewDetail(@Url url: String?): Single<ReviewDetailResponse>

    @GET
    fun getReviewDetailLike(@Url url: String?): Single<ReviewDetailLikeResponse>

    @GET
    fun increaseMovieCount(@Url url: String?): Single<IncreaseMovieCountResponse>
}
