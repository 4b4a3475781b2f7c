/*
 * Declares a suspending product lookup by id whose success or failure comes wrapped in a Result.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.LikeResult

interface ProductLookupRepository {
    suspend fun lookupProduct(productId: String): Result<LikeResult>
}
