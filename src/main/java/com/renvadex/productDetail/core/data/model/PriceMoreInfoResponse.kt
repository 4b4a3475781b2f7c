/*
 * Deserializable holder of nullable text, color, attributes and highlight segments for
 * HighlightTextHolder, plus an info URL and title.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceMoreInfoResponse(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<HighlightTextResponse>?,
    val infoUrl: String?,
    val infoTitle: String?
) : HighlightTextHolder
