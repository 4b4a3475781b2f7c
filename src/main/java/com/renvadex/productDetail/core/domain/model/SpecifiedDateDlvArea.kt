/*
 * Specified-date delivery area text, with an optional link.
 */
package com.renvadex.productDetail.core.domain.model

data class SpecifiedDateDlvArea(
    val text: String,
    val link: Link?
)
