/*
 * Exposes a holder's text, color, attributes and nested holders as one HighlightTextResponse,
 * converting each nested holder through its own highlightText.
 */
package com.renvadex.productDetail.core.data.model

interface HighlightTextHolder {
    val attributes: List<String>?

    val color: String?

    val highlightTextArray: List<HighlightTextHolder>?

    val text: String?

    val highlightText: HighlightTextResponse
        get() = HighlightTextResponse(text, color, attributes, highlightTextArray?.map { it.highlightText })
}
