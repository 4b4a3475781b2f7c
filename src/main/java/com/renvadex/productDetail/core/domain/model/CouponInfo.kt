package com.renvadex.productDetail.core.domain.model

/**
 * A coupon applied to one order line (stock). price is the coupon discount sum, finalPrice (also
 * read as discountPrice) the line's amount after the coupon.
 */
data class CouponInfo(
    val cupnIssNo1: Long,
    val cupnIssNo2: Long,
    val itemId: Long,
    val price: Long,
    val finalPrice: Long
) {
    val discountPrice: Long
        get() = finalPrice
}
