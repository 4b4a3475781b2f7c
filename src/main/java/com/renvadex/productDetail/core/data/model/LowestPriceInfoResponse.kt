/*
 * Carries lowest-price display data decoded through kotlinx.serialization; only
 * isOnlineLowestPrice is non-nullable.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LowestPriceInfoResponse(
    val textArray: List<String>?,
    val infoUrl: String?,
    val attributes: String?,
    val textColor: String?,
    val infoTitle: String?,
    val isOnlineLowestPrice: Boolean
)
