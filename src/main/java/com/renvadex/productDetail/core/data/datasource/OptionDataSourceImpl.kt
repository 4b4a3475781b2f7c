/*
 * Performs HTTP requests through the ApiCalls callback API and decodes the JSON string bodies into
 * product response models with kotlinx.serialization, returning each outcome as a Result. Every
 * method wraps its callback in a callbackFlow, sends one Result from either onFailure or
 * onResponse, and suspends on first(), which takes that value and cancels the flow. The methods
 * share no state. fetchLike builds its own Json configuration, while the other three use
 * jsonParser().
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.MaxDiscountSummaryResponse
import com.renvadex.productDetail.core.data.model.OptionsResponse
import com.renvadex.productDetail.core.data.model.OrderTrayResponse
import com.renvadex.productDetail.core.data.model.VariationsResponse
import com.renvadex.productDetail.core.data.util.jsonParser
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ProductLikeDataSource. Each call is independent, and the URL and tag are passed
 * through unchanged.
 */
class OptionDataSourceImpl : ProductLikeDataSource {

    // Each request bridges the callback API into a flow and waits for its first result.
    override suspend fun fetchLike(url: String, tag: String): Result<VariationsResponse> {
        return callbackFlow<Result<VariationsResponse>> {
            // The -1, true and tag arguments are passed to requestJson as given.
            ApiCalls.requestJson(url, -1, true, tag, object : Callback<String> {
                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    Logger.logThrowable(throwable)
                    // A transport failure is logged and then returned as a failure, so the caller
                    // gets the throwable instead of an exception.
                    trySend(Result.failure(throwable))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val result = runCatching {
                        // Stays null when the body is null, the body is empty, or decoding fails,
                        // so the three cases end in the same error below.
                        var dtoJson: VariationsResponse? = null
                        response.body()?.let { jsonResult ->
                            val json = Json {
                                ignoreUnknownKeys = true
                                isLenient = true
                                coerceInputValues = true
                            }
                            if (jsonResult.isNotEmpty()) {
                                // Decode errors are caught and logged here and are not rethrown,
                                // so the outer result only sees a null dtoJson.
                                runCatching {
                                    json.decodeFromString<VariationsResponse>(jsonResult)
                                }.fold(
                                    onSuccess = {
                                        dtoJson = it
                                    },
                                    onFailure = { throwable ->
                                        Logger.logDebug(
                                            sTag = "Extensions",
                                            msg = "toModel error : ${throwable.stackTraceToString()}"
                                        )
                                    }
                                )
                            }
                        }
                        // Turns the null case into an IllegalStateException, which the outer
                        // runCatching captures as a failure.
                        return@runCatching dtoJson ?: throw IllegalStateException("VariationsResponse is Null")
                    }
                    // Exactly one of the two branches below runs: a success is sent as it is, and
                    // a failure is sent again as a new Result.failure holding the same throwable.
                    if (result.isSuccess) {
                        trySend(result)
                    }
                    result.exceptionOrNull()?.let {
                        trySend(Result.failure(it))
                    }
                }
            })
            // Keeps the producer open until first() has received the value and cancelled the flow.
            awaitClose()
        }.first()
    }

    override suspend fun setLike(url: String, tag: String): Result<MaxDiscountSummaryResponse> {
        return callbackFlow<Result<MaxDiscountSummaryResponse>> {
            ApiCalls.requestJson(url, -1, true, tag, object : Callback<String> {
                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    trySend(Result.failure(throwable))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val jsonString = response.body()
                    val result = runCatching {
                        val json = jsonParser()
                        // If the body is null, the !! throws a NullPointerException inside
                        // runCatching, so the caller gets a failure Result.
                        json.decodeFromString<MaxDiscountSummaryResponse>(jsonString!!)
                    }
                    result.exceptionOrNull()?.let {
                        Logger.logDebug("RetrofitCallback#typeCallback", it.message)
                    }
                    // Sends the Result whether it succeeded or failed, after any failure message
                    // has been logged.
                    trySend(result)
                }
            })
            awaitClose()
        }.first()
    }

    override suspend fun fetchCount(url: String): Result<OptionsResponse> {
        return callbackFlow<Result<OptionsResponse>> {
            // Uses requestCall, which takes no tag, instead of the requestJson call used by the
            // two like methods.
            ApiCalls.requestCall(url, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    trySend(Result.failure(throwable))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val jsonString = response.body()
                    val result = runCatching {
                        val json = jsonParser()
                        // Decodes with the shared jsonParser() configuration. A null body fails
                        // the same way as in setLike.
                        json.decodeFromString<OptionsResponse>(jsonString!!)
                    }
                    result.exceptionOrNull()?.let {
                        Logger.logDebug("RetrofitCallback#typeCallback", it.message)
                    }
                    trySend(result)
                }
            })
            // first() ends the wait once onFailure or onResponse has sent its single value.
            awaitClose()
        }.first()
    }

    override suspend fun fetchDetail(url: String): Result<OrderTrayResponse> {
        return callbackFlow<Result<OrderTrayResponse>> {
            // Follows the same pattern as fetchCount, but decodes the body into an
            // OrderTrayResponse.
            ApiCalls.requestCall(url, -1, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    trySend(Result.failure(throwable))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val jsonString = response.body()
                    val result = runCatching {
                        val json = jsonParser()
                        json.decodeFromString<OrderTrayResponse>(jsonString!!)
                    }
                    result.exceptionOrNull()?.let {
                        Logger.logDebug("RetrofitCallback#typeCallback", it.message)
                    }
                    // The caller gets either the decoded OrderTrayResponse or the decoding
                    // exception wrapped as a failure.
                    trySend(result)
                }
            })
            awaitClose()
        }.first()
    }
}
