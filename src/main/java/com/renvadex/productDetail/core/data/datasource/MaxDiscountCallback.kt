/*
 * Adapts a Retrofit string callback into a Result<MaxDiscountResponse> sent through a coroutine
 * channel. Transport failures are logged and forwarded unchanged. Responses are decoded with a
 * lenient Json configuration, and any decoding problem becomes a failure. Each path makes one
 * non-suspending trySend.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.MaxDiscountResponse
import com.renvadex.util.JsonConfigLenient
import com.renvadex.util.Logger
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaxDiscountCallback(
    private val channel: SendChannel<Result<MaxDiscountResponse>>
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.logFailure(t)

        channel.trySend(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        runCatching {
            // A null body, an empty body and a body that fails to decode all yield null here. Each
            // then reaches the elvis throw and is sent as the same IllegalStateException; only the
            // decode error is logged first.
            response.body()?.let { body ->
                val json = Json { JsonConfigLenient.instance.configure(this) }
                // An empty body is treated like a missing one
                body.takeIf { it.isNotEmpty() }?.let { text ->
                    runCatching {
                        json.decodeFromString(MaxDiscountResponse.serializer(), text)
                    }.onFailure { e ->
                        Logger.logTrace("Extensions", "toModel error : " + e.stackTraceToString())
                    }.getOrNull()
                }
            } ?: throw IllegalStateException("MaxDiscountResponse is Null")
        }.onSuccess { res ->
            channel.trySend(Result.success(res))
        }.onFailure { e ->
            channel.trySend(Result.failure<MaxDiscountResponse>(e))
        }
    }
}
