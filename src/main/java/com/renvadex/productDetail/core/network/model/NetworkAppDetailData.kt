/*
 * Serializable pair of one app detail and its MarketType; neither field accepts null.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.MarketType
import kotlinx.serialization.Serializable

@Serializable
data class NetworkAppDetailData(
    val appDetail: NetworkAppDetail,
    val marketType: MarketType
)
