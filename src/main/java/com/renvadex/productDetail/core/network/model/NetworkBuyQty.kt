/*
 * Three required Int fields decoded by kotlinx.serialization; a payload missing any key fails
 * decoding.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkBuyQty(
    val optCountUnit: Int,
    val selLimitQty: Int,
    val selMinLimitQty: Int
)
