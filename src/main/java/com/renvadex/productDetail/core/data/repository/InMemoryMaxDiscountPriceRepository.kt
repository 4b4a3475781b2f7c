/*
 * Fetches max-discount price data, classifies it into a LoadState and caches that state keyed by
 * apiUrlWithBody. load reads the cache and store evicts the entry, so the next load returns null
 * until storeSuspend runs again.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.PairQueryDataSource
import com.renvadex.productDetail.core.data.model.toMaxDiscount
import com.renvadex.productDetail.core.domain.model.LoadState
import com.renvadex.productDetail.core.domain.model.MaxDiscount
import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository

class InMemoryMaxDiscountPriceRepository(
    private val dataSource: PairQueryDataSource
) : ProductCacheRepository {

    private val cache = mutableMapOf<String, LoadState>()


    override suspend fun storeSuspend(info: MaxDiscountPriceInfo): LoadState {

        val response = dataSource.fetchPair(
            apiUrl = info.apiUrl,
            requestBody = info.requestBody.toString()
        ).map { it.toMaxDiscount() }

        val result = response.toLoadState()

        // Every outcome is cached, failures included, so after an error load returns a Failed
        // state rather than null.
        cache[info.apiUrlWithBody] = result

        return result
    }

    override fun store(info: MaxDiscountPriceInfo) {

        cache.remove(info.apiUrlWithBody)
    }

    override fun load(info: MaxDiscountPriceInfo): LoadState? {

        val loadState = cache[info.apiUrlWithBody] ?: return null
        return loadState
    }


    private fun Result<MaxDiscount>.toLoadState(): LoadState {
        if (isFailure) return LoadState.Failed(null)

        val info = getOrNull()

        // Status 200 gives Loaded and 504 gives Timeout. Any other code, or a null status, gives
        // Failed carrying the data; for example, 404 becomes Failed(info).
        return when (info?.status?.code) {
            200 -> LoadState.Loaded(info)
            504 -> LoadState.Timeout(info)
            else -> LoadState.Failed(info)
        }
    }
}
