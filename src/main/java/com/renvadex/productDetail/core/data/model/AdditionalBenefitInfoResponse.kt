/*
 * Serializable response form of an additional benefit entry: an icon URL and link, plus the
 * nullable text, color, attributes and highlights that AdditionalBenefitInfo requires.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalBenefitInfoResponse(
    val iconUrl: String?,
    val link: LinkResponse?,
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<HighlightTextResponse>?
) : AdditionalBenefitInfo
