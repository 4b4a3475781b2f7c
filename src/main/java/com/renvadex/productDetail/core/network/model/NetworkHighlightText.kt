/*
 * Serializable network form of HighlightTextHolder, where every property is nullable.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.model.HighlightTextHolder
import kotlinx.serialization.Serializable

@Serializable
data class NetworkHighlightText(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<NetworkHighlightText>?,
): HighlightTextHolder
