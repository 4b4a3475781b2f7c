/*
 * Serializable model of a product group with a number, a name and items; each item holds product
 * numbers, a price with its unit, and a stock number.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so each one must be present in the decoded JSON.
 */
@Serializable
data class NetworkAddProductGroup(
    val groupNo: Long,
    val groupName: String,
    val items: List<Item>,
) {
    // 상품 상세 그룹 상품 정보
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
