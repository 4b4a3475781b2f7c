/*
 * Serializable model holding text, color, attributes and highlight segments for
 * HighlightTextHolder, plus an optional info URL and title.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.model.HighlightTextHolder
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present, though its
 * value may be null.
 */
@Serializable
data class NetworkPriceMoreInfo(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<NetworkHighlightText>?,
    val infoUrl: String?,
    val infoTitle: String?,
): HighlightTextHolder
