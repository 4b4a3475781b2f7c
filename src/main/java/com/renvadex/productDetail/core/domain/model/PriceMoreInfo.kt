/*
 * Holds an extra price note: its text and color, untyped attribute and highlight lists, and an
 * optional link.
 */
package com.renvadex.productDetail.core.domain.model

data class PriceMoreInfo(
    val text: String = "",
    val color: String = "",
    val attributes: List<*> = emptyList<Any>(),
    val highlightTextArray: List<*> = emptyList<Any>(),
    val link: Link? = null
)
