/*
 * Serializable network form of a deal: its display texts, colors, end time and help link, where
 * every field may be null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkDeal(
    val icon: String?,
    val text: String?,
    val textColor: String?,
    val endTime: String?,
    val sellingCountMessage: String?,
    val endAlertText: String?,
    val dealHelpTitle: String?,
    val dealHelpLinkUrl: String?
)
