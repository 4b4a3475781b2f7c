/*
 * Serializable buy-limit record pairing a nullable Long key with nullable requirement strings.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkBuyLimitInfo(
    val key: Long?,
    val requirements: List<String>?,
)
