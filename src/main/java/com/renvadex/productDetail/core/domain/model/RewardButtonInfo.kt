/*
 * Groups a reward button's optional icon, highlighted link text, link and log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class RewardButtonInfo(
    val iconUrl: String?,
    val linkText: HighlightText2?,
    val link: Link?,
    val logData: JSONObject?
)
