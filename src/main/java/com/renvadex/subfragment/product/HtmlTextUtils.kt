package com.renvadex.subfragment.product

import android.text.SpannableStringBuilder
import org.json.JSONObject

/** The styled text of a text JSON ("text", "color", "attributes", "highlightTextArray") under the names the product cells use; HighlightTextFormatter builds it, and no JSON gives empty text. */
object HtmlTextUtils {
    @JvmStatic fun getStyledText(json: JSONObject?, defaultColor: String): SpannableStringBuilder =
        HighlightTextFormatter.buildSpannable(json, defaultColor) ?: SpannableStringBuilder()
    @JvmStatic fun toStyledText(json: JSONObject?, defaultColor: String) = getStyledText(json, defaultColor)
    @JvmStatic fun buildStyledText(json: JSONObject?, defaultColor: String) = getStyledText(json, defaultColor)
    @JvmStatic fun styledText(json: JSONObject?, defaultColor: String) = getStyledText(json, defaultColor)
    @JvmStatic fun toHtmlText(json: JSONObject?, defaultColor: String) = getStyledText(json, defaultColor)
}
