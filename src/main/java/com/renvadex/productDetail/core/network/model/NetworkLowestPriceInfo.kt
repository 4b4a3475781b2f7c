/*
 * Serializable lowest-price info with text lines, an info link and title, attributes and color,
 * all nullable.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLowestPriceInfo(
    val textArray: List<String>?,
    val infoUrl: String?,
    val attributes: String?,
    val textColor: String?,
    val infoTitle: String?
)
