/*
 * Loads a product's cart recommendation section through the data source and maps it into the
 * domain model, returning null when the fetch fails.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.datasource.SingleKeySectionDataSource
import com.renvadex.productDetail.core.data.mapper.CartRecommendationMapper
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.repository.ProductFetchRepository

class CartRecommendationRepositoryImpl(
    private val dataSource: SingleKeySectionDataSource
) : ProductFetchRepository {

    override suspend fun fetchProductText(productId: String): CartRecommendation? {
        // A failed fetch skips the mapper, and getOrNull then yields null instead of throwing.
        return dataSource.fetchSection(productId)
            .map { CartRecommendationMapper.toCartRecommendation(it) }
            .getOrNull()
    }
}
