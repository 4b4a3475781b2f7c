/*
 * Subtext that counts as linkable only when its text is non-empty and a link is present.
 */
package com.renvadex.productDetail.core.domain.model

data class LinkableSubText(
    val text: String?,
    val link: Link?
){
    val isLinkable get() = !text.isNullOrEmpty() && link != null
}
