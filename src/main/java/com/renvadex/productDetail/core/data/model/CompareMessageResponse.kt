/*
 * Serializable compare message with nullable background color, icon URL, text and a list of
 * highlight text entries.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CompareMessageResponse(
    val backgroundColor: String?,
    val iconUrl: String?,
    val text: String?,
    val highlightTextArray: List<HighlightTextResponse>?,
)
