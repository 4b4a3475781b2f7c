/*
 * Serializable highlight-text node that nests further nodes of its own type in highlightTextArray,
 * and every field may be null.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.HighlightText2
import kotlinx.serialization.Serializable

@Serializable
data class HighlightTextResponse(
    override val text: String?,
    override val color: String?,
    override val attributes: List<String>?,
    override val highlightTextArray: List<HighlightTextResponse>?
) : HighlightTextHolder

/**
 * Conversion is left entirely to HighlightTextMapper, which takes the node as a
 * HighlightTextHolder.
 */
fun HighlightTextResponse.toDomain(): HighlightText2 = HighlightTextMapper.toDomain(this)
