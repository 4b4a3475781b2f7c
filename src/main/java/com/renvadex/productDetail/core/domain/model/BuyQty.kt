/*
 * Quantity rules for a purchase: step size, maximum and minimum.
 */
package com.renvadex.productDetail.core.domain.model

data class BuyQty(
    val step: Int,
    val maxQuantity: Int,
    val minQuantity: Int
)
