/*
 * Decodes deal display data, with every field a nullable string.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * endTime is a plain string, so decoding does not check any time format.
 */
@Serializable
data class DealResponse(
    val icon: String?,
    val text: String?,
    val textColor: String?,
    val endTime: String?,
    val sellingCountMessage: String?,
    val endAlertText: String?,
    val dealHelpTitle: String?,
    val dealHelpLinkUrl: String?
)
