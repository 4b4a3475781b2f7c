/*
 * Suspend calls keyed by product number, with marketType added for the like pair; each returns a
 * Result, so callers handle failure as a value.
 */
package com.renvadex.productDetail.core.data.datasource

import com.renvadex.productDetail.core.data.model.MaxDiscountSummaryResponse
import com.renvadex.productDetail.core.data.model.OptionsResponse
import com.renvadex.productDetail.core.data.model.OrderTrayResponse
import com.renvadex.productDetail.core.data.model.VariationsResponse

interface ProductLikeDataSource {
    suspend fun fetchLike(productNo: String, marketType: String): Result<VariationsResponse>

    suspend fun setLike(productNo: String, marketType: String): Result<MaxDiscountSummaryResponse>

    suspend fun fetchDetail(productNo: String): Result<OrderTrayResponse>

    suspend fun fetchCount(productNo: String): Result<OptionsResponse>
}
