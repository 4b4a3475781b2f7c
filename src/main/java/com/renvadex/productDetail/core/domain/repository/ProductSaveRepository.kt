/*
 * Declares a suspending save of a product cart request that always yields a non-null add-to-cart
 * result.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.ProductCartRequest

interface ProductSaveRepository {
    suspend fun saveProduct(request: ProductCartRequest): AddToCartResult
}
