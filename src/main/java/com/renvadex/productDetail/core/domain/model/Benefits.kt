/*
 * Benefit text lines of a product, which BenefitStateMapper filters for display.
 */
package com.renvadex.productDetail.core.domain.model

data class Benefits(
    val textItems: List<BenefitTextItem>
)
