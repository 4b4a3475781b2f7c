/*
 * Colours every match of a regular expression in a text field's visible text without changing the
 * characters themselves.
 */
package com.renvadex.mediatool.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class RegexHighlightTransformation(private val pattern: String?) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // A null or empty pattern returns the text as is, before any Regex is built.
        if (pattern.isNullOrEmpty()) return TransformedText(text, OffsetMapping.Identity)

        val annotatedString = buildAnnotatedString {
            append(text.text)

            val regex = Regex(pattern)
            // Match ranges are inclusive, hence last + 1 as the exclusive end: a match over
            // indices 2..4 styles offsets 2 to 5.
            regex.findAll(text.text).forEach { matchResult ->
                addStyle(
                    SpanStyle(
                        color = Color(0xFF0B83E6) // 정규식에 맞는 텍스트 색상 설정
                    ),
                    matchResult.range.first,
                    matchResult.range.last + 1
                )
            }
        }

        // Only styles are added and the characters stay the same, so identity offset mapping keeps
        // cursor positions correct.
        return TransformedText(annotatedString, OffsetMapping.Identity)
    }
}
