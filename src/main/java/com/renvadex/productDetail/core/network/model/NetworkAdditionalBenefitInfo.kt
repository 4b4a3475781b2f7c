/*
 * Serializable benefit entry that pairs an optional icon URL and link with the nullable text,
 * color, attributes and highlight segments required by HighlightTextHolder.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.model.HighlightTextHolder
import kotlinx.serialization.Serializable

@Serializable
data class NetworkAdditionalBenefitInfo(
    val iconUrl: String?,
    val link: NetworkLink?,
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<NetworkHighlightText>?
) : HighlightTextHolder
