/*
 * Fetches a max-discount response from a caller-given URL and request body.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.MaxDiscountResponse

interface PairQueryDataSource {
    suspend fun fetchPair(apiUrl: String, requestBody: String): Result<MaxDiscountResponse>
}
