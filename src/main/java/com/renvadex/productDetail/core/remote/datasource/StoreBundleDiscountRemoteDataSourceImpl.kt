/*
 * Fetches the bundle discount of a store as a suspend call over ApiClient's callback API.
 * fetchStoreBundleDiscount suspends and passes a callback wrapping its continuation. The coroutine
 * resumes with either the transport error or the body decoded as StoreBundleDiscountResponse.
 */
package com.renvadex.productDetail.core.remote.datasource

import com.renvadex.productDetail.core.data.datasource.StoreBundleDiscountDataSource
import com.renvadex.productDetail.core.network.util.getJson
import com.renvadex.productDetail.core.remote.model.StoreBundleDiscountResponse
import com.renvadex.retrofit.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.decodeFromString
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.AppLogger

class StoreBundleDiscountRemoteDataSourceImpl : StoreBundleDiscountDataSource {
    override suspend fun fetchStoreBundleDiscount(storeId: String): Result<StoreBundleDiscountResponse> {
        // The store id is passed as is; there is no cancellation hook, so the coroutine waits
        // until one of the callback methods runs.
        return suspendCoroutine { continuation ->
            ApiClient.requestStoreBundleDiscount(
                storeId,
                -1,
                true,
                StoreBundleDiscountCallback(continuation)
            )
        }
    }

    private class StoreBundleDiscountCallback(
        private val continuation: Continuation<Result<StoreBundleDiscountResponse>>
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            continuation.resume(Result.failure(t))
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            val body = response.body()
            val result = runCatching {
                // A null body, as Retrofit returns for error statuses, makes the !! throw inside
                // runCatching, giving a failed result like a parse error.
                getJson().decodeFromString<StoreBundleDiscountResponse>(body!!)
            }
            // Parsing failures are logged and passed on as a failed result
            result.exceptionOrNull()?.let {
                AppLogger.error("RetrofitCallback#typeCallback", it.message)
            }
            continuation.resume(result)
        }
    }
}
