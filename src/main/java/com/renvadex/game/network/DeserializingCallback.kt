/*
 * Bridges a Retrofit string callback to a suspended coroutine, decoding the body with the
 * manager's shared Json and the given strategy, then resuming with a Result.
 */
package com.renvadex.game.network

import com.renvadex.game.manager.RenvadexGameManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.serialization.DeserializationStrategy
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeserializingCallback<T>(
    private val continuation: Continuation<Result<T>>,
    private val strategy: DeserializationStrategy<T>
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) = continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body: String? = response.body()
        // A missing body, as Retrofit gives for non-2xx responses, becomes a failure without any
        // decode attempt.
        if (body == null) {
            continuation.resume(Result.failure(Throwable("response body is null")))
            return
        }
        try {
            // Malformed or mismatched JSON throws here and comes back as a failure.
            val result = RenvadexGameManager.requireInstance()!!.json.decodeFromString(strategy, body)
            continuation.resume(Result.success(result))
        } catch (e: Exception) {
            continuation.resume(Result.failure(e))
        }
    }
}
