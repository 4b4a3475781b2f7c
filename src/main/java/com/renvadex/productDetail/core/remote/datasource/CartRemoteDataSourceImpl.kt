/*
 * Turns two callback-based cart requests, guest and member, into suspend functions that return a
 * Result of the decoded cart response. Each suspend method hands a fresh callback holding its
 * continuation to ApiClient, and whichever callback method runs resumes the waiting coroutine
 * once. Transport errors arrive through onFailure as failed results. A received body is decoded
 * from JSON text, and decode errors or a missing body become logged failures.
 */
package com.renvadex.productDetail.core.remote.datasource

import com.renvadex.productDetail.core.data.datasource.CartDataSource
import com.renvadex.productDetail.core.data.model.AddToCartRequest
import com.renvadex.productDetail.core.network.util.getJson
import com.renvadex.productDetail.core.remote.model.AddToCartResponse
import com.renvadex.retrofit.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.decodeFromString
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.AppLogger

class CartRemoteDataSourceImpl : CartDataSource {

    override suspend fun guestAddToCart(request: AddToCartRequest): Result<AddToCartResponse> {
        // suspendCoroutine is not cancellable, so the caller stays suspended until ApiClient
        // invokes the callback.
        return suspendCoroutine { continuation ->
            ApiClient.requestGuestAddToCart(
                request.url,
                -1,
                true,
                request.params,
                GuestAddToCartCallback(continuation)
            )
        }
    }

    override suspend fun memberAddToCart(request: AddToCartRequest): Result<AddToCartResponse> {
        return suspendCoroutine { continuation ->
            ApiClient.requestMemberAddToCart(
                request.url,
                -1,
                true,
                request.params,
                MemberAddToCartCallback(continuation)
            )
        }
    }

    /**
     * Holds the continuation of one guestAddToCart call; a second resume on it would throw
     * IllegalStateException, so each instance serves a single request.
     */
    private class GuestAddToCartCallback(
        private val continuation: Continuation<Result<AddToCartResponse>>
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            continuation.resume(Result.failure(t))
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            val body = response.body()
            val result = runCatching {
                // Retrofit gives a null body for unsuccessful responses; the !! then throws inside
                // runCatching, so an error status also ends as a logged failure rather than a
                // crash.
                getJson().decodeFromString<AddToCartResponse>(body!!)
            }
            // Parsing failures are logged and passed on as a failed result
            result.exceptionOrNull()?.let {
                AppLogger.error("RetrofitCallback#typeCallback", it.message)
            }
            continuation.resume(result)
        }
    }

    /**
     * Same decoding as the guest callback, but bound to a memberAddToCart continuation.
     */
    private class MemberAddToCartCallback(
        private val continuation: Continuation<Result<AddToCartResponse>>
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            continuation.resume(Result.failure(t))
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            val body = response.body()
            val result = runCatching {
                getJson().decodeFromString<AddToCartResponse>(body!!)
            }
            // Parsing failures are logged and passed on as a failed result
            result.exceptionOrNull()?.let {
                AppLogger.error("RetrofitCallback#typeCallback", it.message)
            }
            continuation.resume(result)
        }
    }
}
