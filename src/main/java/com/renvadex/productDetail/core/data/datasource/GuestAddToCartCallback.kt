/*
 * Decodes the guest add-to-cart response body with retrofitJson and resumes the waiting coroutine
 * with the Result, logging only decode failures.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.AddToCartResponse
import com.renvadex.productDetail.core.data.util.retrofitJson
import com.renvadex.util.AppLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 将响应体解析为 [AddToCartResponse]，以 [Result] 恢复协程；解析失败时记录日志。
 */
class GuestAddToCartCallback(
    private val cont: Continuation<Result<AddToCartResponse>>,
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Network errors and other Retrofit failures reach the caller as this failed Result
        // without being logged.
        cont.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val jsonString = response.body()
        val result = runCatching {
            // A null body throws at !! and ends up as a logged failure.
            retrofitJson.decodeFromString<AddToCartResponse>(jsonString!!)
        }
        result.onFailure { AppLog.logger.logError("RetrofitCallback#typeCallback", it.message) }
        cont.resume(result)
    }
}
