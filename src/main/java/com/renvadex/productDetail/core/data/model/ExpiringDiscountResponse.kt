/*
 * Serializable expiring-discount payload whose highlighted title is mapped and checked before it
 * becomes a domain discount.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.ExpiringDiscount
import kotlinx.serialization.Serializable

@Serializable
data class ExpiringDiscountResponse(
    val title: HighlightTextResponse?
) {
    /**
     * A null title, or a mapped title that fails isValid, yields null instead of a discount.
     */
    fun toDomain(): ExpiringDiscount? =
        title
            ?.let { HighlightTextMapper.toDomain(it) }
            ?.takeIf { it.isValid() }
            ?.let { ExpiringDiscount(it) }
}
