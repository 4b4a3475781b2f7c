/*
 * Pairs a required title with an optional link and optional JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class RewardTextItem(
    val titleText: TextMessage,
    val link: Link?,
    val logData: JSONObject?
)
