/*
 * Optional background colour, icon and highlight list decorate a message text.
 */
package com.renvadex.productDetail.core.domain.model

data class CompareMessage(
    val backgroundColor: String?,
    val iconUrl: String?,
    val text: String?,
    val highlightTextArray: List<*>?
) : Validatable {
    /**
     * False when text is null, empty or only whitespace.
     */
    override fun isValid(): Boolean {
        return !text.isNullOrBlank()
    }
}
