/*
 * Price data turned into two HighlightText values, one for the label text and one for price plus
 * unit, both defaulting to a fixed red color.
 */
package com.renvadex.productDetail.discount.domain.model

import com.renvadex.productDetail.utils.HighlightText

data class Price(
    val price: String?,
    val text: String?,
    val priceUnit: String?,
    val priceColor: String?
) {
    /**
     * Both conversions use the default color here, and both results must be valid.
     */
    fun isValid() = toHighlightText().isValid() && priceWithUnitToHighlightText().isValid()

    /**
     * Null parts count as empty, so price "10" with a null unit gives "10".
     */
    private val priceWithUnit get() = (price?:"") + (priceUnit?:"")

    fun Price.priceWithUnitToHighlightText(
        color: String = "#FF0038"
    ) = HighlightText(
        text = priceWithUnit,
        color = color,
        attributes = null,
        highlightTextArray = null)

    fun Price.toHighlightText(
        color: String = "#FF0038"
    ) = HighlightText(
        text = text,
        color = color,
        attributes = null,
        highlightTextArray = null)
}
