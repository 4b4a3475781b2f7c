/*
 * Fetches cart recommendations for a screen key by suspending until ApiClient's callback resumes
 * with a decoded Result.
 */
package com.renvadex.productDetail.core.remote.datasource

import com.renvadex.productDetail.core.data.datasource.CartRecommendationDataSource
import com.renvadex.productDetail.core.remote.model.CartRecommendationResponse
import com.renvadex.retrofit.ApiClient
import kotlin.coroutines.suspendCoroutine

class CartRecommendationRemoteDataSourceImpl : CartRecommendationDataSource {

    override suspend fun fetchCartRecommendation(
        screenKey: String
    ): Result<CartRecommendationResponse> {

        // suspendCoroutine isn't cancellable, so cancelling the caller doesn't stop the request
        // and resumption still waits for the callback.
        return suspendCoroutine { continuation ->
            ApiClient.request(
                screenKey,
                -1,
                true,
                CartRecommendationCallback(continuation)
            )
        }
    }
}
