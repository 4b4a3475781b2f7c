/*
 * Holds text with optional color, attributes and nested highlights, and counts as valid only when
 * the text is non-empty.
 */
package com.renvadex.productDetail.utils

data class HighlightText(val text: String?,
						 val color: String?,
						 val attributes: List<String>?,
						 val highlightTextArray: List<HighlightText>?,
) {
	fun isValid(): Boolean {
		return !(text.isNullOrEmpty())
	}
}
