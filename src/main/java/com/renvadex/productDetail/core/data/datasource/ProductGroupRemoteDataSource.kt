/*
 * Fetches product group details by running a plain request whose callback writes into the
 * channelFlow. first() returns the single Result it sends and then cancels the flow, which
 * releases awaitClose.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.ProductGroupDetailResponse
import com.renvadex.retrofit.ApiCalls
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

class ProductGroupRemoteDataSource {
    suspend fun fetchDetail(apiName: String): Result<ProductGroupDetailResponse> =
        channelFlow {
            ApiCalls.requestPlain(apiName, -1, true, ProductGroupDetailCallback(this))
            // Keep the flow open until the callback has sent its result
            awaitClose()
        }.first()
}
