/*
 * Fetches ad-top data for a product and remembers each successful mapping in a per-instance map,
 * so getCachedProduct can return it later without a fetch.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.SingleKeyItemDataSource
import com.renvadex.productDetail.core.domain.model.AdTopData
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository

class InMemoryAdTopRepository(
    private val dataSource: SingleKeyItemDataSource
) : ProductInfoRepository {

    private val cache = mutableMapOf<String, AdTopData>()

    override suspend fun fetchProduct(productId: String): AdTopData? {
        val info = dataSource.fetchItem(productId).getOrNull()
        val result = info?.toDomain()
        // Failures and null mappings leave any earlier cached entry in place.
        if (result != null) cache[productId] = result
        return result
    }

    override fun getCachedProduct(productId: String): AdTopData? {
        return cache[productId]
    }
}
