/*
 * Pairs an app detail with its market type; both fields are required when decoding.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.MarketType
import kotlinx.serialization.Serializable

@Serializable
data class AppDetailDataResponse(
    val appDetail: AppDetailResponse,
    val marketType: MarketType
)
