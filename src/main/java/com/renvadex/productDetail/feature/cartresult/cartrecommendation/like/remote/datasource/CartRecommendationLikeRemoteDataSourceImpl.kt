/*
 * Turns a like toggle into a suspending call: toggleLike suspends the coroutine and hands the url
 * and a ToggleLikeCallback to ApiCalls.request. The callback resumes the coroutine with a Result.
 * On a response it decodes the string body with retrofitJson into CartRecommendationLikeResponse,
 * logging any decode error first.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.datasource

import com.renvadex.productDetail.core.data.util.retrofitJson
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.datasource.CartRecommendationLikeDataSource
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.model.CartRecommendationLikeResponse
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CartRecommendationLikeRemoteDataSourceImpl : CartRecommendationLikeDataSource {

    override suspend fun toggleLike(likeUrl: String): Result<CartRecommendationLikeResponse> {
        // suspendCoroutine supplies a continuation that must be resumed exactly once, and each
        // callback branch resumes it a single time.
        return suspendCoroutine { cont ->
            ApiCalls.request(
                likeUrl,
                -1,
                true,
                null,
                ToggleLikeCallback(cont),
            )
        }
    }

    private class ToggleLikeCallback(
        private val continuation: Continuation<Result<CartRecommendationLikeResponse>>,
    ) : Callback<String> {
        /**
         * Network or call errors reach the caller as Result.failure rather than being thrown.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            continuation.resume(Result.failure(t))
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            val responseBody = response.body()
            // A null body makes the !! throw inside runCatching, so it ends up as a failure
            // Result, just as malformed JSON does.
            val result = runCatching {
                val retrofitJson = retrofitJson
                retrofitJson.decodeFromString<CartRecommendationLikeResponse>(responseBody!!)
            }

            result.exceptionOrNull()?.let {
                AppLog.logError("RetrofitCallback#typeCallback", it.message)
            }

            continuation.resume(result)
        }
    }
}
