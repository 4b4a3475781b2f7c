/*
 * Display data for one discount line, holding styled text, icon, price, link, sub texts and log
 * data. Validity depends only on the text, color, attributes and highlight pieces, checked through
 * HighlightText.
 */
package com.renvadex.productDetail.discount.domain.model

import com.renvadex.productDetail.utils.HighlightText
import org.json.JSONObject

data class Discount(
    val text: String?,
    val color: String?,
    val attributes: List<String?>?,
    val highlightTextArray: List<HighlightText>?,
    val iconUrl: String?,
    val price :HighlightText?,
    val link: Link?,
    var subTextArray : List<HighlightText>? = null,
    val linkableSubText: LinkableSubText? = null,
    val logData: JSONObject?,
    val isSub: Boolean = false
) {
    fun isValid() = toHighlightText().isValid()
    /**
     * Null entries are dropped from attributes, so HighlightText receives only non-null strings.
     */
    fun toHighlightText() =  HighlightText(
        text = text,
        color = color,
        attributes = attributes?.filterNotNull(),
        highlightTextArray = highlightTextArray)
}
