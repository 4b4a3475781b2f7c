/*
 * Immutable lowest-price display data; only isOnlineLowestPrice is non-nullable.
 */
package com.renvadex.productDetail.core.domain.model

data class LowestPriceInfo(
    val textArray: List<*>?,
    val link: Link?,
    val attributes: String?,
    val textColor : String?,
    val isOnlineLowestPrice: Boolean,
)
