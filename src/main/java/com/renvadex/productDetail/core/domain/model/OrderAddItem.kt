/*
 * Text and icon fields for an addable order row, with an optional subtitle, link and JSON order
 * data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class OrderAddItem (
    val header: String,
    val iconUrl: String,
    val title: String,
    val addText: String,
    val price: String,
    val priceUnit: String,
    val subTitle: TextMessage?,
    val link: Link?,
    val order: JSONObject?
)
