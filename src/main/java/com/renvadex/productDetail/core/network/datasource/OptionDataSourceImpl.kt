/*
 * Fetches option, discount, discount-summary, option-list and order-tray data over HTTP and
 * returns each as a Result holding a decoded network model. Each method starts an ApiClient
 * request whose callback sends exactly one Result into a callbackFlow, and first() suspends until
 * that value arrives, turning the callback into a suspend call. The first two methods post data
 * and decode with a lenient local Json. The other three decode with the shared file-level decoder.
 * Network errors and decode errors come back as Result.failure instead of being thrown.
 */
package com.renvadex.productDetail.core.network.datasource

import com.renvadex.productDetail.core.network.model.NetworkMaxDiscount
import com.renvadex.productDetail.core.network.model.NetworkMaxDiscountSummary
import com.renvadex.productDetail.core.network.model.NetworkOptions
import com.renvadex.productDetail.core.network.model.NetworkOrderTray
import com.renvadex.productDetail.core.network.model.NetworkVariations
import com.renvadex.productDetail.core.network.util.getJson
import com.renvadex.retrofit.ApiClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.AppLogger

/**
 * Shared decoder used by the last three methods; the first two build their own ignoreUnknownKeys
 * instance on every response instead.
 */
private val json = getJson()

class OptionDataSourceImpl : OptionDataSource {
    // 옵션 데이터
    override suspend fun fetchOptionSelectionData(
        url: String,
        postData: String
    ): Result<NetworkVariations> = callbackFlow<Result<NetworkVariations>> {
            // The callback runs outside the coroutine, so it can only hand its result to the flow
            // through trySend.
            ApiClient.requestPost(
                url = url,
                timeoutMulti = -1,
                useFormat = true,
                postData = postData,
                callback = object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        AppLogger.e(t)
                        // trySend is used because the callback is not a suspend context; the
                        // flow's buffer accepts this single value.
                        trySend(Result.failure(t))
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        val responseBody = response.body()

                        // Traced cases: a null body, an empty body and an undecodable body all end
                        // as null, so each of them throws "NetworkVariations is Null". The
                        // original parse error is only written to the log.
                        runCatching {
                            responseBody?.let { body ->
                                val modelJson = Json { ignoreUnknownKeys = true }
                                // Empty bodies are treated like a missing body
                                body.takeIf { it.isNotEmpty() }?.let {
                                    runCatching { modelJson.decodeFromString<NetworkVariations>(it) }
                                        .onFailure { e ->
                                            AppLogger.log("Extensions", "toModel error : " + e.stackTraceToString())
                                        }
                                        .getOrNull()
                                }
                            } ?: throw IllegalStateException("NetworkVariations is Null")
                        }.onSuccess {
                            // first() takes this value and then cancels the flow, which ends
                            // awaitClose.
                            trySend(Result.success(it))
                        }.onFailure {
                            trySend(Result.failure(it))
                        }
                    }
                }
            )
            // Keeps the producer alive until the callback has sent; without awaitClose,
            // callbackFlow would fail with an IllegalStateException as soon as the block returns,
            // before any response arrives.
            awaitClose()
        }.first()

    // 즉시할인 데이터
    override suspend fun fetchMaxDiscountPriceData(
        url: String,
        postData: String
    ): Result<NetworkMaxDiscount> = callbackFlow<Result<NetworkMaxDiscount>> {
        ApiClient.requestPost(
            url = url,
            timeoutMulti = -1,
            useFormat = true,
            postData = postData,
            callback = object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLogger.e(t)
                    trySend(Result.failure(t))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {

                    val responseBody = response.body()

                    runCatching {
                        responseBody?.let { body ->
                            val modelJson = Json { ignoreUnknownKeys = true }
                            // Empty bodies are treated like a missing body
                            body.takeIf { it.isNotEmpty() }?.let {
                                // Same null, empty and malformed handling as the option data,
                                // except the error message names NetworkMaxDiscount.
                                runCatching { modelJson.decodeFromString<NetworkMaxDiscount>(it) }
                                    .onFailure { e ->
                                        AppLogger.log("Extensions", "toModel error : " + e.stackTraceToString())
                                    }
                                    .getOrNull()
                            }
                        } ?: throw IllegalStateException("NetworkMaxDiscount is Null")
                    }.onSuccess {
                        // Consumed by first(), which completes the suspend call with this Result.
                        trySend(Result.success(it))
                    }.onFailure {
                        trySend(Result.failure(it))
                    }
                }
            }
        )
        // Suspends until first() cancels the flow after receiving the one Result.
        awaitClose()
    }.first()

    // 최대혜택가가 포함된 데이터
    override suspend fun fetchMaxDiscountSummaryData(
        url: String,
        postData: String
    ): Result<NetworkMaxDiscountSummary> = callbackFlow<Result<NetworkMaxDiscountSummary>> {
        ApiClient.requestPost(
            url = url,
            timeoutMulti = -1,
            useFormat = true,
            postData = postData,
            callback = object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Unlike the first two methods, transport failures here are passed on without
                    // being logged.
                    trySend(Result.failure(t))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    val result = runCatching {
                        // A null body, which Retrofit gives for unsuccessful responses, makes !!
                        // throw a NullPointerException. runCatching turns that into a failure, as
                        // it does for malformed JSON.
                        json.decodeFromString<NetworkMaxDiscountSummary>(body!!)
                    }
                    result.exceptionOrNull()?.let {
                        // Only the exception message is logged, not the stack trace.
                        AppLogger.log("RetrofitCallback#typeCallback", it.message)
                    }
                    // The Result is forwarded as-is, so callers see the real exception type rather
                    // than a generic null-state error.
                    trySend(result)
                }
            }
        )
        awaitClose()
    }.first()

    // 옵션리스트 데이터
    override suspend fun fetchOptionListData(
        url: String,
    ): Result<NetworkOptions> = callbackFlow<Result<NetworkOptions>> {
        // Unlike the first three methods, this request sends no post data.
        ApiClient.request(
            url = url,
            timeoutMulti = -1,
            useFormat = true,
            callback = object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    trySend(Result.failure(t))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    val result = runCatching {
                        // Same decoding contract as the summary data: a null body or a parse error
                        // becomes a failed Result.
                        json.decodeFromString<NetworkOptions>(body!!)
                    }
                    result.exceptionOrNull()?.let {
                        AppLogger.log("RetrofitCallback#typeCallback", it.message)
                    }
                    // Sent whether it succeeded or failed; first() resumes the caller with it.
                    trySend(result)
                }
            }
        )
        // Required by callbackFlow to keep the flow open until the callback fires.
        awaitClose()
    }.first()

    // 장바구니옵션리스트 데이터
    override suspend fun fetchOrderTray(
        url: String,
    ): Result<NetworkOrderTray> = callbackFlow<Result<NetworkOrderTray>> {
        // Same request shape as the option list, with no post data.
        ApiClient.request(
            url = url,
            timeoutMulti = -1,
            useFormat = true,
            callback = object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    trySend(Result.failure(t))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    val result = runCatching {
                        // A null or malformed body becomes a failure carrying the exception that
                        // was thrown.
                        json.decodeFromString<NetworkOrderTray>(body!!)
                    }
                    result.exceptionOrNull()?.let {
                        AppLogger.log("RetrofitCallback#typeCallback", it.message)
                    }
                    // The single emission that first() waits for.
                    trySend(result)
                }
            }
        )
        // Holds the flow open until first() cancels it after this method's only value.
        awaitClose()
    }.first()
}
