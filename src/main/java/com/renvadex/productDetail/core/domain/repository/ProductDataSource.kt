/*
 * Suspend calls keyed by product id: most return Result, but setFlag returns Options2 directly and
 * clearItems a nullable ProductVariations, so only the Result calls carry failure as a value.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.MaxDiscountSummary
import com.renvadex.productDetail.core.domain.model.Options2
import com.renvadex.productDetail.core.domain.model.ProductVariations

interface ProductDataSource {
    suspend fun clearItems(): ProductVariations?

    suspend fun removeItem(productId: String): Result<String>

    suspend fun setFlag(productId: String, flag: Boolean): Options2

    suspend fun updateItem(productId: String, message: String): Result<MaxDiscountSummary>

    suspend fun updateOption(productId: String, options: String): Result<ProductVariations>
}
