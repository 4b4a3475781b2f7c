/*
 * Declares a suspending request for a product's store bundle discount by id, which may be null.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.StoreBundleDiscount

interface ProductRequestRepository {
    suspend fun requestProduct(productId: String): StoreBundleDiscount?
}
