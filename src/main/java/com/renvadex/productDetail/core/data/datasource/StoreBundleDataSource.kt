/*
 * Fetches a product's store bundle discount response by product number, wrapped in Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.StoreBundleDiscountResponse

interface StoreBundleDataSource {
    suspend fun fetchStoreBundle(productNo: String): Result<StoreBundleDiscountResponse>
}
