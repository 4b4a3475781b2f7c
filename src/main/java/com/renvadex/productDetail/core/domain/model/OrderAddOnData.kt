package com.renvadex.productDetail.core.domain.model

/**
 * Nothing here checks the range of quantity.
 */
data class OrderAddOnData(
    val addOn: AddProductGroup.ProductGroupItem,
    val quantity: Int
)
