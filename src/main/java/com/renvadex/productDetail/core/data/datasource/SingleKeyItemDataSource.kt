/*
 * Fetches one ad-top data response for a product number, wrapped in Result.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.AdTopDataResponse

interface SingleKeyItemDataSource {
    suspend fun fetchItem(productNo: String): Result<AdTopDataResponse>
}
