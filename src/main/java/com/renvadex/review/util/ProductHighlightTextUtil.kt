/*
 * Turns a JSON object into colored, styled text. buildHighlight gives the whole "text" its "color"
 * (or the default) and its "attributes", then for each entry in "highlightTextArray" colors and
 * styles the first place that entry's text occurs. resolveColor parses the colors and applyStyles
 * adds bold, italic or underline spans. An exception anywhere in buildHighlight, including a bad
 * color, is logged and yields an empty builder.
 */
package com.renvadex.review.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.renvadex.review.ReviewLogger
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductHighlightTextUtil {

    companion object highlighter {

        /**
         * 응답 데이터를 활용해 하이라이트 커스텀을 지원하는 SpannableStringBuilder 객체를 생성
         *
         * @param resultObject 텍스트, 색상, 스타일, 하이라이트 정보가 담긴 데이터
         * @param defaultColor color 값이 비어 있을 때 사용할 색상
         *
         */

        fun buildHighlight(
            resultObject: JSONObject?, defaultColor: String
        ): SpannableStringBuilder {
            try {
                // A null object, a missing or blank "text", and any thrown error all end in the
                // same empty builder.
                resultObject ?: return SpannableStringBuilder("")

                // optString returns an empty string for a missing key, so a missing color falls
                // back to defaultColor and a missing text is caught by the blank check.
                val text = resultObject.optString("text")
                val color = resultObject.optString("color")
                val styles = resultObject.optJSONArray("attributes")

                text?.let {
                    if (it.isBlank()) {
                        return SpannableStringBuilder("")
                    }

                    val resultSpanned = SpannableStringBuilder(text)
                    val highlightColor = resolveColor(color, defaultColor)
                    resultSpanned.setSpan(
                        ForegroundColorSpan(highlightColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    applyStyles(styles, resultSpanned, text)

                    var currentPosition: Int

                    // Example: text "Free shipping today" with
                    // {"text":"Free","color":"#FF0000","attributes":["bold"]} adds a red color
                    // span and a bold span over indices 0 to 4, and the rest keeps the base color.
                    val highlightArray = resultObject.optJSONArray("highlightTextArray") ?: JSONArray()
                    val size = highlightArray.length()
                    for (i in 0 until size) {
                        val targetObject = highlightArray.optJSONObject(i)
                        targetObject?.let {
                            val targetText = targetObject.optString("text")
                            val targetColor = targetObject.optString("color")
                            val targetStyles = targetObject.optJSONArray("attributes")

                            // Only the first occurrence is styled; an entry whose text does not
                            // appear in the main text is skipped.
                            currentPosition = text.indexOf(targetText)
                            if (currentPosition >= 0) {
                                // A highlight with no color uses defaultColor, not the main text's
                                // color.
                                val targetColorInt = resolveColor(targetColor, defaultColor)
                                resultSpanned.setSpan(
                                    ForegroundColorSpan(targetColorInt), currentPosition, currentPosition + targetText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                applyStyles(targetStyles, resultSpanned, targetText)
                            }
                        }
                    }
                    return resultSpanned
                }
            } catch (exception: Exception) {
                ReviewLogger.e("ProductHighlightTextUtil", exception)
            }
            return SpannableStringBuilder("")
        }

        /**
         * A blank color falls back to fallbackColor, e.g. ("", "#333333") parses "#333333"; if
         * either parse fails an IllegalArgumentException is thrown.
         */
        fun resolveColor(color: String, fallbackColor: String): Int {
            return try {
                if (color.isNotBlank()) Color.parseColor(color) else Color.parseColor(fallbackColor)
            } catch (exception: Exception) {
                ReviewLogger.e("ProductHighlightTextUtil", exception)
                // buildHighlight catches this and returns empty text, so one bad color blanks the
                // whole result.
                throw IllegalArgumentException("Unknown color $color, $fallbackColor")
            }
        }

        fun applyStyles(styles: JSONArray?, builder: SpannableStringBuilder, text: String): SpannableStringBuilder {
            try {
                // Finds the range by searching the builder's current string, which equals the
                // original text, so the spans land on the same first occurrence that
                // buildHighlight located.
                val startIndex = builder.toString().indexOf(text)
                if (styles != null && startIndex >= 0) {
                    for (i in 0 until styles.length()) {
                        // Unknown attribute names are ignored; each style is set independently
                        // over the same range.
                        when (styles.optString(i)) {
                            "bold" -> builder.setSpan(
                                StyleSpan(Typeface.BOLD), startIndex, startIndex + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            "italic" -> builder.setSpan(
                                StyleSpan(Typeface.ITALIC), startIndex, startIndex + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            "underline" -> builder.setSpan(
                                UnderlineSpan(), startIndex, startIndex + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                // The builder is changed in place and also returned; on an error the spans added
                // so far remain.
                return builder
            } catch (exception: Exception) {
                ReviewLogger.e("ProductHighlightTextUtil", exception)
            }
            return builder
        }
    }
}
