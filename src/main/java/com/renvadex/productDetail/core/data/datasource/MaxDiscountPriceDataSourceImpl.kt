/*
 * Turns the callback-based request into a suspend call. channelFlow gives its producer scope to
 * MaxDiscountCallback as the channel, and first() suspends until that callback sends one Result.
 * It then cancels the flow, which ends awaitClose.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.MaxDiscountResponse
import com.renvadex.retrofit.ApiCalls
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

class MaxDiscountPriceDataSourceImpl : PairQueryDataSource {
    override suspend fun fetchPair(apiName: String, queryString: String): Result<MaxDiscountResponse> = channelFlow {
        ApiCalls.requestJson(apiName, -1, true, queryString, MaxDiscountCallback(this))
        // Keep the flow open until the callback has sent its result
        awaitClose()
    }.first()
}
