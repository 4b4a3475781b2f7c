/*
 * Turns Retrofit string callbacks into Result<JSONObject>, delivered to a lambda or sent into a
 * coroutine channel; the shared Json config serves typed decoding elsewhere.
 */
package com.renvadex.productDetail.core.network.util

import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.json.Json
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tolerates unknown keys and coerces invalid values to field defaults.
 */
private val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = false
    coerceInputValues = true
}

fun getJson(): Json {
    return json
}

fun toRetrofitCallback(onResult: (Result<JSONObject>) -> Unit) = object: Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        onResult(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        // exception은 그대로 반환
        val result = if (body != null) {
            runCatching {
                JSONObject(body)
            }
        } else {
            // Non-2xx responses also have a null body, so they fail here.
            Result.failure(IllegalStateException("Response body is null"))
        }
        onResult(result)
    }
}

fun SendChannel<Result<JSONObject>>.callbackWithSend(): Callback<String> {
    return toRetrofitCallback {
        // trySend doesn't suspend; a closed or full channel drops the result.
        trySend(it)
    }
}
