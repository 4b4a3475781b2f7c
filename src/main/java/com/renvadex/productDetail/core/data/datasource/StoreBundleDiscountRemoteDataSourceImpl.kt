/*
 * Suspends the caller with suspendCoroutine until StoreBundleDiscountCallback resumes it with the
 * decoded Result. suspendCoroutine does not respond to cancellation, so the wait lasts until the
 * callback fires.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.StoreBundleDiscountResponse
import com.renvadex.retrofit.ApiCalls
import kotlin.coroutines.suspendCoroutine

class StoreBundleDiscountRemoteDataSourceImpl : StoreBundleDataSource {
    override suspend fun fetchStoreBundle(apiName: String): Result<StoreBundleDiscountResponse> =
        suspendCoroutine { continuation ->
            ApiCalls.requestPlain(
                apiName, -1, true, StoreBundleDiscountCallback(continuation)
            )
        }
}
