/*
 * The parsed data of one plus-benefit line: icon, benefit type, title and link texts, link, and
 * log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class PlusBenefitInfo(
    val iconText: String?,
    val iconUrl: String?,
    val benefitType: String?,
    val titleText: TextMessage?,
    val linkText: TextMessage?,
    val link: Link?,
    val logData: JSONObject?
)
