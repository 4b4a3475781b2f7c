/*
 * Loads a cart recommendation section for a key via ApiCalls.request; the call suspends,
 * uncancellably, until CartRecommendationCallback resumes it with the decoded Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.CartRecommendationResponse
import com.renvadex.retrofit.ApiCalls
import kotlin.coroutines.suspendCoroutine

class CartRecommendationRemoteDataSourceImpl : SingleKeySectionDataSource {

    override suspend fun fetchSection(key: String): Result<CartRecommendationResponse> =
        suspendCoroutine { cont ->
            ApiCalls.request(key, -1, true, CartRecommendationCallback(cont))
        }
}
