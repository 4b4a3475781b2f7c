/*
 * Describes styled text: a color, attribute strings and nested pieces of the same type. It counts
 * as valid only when its text is non-null and non-empty.
 */
package com.renvadex.productDetail.core.domain.model

data class HighlightText2(
    val text: String?,
    val color: String?,
    val attributes: List<String>? = null,
    val highlightTextArray: List<HighlightText2>? = null
): Validatable {
    override fun isValid(): Boolean {
        return !this.text.isNullOrEmpty()
    }

    override fun toString(): String {
        return "HighlightText(text=$text, color=$color, attributes=$attributes, highlightTextArray=$highlightTextArray)"
    }
}

/**
 * These aliases all name the same type, so they share its validity rule.
 */
typealias TextMessage = HighlightText2

typealias HighlightText = HighlightText2

typealias DeliveryTextStyle = HighlightText2
