/*
 * Resumes a suspended caller with the decoded cart recommendation, or with the failure, from a
 * Retrofit string callback; decode errors are logged before resuming.
 */
package com.renvadex.productDetail.core.remote.datasource

import com.renvadex.productDetail.core.network.util.getJson
import com.renvadex.productDetail.core.remote.model.CartRecommendationResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.AppLogger

class CartRecommendationCallback(
    private val continuation: Continuation<Result<CartRecommendationResponse>>
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val result = runCatching {
            // A null body, as on any non-2xx response, throws NullPointerException inside
            // runCatching, so it becomes a logged failure rather than a crash.
            getJson().decodeFromString<CartRecommendationResponse>(response.body()!!)
        }
        result.exceptionOrNull()?.let {
            AppLogger.log("RetrofitCallback#typeCallback", it.message)
        }
        continuation.resume(result)
    }
}
