/*
 * Serializable coupon button text and download URL, both nullable, keyed by property names.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCouponButton(
    val cupnText: String?,
    val cupnDownloadUrl: String?,
)
