package com.renvadex.productDetail.core.domain.model

/**
 * Nothing here checks the range of quantity.
 */
data class OrderAddOnData(
    val addOn: AddOns.AddOn,
    val quantity: Int
)
