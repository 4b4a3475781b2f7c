/*
 * Converts a highlight text, or a list of them, into spanned strings tinted with the given color
 * string.
 */
package com.renvadex.productDetail.core.ui.util

import android.text.SpannedString
import com.renvadex.productDetail.core.domain.model.HighlightText2

// Kotlin extension forms of the SpannedTextKt helpers.

fun HighlightText2.toSpannedText(color: String): SpannedString? = SpannedTextKt.toSpannedText(this, color)

/**
 * Because of type erasure this cast checks only that the result is a List, so its elements are
 * typed as SpannedString without being checked here.
 */
@Suppress("UNCHECKED_CAST")
fun List<*>.toSpannedList(color: String): List<SpannedString> = SpannedTextKt.toSpannedList(this, color) as List<SpannedString>
