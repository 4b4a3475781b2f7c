/*
 * Groups discount lists, a maximum discount price, limit and card texts, status and unit pricing
 * for a product; every field is nullable, so any part may be absent.
 */
package com.renvadex.productDetail.core.domain.model

data class ProductData(
    val baseDiscounts: List<Discount>?,
    val discountLimitText: TextMessage?,
    val multipleProductDiscounts: List<Discount>?,
    val additionalDiscounts: List<Discount>?,
    val maxDiscountPrice: MaxDiscountPrice?,
    val extraDiscounts: List<Discount>?,
    val creditCardDiscount: TextMessage?,
    val guidance: List<*>?,
    val status: Status?,
    val isLeaderPriceSeller: Boolean?,
    val pricePerUnit: TextMessage?
) {
    /**
     * Prints under the name MaxDiscount, matching the alias below.
     */
    override fun toString(): String {
        return "MaxDiscount(baseDiscounts=$baseDiscounts, discountLimitText=$discountLimitText, " +
            "multipleProductDiscounts=$multipleProductDiscounts, additionalDiscounts=$additionalDiscounts, " +
            "maxDiscountPrice=$maxDiscountPrice, extraDiscounts=$extraDiscounts, " +
            "creditCardDiscount=$creditCardDiscount, guidance=$guidance, status=$status, " +
            "isLeaderPriceSeller=$isLeaderPriceSeller, pricePerUnit=$pricePerUnit)"
    }
}

/**
 * Only an alias: MaxDiscount and ProductData are one type and share equality, copy and toString.
 */
typealias MaxDiscount = ProductData
