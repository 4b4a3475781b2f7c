/*
 * Pairs an optional maximum-discount price with an optional status, and either may be null.
 */
package com.renvadex.productDetail.core.domain.model

data class MaxDiscountSummary(
    val maxDiscountPrice: MaxDiscountSummaryPrice?,
    val status: Status?,
)
