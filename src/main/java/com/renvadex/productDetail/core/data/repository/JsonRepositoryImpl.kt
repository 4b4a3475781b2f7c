/*
 * Turns callback-style HTTP requests made through ApiCalls into suspend functions that return
 * parsed org.json values. Each fetch suspends the caller in suspendCancellableCoroutine and passes
 * the continuation to a callback object, which resumes it once. A readable body resumes it with
 * the parsed JSON, a null body with an empty object or array, and a parse error or failed call
 * with a failure. A blank URL returns an empty result without making any request.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.domain.repository.ProductTextRepository
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JsonRepositoryImpl : ProductTextRepository {

    override suspend fun fetchText(url: String): JSONObject {
        // Blank covers both empty and whitespace-only URLs, so "" or "   " return {} at once.
        if (url.isBlank()) return JSONObject()

        // The caller stays suspended until JsonObjectCallback resumes the continuation, and a
        // failure result is thrown from here to the caller.
        return suspendCancellableCoroutine { continuation ->
            ApiCalls.startCall(url, -1, true, JsonObjectCallback(continuation))
        }
    }

    override suspend fun fetchTextAlt(url: String): JSONArray {
        // This follows the same flow as fetchText, except that the body must be a top-level JSON
        // array.
        if (url.isBlank()) return JSONArray()

        return suspendCancellableCoroutine { continuation ->
            ApiCalls.startCall(url, -1, true, JsonArrayCallback(continuation))
        }
    }

    class JsonObjectCallback(
        private val continuation: CancellableContinuation<JSONObject>
    ) : Callback<String> {

        override fun onResponse(call: Call<String>, response: Response<String>) {
            val responseBody = response.body()
            if (responseBody != null) {
                try {
                    // A body that is valid JSON but not an object, such as "[1,2]", throws here
                    // and becomes a failure rather than an empty object.
                    val jsonObject = JSONObject(responseBody)
                    continuation.resumeWith(Result.success(jsonObject))
                } catch (e: Exception) {
                    Logger.logger.logException("ProductGroupReviewRepositoryImpl", e)
                    continuation.resumeWith(Result.failure(e))
                }
            } else {
                Logger.logger.logWarning(
                    "ProductGroupReviewRepositoryImpl", "Response body is null"
                )
                // A missing body counts as success with an empty object, so callers cannot tell it
                // apart from a response whose body is "{}".
                continuation.resumeWith(Result.success(JSONObject()))
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            // The log gets a wrapping Exception, while the caller is resumed with the original
            // throwable.
            Logger.logger.logException("ProductGroupReviewRepositoryImpl", Exception(t))
            continuation.resumeWith(Result.failure(t))
        }
    }

    /**
     * Mirrors JsonObjectCallback, but parses into JSONArray, so an object body such as "{}" throws
     * and resumes with a failure.
     */
    private class JsonArrayCallback(
        private val continuation: CancellableContinuation<JSONArray>
    ) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            val responseBody = response.body()
            if (responseBody != null) {
                try {
                    val jsonArray = JSONArray(responseBody)
                    continuation.resumeWith(Result.success(jsonArray))
                } catch (e: Exception) {
                    Logger.logger.logException("ProductGroupReviewRepositoryImpl", e)
                    continuation.resumeWith(Result.failure(e))
                }
            } else {
                Logger.logger.logWarning("ProductGroupReviewRepositoryImpl", "Response body is null")
                continuation.resumeWith(Result.success(JSONArray()))
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            Logger.logger.logException("ProductGroupReviewRepositoryImpl", Exception(t))
            continuation.resumeWith(Result.failure(t))
        }
    }

    companion object

}
