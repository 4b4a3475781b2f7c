/*
 * Fetches ad top data for a key through ApiCalls.request, suspending until AdTopCallback resumes
 * with the decoded Result; the wait cannot be cancelled.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.AdTopDataResponse
import com.renvadex.retrofit.ApiCalls
import kotlin.coroutines.suspendCoroutine

class AdTopRemoteDataSourceImpl : SingleKeyItemDataSource {
    override suspend fun fetchItem(key: String): Result<AdTopDataResponse> =
        suspendCoroutine { cont ->
            ApiCalls.request(key, -1, true, AdTopCallback(cont))
        }
}
