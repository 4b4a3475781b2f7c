/*
 * Decodes a buy limit entry: a numeric key plus requirement strings, either of which may be null.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyLimitInfoResponse(
    val key: Long?,
    val requirements: List<String>?,
)
