/*
 * Holds what a top ad item shows (image, title, price texts, rating, review count, link) plus
 * display and click tracking URL lists.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class AdTopItem(
    val imgUrl: String?,
    val title: String,
    val finalDscPrc: String,
    val priceUnitText: String,
    val satisfyRank: Double?,
    val reviewCount: String?,
    val link: Link,
    val dispTrcUrlList: List<String>,
    val clickTrcUrlList: List<String>,
    val logData: JSONObject?
)
