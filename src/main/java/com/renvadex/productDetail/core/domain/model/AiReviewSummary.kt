/*
 * Holds a titled AI review summary: information text with an optional link, plus titled items with
 * untyped details.
 */
package com.renvadex.productDetail.core.domain.model

data class AiReviewSummary(
    val information: Information,
    val texts: List<Item>,
    val title: String
) {
    data class Information(
        val text: String?,
        val link: Link?
    )

    data class Item(
        val detail: List<*>,
        val title: String
    )
}
