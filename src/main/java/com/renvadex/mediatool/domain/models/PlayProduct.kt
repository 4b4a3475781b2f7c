/*
 * Holds one product's display data, and every field has a default, so a product can be built from
 * partial data. Prices are strings, and priceInfo holds nested lists of styled text pieces.
 */
package com.renvadex.mediatool.domain.models

data class PlayProduct (
    val available: Boolean = true,
    val discountRate: String = "",
    val finalDscPrice: String = "",
    val imageUrl: String = "",
    val linkUrl: String = "",
    val optPrcText: String = "",
    val prdNm: String = "",
    val prdNo: String = "",
    val priceInfo: List<List<PriceInfo>> = listOf(),
    val reviewCount: String = "",
    val reviewAverage: Double = 0.0,
    val sellPrice: String = "",
    val unavailableMessage: String = "",
    val unitText: String = ""
)
