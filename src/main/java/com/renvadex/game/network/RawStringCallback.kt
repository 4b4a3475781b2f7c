/*
 * Resumes a suspended loadConfig call with the raw response body as a successful Result, or with a
 * failure on a network error or a null body.
 */
package com.renvadex.game.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RawStringCallback(
    private val continuation: Continuation<Result<String>>
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) = continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Any exception thrown while resuming is caught and discarded.
        runCatching {
            val body: String? = response.body()
            continuation.resume(
                if (body != null) Result.success(body) else Result.failure(Throwable("response body is null"))
            )
        }
    }
}
