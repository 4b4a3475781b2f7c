/*
 * Turns plain or already-styled text into a SpannableString and adds color, bold, italic and size
 * spans, parsing color hex strings into ints first. Every styling path starts from
 * toSpannablePair, which returns both the spannable and a plain String used for index lookups.
 * Every color goes through parseColor, so a bad hex string leaves the text uncolored instead of
 * throwing. Exceptions raised while spans are being set are logged, and the partly styled text is
 * returned. The aliases at the end only forward to these methods.
 */
package com.renvadex.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * SpannableString 생성 및 색상/스타일 span 적용을 한 곳에서 처리하는 매니저.
 */
abstract class SpannableTextManager {
    companion object {

        /**
         * CharSequence → SpannableString 생성 (null-safe).
         * 빈 문자열 또는 null이면 빈 SpannableString 반환.
         */
        fun toSpannablePair(text: CharSequence?): Pair<SpannableString, String> {
            // Returning both values lets callers search the plain String while setting spans on
            // the copy; a Spanned input keeps its existing spans in the copy.
            val str = text?.toString() ?: ""
            val spannable = if (text is Spanned) SpannableString(text) else SpannableString(str)
            return Pair(spannable, str)
        }

        /**
         * Int color 기반 실제 스타일 적용 (내부 공통 로직)
         */
        fun applyColorSpan(text: CharSequence?, colorText: String?, colorInt: Int?): SpannableString {
            val (spannable, str) = toSpannablePair(text)
            return try {
                // This return leaves the whole function, so empty text comes back as an empty
                // SpannableString.
                if (str.isEmpty()) return spannable
                if (!colorText.isNullOrEmpty() && colorInt != null && str.contains(colorText)) {
                    // Only the first occurrence is colored: text "Total 1,000" with colorText
                    // "1,000" gives start 6 and end 11.
                    val start = str.indexOf(colorText)
                    val end = start + colorText.length
                    if (start >= 0 && end <= str.length) {
                        spannable.setSpan(ForegroundColorSpan(colorInt), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                spannable
            } catch (e: Exception) {
                AppLog.logException("SpannableTextManager", e)
                spannable
            }
        }

        /**
         * 전달받은 colorHex 값으로 colorText 위치에 색상 span 적용
         */
        @JvmStatic
        fun applyColorSpanByHex(text: CharSequence?, colorText: String?, colorHex: String?): SpannableString {
            return applyColorSpan(text, colorText, parseColor(colorHex))
        }

        /**
         * 색상 hex 문자열 → Int 변환 (null/blank/파싱 실패 시 null 반환).
         */
        fun parseColor(hex: String?): Int? {
            if (hex.isNullOrEmpty()) return null
            return try {
                // A missing hash sign is added, so "FF0000" and "#FF0000" parse alike; a string
                // that Color.parseColor rejects is logged and becomes null, which callers treat as
                // no color.
                val colorStr = if (hex.startsWith("#")) hex else "#$hex"
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                AppLog.logException("SpannableTextManager", e)
                null
            }
        }

        /**
         * 전체 텍스트에 색상 + bold + italic + fontSize 적용.
         */
        fun applyStyles(
            text: CharSequence?,
            colorHex: String? = null,
            isBold: Boolean = false,
            isItalic: Boolean = false,
            fontSize: Int = 0,
            listBold: Int = 0
        ): SpannableString {
            val (spannable, str) = toSpannablePair(text)
            if (str.isEmpty()) return spannable

            return try {
                parseColor(colorHex)?.let { colorInt -> spannable.setSpan(ForegroundColorSpan(colorInt), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                when {
                    isBold && isItalic -> spannable.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    isBold -> spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    isItalic -> spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (fontSize > 0) {
                    // The true argument marks the size as dp, so fontSize 14 means 14dp, not 14px.
                    spannable.setSpan(AbsoluteSizeSpan(fontSize, true), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (listBold > 0) {
                    // listBold goes straight into StyleSpan as a Typeface style value and is added
                    // on top of any style span set above.
                    spannable.setSpan(StyleSpan(listBold), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                spannable
            } catch (e: Exception) {
                AppLog.logException("SpannableTextManager", e)
                spannable
            }
        }

        /**
         * 색상만 적용하는 간단한 버전
         */
        @JvmStatic
        fun applyColorHex(text: CharSequence?, colorHex: String?): SpannableString {
            // Unlike formatText, this always returns a new SpannableString, even when colorHex is
            // null or does not parse.
            return applyStyles(text, colorHex, isBold = false, isItalic = false, fontSize = 0, listBold = 0)
        }

        /**
         * 하이라이트 색상 및 볼드 적용.
         *
         * @param text 원본 텍스트
         * @param highlightColor 전체 텍스트에 적용할 색상
         * @param boldText 볼드 처리할 텍스트
         * @param specificText 특정 하이라이트 텍스트
         * @param specificColor 특정 하이라이트 색상
         */
        @JvmStatic
        fun applyHighlights(
            text: CharSequence?,
            highlightColor: String?,
            boldText: String?,
            specificText: String?,
            specificColor: String?
        ): SpannableString {
            val (spannable, str) = toSpannablePair(text)
            return try {
                if (str.isEmpty()) return spannable

                // 1. 공통 하이라이트: 전체 텍스트에 highlightColor 적용
                parseColor(highlightColor)?.let { colorInt ->
                    spannable.setSpan(
                        ForegroundColorSpan(colorInt),
                        0,
                        str.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // 2. 특정 하이라이트 (specificText / specificColor)
                if (!specificText.isNullOrEmpty() && !specificColor.isNullOrEmpty()) {
                    // This color span is added after the whole-text color span and covers only the
                    // first match; it is skipped when either argument is empty, when the text
                    // lacks specificText, or when specificColor does not parse.
                    val start = str.indexOf(specificText)
                    val end = start + specificText.length
                    if (start >= 0 && end <= str.length) {
                        parseColor(specificColor)?.let { colorInt ->
                            spannable.setSpan(
                                ForegroundColorSpan(colorInt),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }

                // 3. 볼드 처리 (boldText)
                if (!boldText.isNullOrEmpty()) {
                    // Bold applies to the first match only, whatever the two color steps above
                    // did.
                    val start = str.indexOf(boldText)
                    val end = start + boldText.length
                    if (start >= 0 && end <= str.length) {
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                spannable
            } catch (e: Exception) {
                AppLog.logException("SpannableTextManager", e)
                spannable
            }
        }

        /**
         * 텍스트 포맷팅
         */
        @JvmStatic
        fun formatText(text: CharSequence?, color: String? = null, bold: Boolean = false, size: Int = 0): CharSequence {
            // Null or empty text becomes an empty String rather than a SpannableString.
            if (text.isNullOrEmpty()) return ""

            val hasColor = !color.isNullOrEmpty()
            val hasFormatting = bold || size > 0

            // With no color, no bold and no size, the original object comes back as it is, spans
            // included; italic is never requested on this path.
            if (!hasColor && !hasFormatting) return text

            return applyStyles(text, color, bold, false, size, 0)
        }

        /**
         * 텍스트 결합
         */
        fun concatTexts(text1: CharSequence?, color1: String?, text2: CharSequence?, color2: String?, separator: String? = null): CharSequence {
            return try {
                // Each part is colored on its own before joining, so color1 covers only text1.
                val t1 = formatText(text1, color1, false, 0)
                val t2 = formatText(text2, color2, false, 0)

                if (t1.isEmpty() && t2.isEmpty()) ""
                else if (t1.isNotEmpty() && t2.isEmpty()) t1
                else if (t1.isEmpty()) t2
                else {
                    // The separator appears only when both parts are non-empty; TextUtils.concat
                    // keeps the spans of each piece.
                    if (separator.isNullOrEmpty()) TextUtils.concat(t1, t2)
                    else TextUtils.concat(t1, separator, t2)
                }
            } catch (e: Exception) {
                AppLog.logException("SpannableTextManager", e)
                ""
            }
        }

        // Other names the cells give the calls above (TextStyler).
        @JvmStatic fun applyStyledColor(text: CharSequence?, colorHex: String?) = applyColorHex(text, colorHex)
        @JvmStatic fun colorText(text: CharSequence?, colorHex: String?) = applyColorHex(text, colorHex)
        @JvmStatic fun style(text: CharSequence?, colorHex: String?) = applyColorHex(text, colorHex)
        /**
         * These two go through formatText, so with an empty color they return the text itself,
         * while the three above always build a SpannableString.
         */
        @JvmStatic fun toColoredText(text: CharSequence?, colorHex: String?) = formatText(text, colorHex)
        @JvmStatic fun buildStyledText(text: CharSequence?, colorHex: String?) = formatText(text, colorHex)
        @JvmStatic fun highlight(text: CharSequence?, color: String?, boldText: String?, specificText: String?, specificColor: String?) =
            applyHighlights(text, color, boldText, specificText, specificColor)
        /**
         * These accessibility helpers only forward to AccessibilityUtil.
         */
        @JvmStatic fun setContentDescription(view: android.view.View, vararg parts: String?) = AccessibilityUtil.setDescriptionParts(view, *parts)
        @JvmStatic fun setAccessibilityRole(view: android.widget.TextView, role: String?) = AccessibilityUtil.appendDescription(view, role)
    }
}
