/*
 * An expiring discount, carried only as its highlight text.
 */
package com.renvadex.productDetail.core.domain.model

data class ExpiringDiscount(
    val highlightText: TextMessage
)
