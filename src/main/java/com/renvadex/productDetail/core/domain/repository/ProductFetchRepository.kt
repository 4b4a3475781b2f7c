/*
 * Declares a suspending fetch of a product's cart recommendation by product id, which may return
 * null.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.CartRecommendation

interface ProductFetchRepository {
    suspend fun fetchProductText(productId: String): CartRecommendation?
}
