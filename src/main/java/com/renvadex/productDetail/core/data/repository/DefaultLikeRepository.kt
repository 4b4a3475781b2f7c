/*
 * Turns a callback-based like request into a suspend call, decodes the JSON reply and maps its
 * result code to a LikeResult. The channel flow registers the callback and stays open through
 * awaitClose. first() takes the single emitted result and then cancels the flow.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.model.LikeToggleResponse
import com.renvadex.productDetail.core.data.util.retrofitJson
import com.renvadex.productDetail.core.domain.model.LikeResult
import com.renvadex.productDetail.core.domain.repository.ProductLookupRepository
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultLikeRepository : ProductLookupRepository {

    override suspend fun lookupProduct(productId: String): Result<LikeResult> {

        val response = channelFlow<Result<LikeToggleResponse>> {
            ApiCalls.request(
                productId,
                -1,
                true,
                null,
                object : Callback<String> {
                    override fun onFailure(call: Call<String>, throwable: Throwable) {
                        trySend(Result.failure(throwable))
                    }

                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {

                        // A null body makes the non-null assertion throw inside runCatching, so it
                        // surfaces as a failed result, just like a decode error.
                        val raw = response.body()

                        val result = runCatching {
                            retrofitJson.decodeFromString(
                                LikeToggleResponse.serializer(),
                                raw!!
                            )
                        }.onFailure {
                            AppLog.logError("RetrofitCallback#typeCallback", it.message)

                        }

                        // trySend never suspends, which suits a callback; whichever result is sent
                        // first is what first() returns.
                        trySend(result)
                    }
                }
            )
            awaitClose()
        }.first()

        return if (response.isFailure) {
            Result.failure(response.exceptionOrNull()!!)
        } else {
            Result.success(
                when (response.getOrNull()?.resultCode) {
                    "success" -> LikeResult.Success(
                        response.getOrNull()?.likeCntStr
                    )

                    "already" -> LikeResult.AlreadyDone

                    "login" -> LikeResult.LoginRequired

                    else -> LikeResult.Failed(response.getOrNull()?.resultMessage.orEmpty())
                }
            )
        }
    }
}
