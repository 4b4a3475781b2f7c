/*
 * Pairs a detail page URL with optional app detail JSON.
 */
package com.renvadex.productDetail.feature.group.detail

import org.json.JSONObject

data class DetailInfo(
    val detailUrl: String,
    val appDetail: JSONObject?,
)
