/*
 * Groups a product's discount sections into one value, and every field is nullable, so any section
 * may be absent.
 */
package com.renvadex.productDetail.discount.domain.model

import com.renvadex.productDetail.utils.HighlightText

data class ProductDiscountData(
    val baseDiscounts: List<Discount>?,
    val multipleProductDiscounts: List<Discount>?,
    val additionalDiscounts: List<Discount>?,
    val maxDiscountPrice: Price?,
    val extraDiscounts: List<Discount>?,
    val creditCardDiscount: HighlightText?,
    val guidance: List<HighlightText>?
)
