/*
 * Linked sub text, valid only with non-empty text and a valid link.
 */
package com.renvadex.productDetail.discount.domain.model

data class LinkableSubText(
    val text: String?,
    val link: Link?
) {
    fun isValid() = !text.isNullOrEmpty() && link?.isValid() == true
}
