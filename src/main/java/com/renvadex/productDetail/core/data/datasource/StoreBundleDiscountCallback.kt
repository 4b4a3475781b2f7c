/*
 * Decodes a Retrofit string response into a StoreBundleDiscountResponse and resumes a suspended
 * coroutine with the Result, rather than sending it through a channel. Transport errors, a null
 * body (body!! throws) and parse errors all resume with a failure. Only decode errors are logged.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.StoreBundleDiscountResponse
import com.renvadex.productDetail.core.data.util.createJson
import com.renvadex.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreBundleDiscountCallback(
    private val continuation: Continuation<Result<StoreBundleDiscountResponse>>
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        continuation.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body() as String?
        val result = runCatching {
            val json = createJson()
            json.decodeFromString(StoreBundleDiscountResponse.serializer(), body!!)
        }
        result.exceptionOrNull()?.run {
            Logger.logTrace("RetrofitCallback#typeCallback", this.message)
        }
        // A continuation may be resumed only once, and each callback method resumes it exactly
        // once on its path.
        continuation.resume(result)
    }
}
