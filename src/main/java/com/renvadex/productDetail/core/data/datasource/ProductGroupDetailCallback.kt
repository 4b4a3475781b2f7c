/*
 * Decodes a Retrofit string response into a ProductGroupDetailResponse and sends the outcome to a
 * coroutine channel as a single Result. Transport failures are forwarded without logging.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.ProductGroupDetailResponse
import com.renvadex.productDetail.core.data.util.createJson
import com.renvadex.util.Logger
import kotlinx.coroutines.channels.SendChannel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductGroupDetailCallback(
    private val channel: SendChannel<Result<ProductGroupDetailResponse>>
) : Callback<String> {
    override fun onFailure(
        call: Call<String>,
        t: Throwable
    ) {
        channel.trySend(Result.failure(t))
    }

    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
        val body = response.body() as String?
        val result = runCatching {
            val json = createJson()
            // A null body makes body!! throw NullPointerException, which runCatching turns into a
            // failure Result like any parse error. Only the exception message is logged.
            json.decodeFromString(ProductGroupDetailResponse.serializer(), body!!)
        }
        result.exceptionOrNull()?.run {
            Logger.logTrace("RetrofitCallback#typeCallback", this.message)
        }
        channel.trySend(result)
    }
}
