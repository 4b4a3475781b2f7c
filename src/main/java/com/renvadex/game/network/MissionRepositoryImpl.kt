/*
 * Implements ApiClient by suspending until an ApiCalls request completes, each method picking a
 * callback that turns the response into a Result: decoded objects for requestData, raw strings for
 * loadConfig and submitForm.
 */
package com.renvadex.game.network

import com.renvadex.retrofit.ApiCalls
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.DeserializationStrategy

class MissionRepositoryImpl : ApiClient {

    override suspend fun <T> requestData(
        url: String,
        body: String?,
        strategy: DeserializationStrategy<T>
    ): Result<T> {
        // The coroutine resumes only from DeserializingCallback, so network and parse errors come
        // back as failures, not thrown exceptions.
        return suspendCoroutine { continuation ->
            ApiCalls.requestJson(
                url,
                1,
                true,
                body,
                DeserializingCallback(continuation, strategy)
            )
        }
    }

    /**
     * Uses startCall with no body, unlike the requestJson calls in requestData and submitForm.
     */
    override suspend fun loadConfig(url: String): Result<String> {
        return suspendCoroutine { continuation ->
            ApiCalls.startCall(
                url,
                -1,
                true,
                RawStringCallback(continuation)
            )
        }
    }

    /**
     * Makes the same request as requestData but returns the body undecoded.
     */
    override suspend fun submitForm(url: String, body: String?): Result<String> {
        return suspendCoroutine { continuation ->
            ApiCalls.requestJson(
                url,
                1,
                true,
                body,
                StringBodyCallback(continuation)
            )
        }
    }
}
