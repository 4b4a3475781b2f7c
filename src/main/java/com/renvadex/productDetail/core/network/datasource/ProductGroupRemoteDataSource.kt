/*
 * Wraps a callback-based HTTP request in a suspending call that returns the decoded group detail
 * as a Result. The callback sends exactly one Result into a channelFlow. first() suspends until
 * that value arrives and then cancels the flow.
 */
package com.renvadex.productDetail.core.network.datasource

import com.renvadex.productDetail.core.network.model.NetworkProductGroupDetail
import com.renvadex.productDetail.core.network.util.getJson
import com.renvadex.retrofit.ApiClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.util.AppLogger

class ProductGroupRemoteDataSource {
    suspend fun fetchDetail(url: String): Result<NetworkProductGroupDetail> {
        return channelFlow {
            ApiClient.request(url, -1, true, object : Callback<String?> {
                override fun onFailure(call: Call<String?>, t: Throwable) {
                    trySend(Result.failure(t))
                }

                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    val responseBody = response.body()
                    val result = runCatching {
                        // A null body makes !! throw. runCatching then turns the throw, like a
                        // JSON decode error, into a logged failure Result.
                        getJson().decodeFromString<NetworkProductGroupDetail>(responseBody!!)
                    }.onFailure {
                        AppLogger.e("RetrofitCallback#typeCallback", it.message)
                    }
                    trySend(result)
                }
            })
            // Without awaitClose the producer block would end and close the channel before the
            // asynchronous callback could send its result.
            awaitClose()
        }.first()
    }
}
