/*
 * Pairs a required title text with an optional link and JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Payment(
    val titleText: TextMessage,
    val link: Link?,
    val logData: JSONObject?
)
