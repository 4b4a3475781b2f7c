/*
 * Declares a suspending fetch of a product's ad top data by id, plus a non-suspending cached read;
 * both may return null.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.AdTopData

interface ProductInfoRepository {
    suspend fun fetchProduct(productId: String): AdTopData?

    fun getCachedProduct(productId: String): AdTopData?
}
