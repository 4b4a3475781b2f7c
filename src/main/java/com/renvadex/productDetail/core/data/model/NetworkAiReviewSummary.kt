/*
 * Holds a review summary decoded with kotlinx.serialization: a title, an information block and
 * titled items, each with detail strings.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkAiReviewSummary(
    val information: Information,
    val texts: List<Item>,
    val title: String,
) {
    @Serializable
    data class Information(
        val text: String?,
        val link: LinkResponse
    )

    @Serializable
    data class Item(
        val detail: List<String>,
        val title: String
    )
}
