/*
 * Carries a notice banner's optional icon, highlighted title, background color and log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class NoticeBanner(
    val iconUrl: String?,
    val titleText: HighlightText2,
    val backgroundColor: String?,
    val logData: JSONObject?
)
