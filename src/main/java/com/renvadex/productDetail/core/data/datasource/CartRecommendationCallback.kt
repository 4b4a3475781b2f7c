/*
 * Resumes the cart recommendation request's coroutine with a Result, passing transport failures
 * through unchanged and decoding response bodies with retrofitJson.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.CartRecommendationResponse
import com.renvadex.productDetail.core.data.util.retrofitJson
import com.renvadex.util.AppLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 将响应体解析为 [CartRecommendationResponse]，以 [Result] 恢复协程；解析失败时记录日志。
 */
class CartRecommendationCallback(
    private val cont: Continuation<Result<CartRecommendationResponse>>,
) : Callback<String> {

    /**
     * Retrofit calls only one of these two methods per call, so the continuation resumes once.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        cont.resume(Result.failure(t))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val jsonString = response.body()
        val result = runCatching {
            // A missing body, as Retrofit gives for non-2xx responses, throws at !! and is caught
            // as a failure.
            retrofitJson.decodeFromString<CartRecommendationResponse>(jsonString!!)
        }
        result.onFailure { AppLog.logger.logError("RetrofitCallback#typeCallback", it.message) }
        cont.resume(result)
    }
}
