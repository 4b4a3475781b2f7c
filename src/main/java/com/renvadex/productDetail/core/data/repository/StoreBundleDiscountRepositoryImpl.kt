/*
 * Fetches a store bundle for a product and maps it to a domain discount, turning any fetch failure
 * into null.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.StoreBundleDataSource
import com.renvadex.productDetail.core.data.mapper.StoreBundleDiscountMapper
import com.renvadex.productDetail.core.domain.repository.ProductRequestRepository

class StoreBundleDiscountRepositoryImpl(
    private val dataSource: StoreBundleDataSource
) : ProductRequestRepository {

    /**
     * getOrNull drops the failure cause, so callers only see null.
     */
    override suspend fun requestProduct(productId: String) =
        dataSource.fetchStoreBundle(productId).getOrNull()?.let { StoreBundleDiscountMapper.toStoreBundleDiscount(it) }

}
