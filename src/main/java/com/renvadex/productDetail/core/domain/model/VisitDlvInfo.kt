/*
 * Visit pickup notice: title, content, pickup flag, optional icon URL and link.
 */
package com.renvadex.productDetail.core.domain.model

data class VisitDlvInfo(
    val title: String,
    val content: String,
    val visitPickUp: Boolean,
    val iconUrl: String?,
    val linkTitle: String,
    val link: Link?,
)
