/*
 * Holds four nullable color strings for a coupon floating gradient, decoded from JSON.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CouponFloatingGradientResponse(
    val startColor: String?,
    val middleColor: String?,
    val endColor: String?,
    val tailColor: String?
)
