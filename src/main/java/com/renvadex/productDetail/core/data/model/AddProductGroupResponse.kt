/*
 * Serializable data holding a group's number, name and items, each carrying product, component,
 * price and stock numbers.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AddProductGroupResponse(
    val groupNo: Long,
    val groupName: String,
    val items: List<Item>
) {
    /**
     * Each item pairs a Long price with a separate priceUnit string.
     */
    @Serializable
    data class Item(
        val name: String,
        val productNo: Long,
        val mainProductNo: Long,
        val productComponentNo: Long,
        val price: Long,
        val priceUnit: String,
        val stockNo: Long
    )
}
