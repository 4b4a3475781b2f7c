/*
 * Fetches the cart recommendation response for a product number, wrapped in Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.CartRecommendationResponse

interface SingleKeySectionDataSource {
    suspend fun fetchSection(productNo: String): Result<CartRecommendationResponse>
}
