/*
 * Pairs a main text and a sub text; the pair counts as valid when either one is present and
 * non-empty.
 */
package com.renvadex.productDetail.core.domain.model

data class SendDeliveryText(
    val text: HighlightText2?,
    val subText:  HighlightText2?
) {
    fun hasValidText() : Boolean {
        return (this.text?.isValid() == true || this.subText?.isValid() == true)
    }
}
