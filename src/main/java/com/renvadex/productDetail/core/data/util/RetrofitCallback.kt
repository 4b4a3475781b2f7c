/*
 * Provides one shared kotlinx Json instance under several names and turns Retrofit string
 * callbacks into Result<JSONObject> values, which are handed to a lambda or sent to a channel.
 */
package com.renvadex.productDetail.core.data.util

import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Unknown keys are skipped, and null or unknown enum values for properties with defaults become
 * those defaults, while non-strict JSON syntax is rejected.
 */
private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = false
    builder.coerceInputValues = true
}

private val json = Json { configureJson(this) }
val getJson: Json = json


fun jsonCallback(callback: (Result<JSONObject>) -> Unit) = object : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        callback(Result.failure(t))
    }
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Retrofit gives a null body for non-2xx responses, so those responses also end as the
        // null-body failure; malformed JSON becomes a failure through runCatching.
        val body = response.body()
        val result = body?.let { runCatching { JSONObject(it) } }
            ?: Result.failure(IllegalStateException("Response body is null"))
        callback.invoke(result)
    }
}

fun callbackWithSend(channel: SendChannel<Result<JSONObject>>) = jsonCallback { result ->
        channel.trySend(result)
}

val retrofitJson: Json = json

fun jsonParser(): Json = json

fun createJson(): Json = json

fun toResultCallback(callback: (Result<JSONObject>) -> Unit) = jsonCallback(callback)

fun toRetrofitCallback(callback: (Result<JSONObject>) -> Unit) = jsonCallback(callback)

fun toResponseCallback(callback: (Result<JSONObject>) -> Unit) = jsonCallback(callback)

fun SendChannel<Result<JSONObject>>.toChannelCallback() = callbackWithSend(this)
