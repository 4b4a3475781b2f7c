/*
 * Benefit text entry: a title, plus an optional link and optional log JSON.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class BenefitTextItem(
    val titleText: TextMessage,
    val link: Link?,
    val logData: JSONObject?
)
