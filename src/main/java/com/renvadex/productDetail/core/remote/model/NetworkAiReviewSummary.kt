/*
 * Serializable network model of a review summary, holding a title, an information block with
 * optional text and a link, and titled sections of detail strings.
 */
package com.renvadex.productDetail.core.remote.model

import com.renvadex.productDetail.core.network.model.NetworkLink
import kotlinx.serialization.Serializable

@Serializable
data class NetworkAiReviewSummary(
    val information: Information,
    val texts: List<Item>,
    val title: String
) {
    @Serializable
    data class Information(
        val text: String?,
        val link: NetworkLink
    )

    @Serializable
    data class Item(
        val detail: List<String>,
        val title: String
    )
}
