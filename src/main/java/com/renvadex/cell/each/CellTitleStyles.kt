/*
 * Turns a cell's JSON fields into styled title text, title colors and a background drawable.
 * buildHighlightedTitle colors the whole title and then recolors and bolds one substring. The JSON
 * readers fall back to fixed defaults when keys are absent or values are malformed.
 */
package com.renvadex.cell.each

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.isHexColor
import com.renvadex.util.withAlphaHex
import org.json.JSONObject

open class CellTitleStyles {
    companion object {
        @JvmStatic
        fun buildHighlightedTitle(
            titleText: String,
            specialTitle: String,
            titleColor: Int,
            specialTitleColor: Int
        ): SpannableString {
            return try {
                val fullText = SpannableString(titleText)
                fullText.setSpan(ForegroundColorSpan(titleColor), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // If specialTitle does not occur in the text, indexOf gives -1 and setSpan throws,
                // so the catch returns the plain text with no styling.
                val startIndex = titleText.indexOf(specialTitle)
                fullText.setSpan(ForegroundColorSpan(specialTitleColor), startIndex, startIndex + specialTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                fullText.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + specialTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                fullText
            } catch (e: Exception) {
                AppLog.e(e)
                SpannableString.valueOf(titleText)
            }
        }

        @JvmStatic
        fun createGradientBackground(root: JSONObject) = if (root.has("bgColor1") && root.has("bgColor2")) {
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(parseColorOrDefault(root.optString("bgColor1")), parseColorOrDefault(root.optString("bgColor2")))
            )
        } else null

        private fun parseColorOrDefault(colorValue: String): Int {
            // Every "0x" is removed, so "0x123456" becomes "123456" before the isHexColor check;
            // any value that fails the check gets the fixed fallback constant.
            val sanitized = colorValue.replace("0x", "")
            return if (sanitized.isHexColor()) Color.parseColor(sanitized) else 0xFF8B8B
        }

        @JvmStatic
        fun getTitle(root: JSONObject): String {
            return if (root.has("title1")) {
                root.optString("title1")
            } else "공지사항"
        }

        @JvmStatic
        fun getTitle1Color(root: JSONObject): Int? = if (root.has("title1")) {
            val color = root.getColorOrDefault("title1Color", Color.WHITE)
            if (!root.optString("title1Color").isNotSixDigitHex()) {
                color.withAlphaHex("CC")
            } else color
        } else null

        private fun String.isNotSixDigitHex(): Boolean {
            // Checks length only, not the digits. An empty value counts as six-digit, so the
            // caller takes the alpha branch.
            if(this.isEmpty()) return false

            val hex = if(this.startsWith("#")) this.substring(1) else this
            return hex.length != 6
        }
    }
}
