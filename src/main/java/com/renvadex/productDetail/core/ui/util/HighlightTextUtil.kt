/*
 * Turns a TextMessage into styled text. The message's own color and attributes are spanned over
 * the whole string, then each highlightTextArray entry is found by its text and gets its own spans
 * over that range. collectSpans joins a color span from parseColor, which falls back to
 * defaultColor, with style spans from createStyleSpans. Span and parse errors are logged through
 * AppLog and not thrown.
 */
package com.renvadex.productDetail.core.ui.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.renvadex.productDetail.core.domain.model.TextMessage
import com.renvadex.util.AppLog

abstract class HighlightTextUtil {
    companion object HighlightHelper {
        fun buildHighlightedText(text: TextMessage, defaultColor: String): SpannedString? {
            val base = text.text

            // A null or empty text yields null instead of an empty span.
            if (base != null && base.isNotEmpty()) {
                val ssb = SpannableStringBuilder()
                ssb.append(base)

                // apply the spans of the base text to the whole text
                collectSpans(text, defaultColor).forEach {
                    // Highlight spans are set after these on sub-ranges, so each highlighted part
                    // carries both its own spans and the whole-text ones.
                    runCatching {
                        ssb.setSpan(it, 0, base.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }.onFailure {
                        AppLog.logger.logError("HighlightTextUtil", it.message)
                    }
                }

                text.highlightTextArray?.forEach { item ->
                    val spans = collectSpans(item, defaultColor)
                    val part = item.text

                    // Null or empty highlight parts are skipped.
                    if (part?.isNotEmpty() == true) {
                        // Only the first occurrence is styled; for base "Save 20% today" and part
                        // "20%", idx is 5 and the span covers 5 until 8. When part is absent, idx
                        // is -1, setSpan throws, and runCatching logs it.
                        val idx = ssb.indexOf(part)
                        val len = part.length

                        spans.forEach {
                            runCatching {
                                ssb.setSpan(it, idx, idx + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }.onFailure {
                                AppLog.logger.logError("HighlightTextUtil", it.message)
                            }
                        }
                    }
                }

                return SpannedString(ssb)
            }

            return null
        }

        fun collectSpans(text: TextMessage, defaultColor: String): List<Any> {
            val spans = mutableListOf<Any>()

            parseColor(text.color, defaultColor)?.let {
                spans.add(it)
            }
            text.attributes?.let {
                spans.addAll(createStyleSpans(it))
            }

            return spans
        }

        fun createStyleSpans(styles: List<String>?): List<Any> = styles?.map {
            // Unknown attribute names become a NORMAL style span, so each input name yields
            // exactly one span.
            when (it) {
                "bold" -> StyleSpan(Typeface.BOLD)
                "italic" -> StyleSpan(Typeface.ITALIC)
                "strikethrough" -> StrikethroughSpan()
                "underline" -> UnderlineSpan()
                else -> StyleSpan(Typeface.NORMAL)
            }
        } ?: listOf()

        // 텍스트 컬러 파싱
        fun parseColor(color: String?, emergencyColor: String?): ForegroundColorSpan? {
            // When color does not parse, emergencyColor is tried instead.
            val parsedColor = runCatching { (Color.parseColor(color)) }
                .recoverCatching {
                    Color.parseColor(emergencyColor)
                }

            // This logs only when the fallback also failed; a first failure that was recovered
            // leaves no log.
            parsedColor.exceptionOrNull()?.let {
                AppLog.logger.logError("HighlightTextUtil", it.message)
            }

            // When neither color parses, no color span is added.
            return parsedColor.getOrNull()?.let {
                ForegroundColorSpan(it)
            }
        }
    }
}
