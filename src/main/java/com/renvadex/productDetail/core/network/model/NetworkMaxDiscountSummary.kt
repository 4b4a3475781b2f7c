/*
 * Pairs an optional discount price with an optional status, ready for serialization.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
class NetworkMaxDiscountSummary(
    val maxDiscountPrice: NetworkMaxDiscountSummaryPrice?,
    val status: NetworkStatus?
)
