/*
 * Resumes a suspended submitForm call with the response body text, or with a failure on a network
 * error or a missing body.
 */
package com.renvadex.game.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StringBodyCallback(
    private val continuation: Continuation<Result<String>>
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) = continuation.resume(Result.failure(t))

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // runCatching drops any exception raised by resume, such as a second resume of the same
        // continuation.
        runCatching {
            val body: String? = response.body()
            continuation.resume(
                if (body != null) Result.success(body) else Result.failure(Throwable("response body is null"))
            )
        }
    }
}
