/*
 * Pairs a nullable discount price with a nullable status; it is not a data class.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
class MaxDiscountSummaryResponse(
    val maxDiscountPrice: MaxDiscountSummaryPriceResponse?,
    val status: StatusResponse?
)
