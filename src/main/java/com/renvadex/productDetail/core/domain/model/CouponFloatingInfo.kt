/*
 * Floating coupon notice data: text, its color, four gradient color strings, a display time and a
 * shown flag.
 */
package com.renvadex.productDetail.core.domain.model

data class CouponFloatingInfo(
    val text: String,
    val textColor: String,
    val gradientStartColor: String,
    val gradientMiddleColor: String,
    val gradientEndColor: String,
    val gradientTailColor: String,
    val displayTime: Long,
    val isShown: Boolean
)
