/*
 * Bundles an option's URLs and texts with optional delivery text and JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class SelectableOption(
    val apiUrl: String,
    val imageUrl: String,
    val noticeText: String,
    val title: String,
    val prefix: String,
    val deliveryText: HighlightText2?,
    val logData: JSONObject?
)
