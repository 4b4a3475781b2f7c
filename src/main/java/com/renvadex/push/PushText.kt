/*
 * Wraps push text that is rendered through HtmlCompat, either as plain HTML or with its
 * single-quoted parts colored. Newlines become br tags first, because HTML parsing would otherwise
 * collapse them.
 */
package com.renvadex.push

import android.text.Spanned

import androidx.core.text.HtmlCompat

import kotlin.text.Regex

sealed class PushText(val text: String) {
    class ColoredText(text: String) : PushText(text) {
        override fun toSpanned(): Spanned {
            return HtmlCompat.fromHtml(colorize(text).withLineBreaks(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        fun colorize(text: String, color: String = "FF0038"): String {
            // Each quoted segment loses its quotes and is wrapped in a font tag, so "Sale 'today'"
            // becomes "Sale <font color='#FF0038'>today</font>"; an unpaired quote stays as plain
            // text.
            val regex = Regex("'([^']*)'")
            HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_LEGACY)
            return text.replace(regex) { result ->
                "<font color='#$color'>${result.groups[1]?.value ?: ""}</font>"
            }
        }
    }

    class HtmlText(text: String) : PushText(text) {
        override fun toSpanned(): Spanned {
            return HtmlCompat.fromHtml(text.withLineBreaks(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    fun String.withLineBreaks(): String {
        return replace("\n", "<br>")
    }

    /**
     * Returns a new instance of the same subtype and leaves this one unchanged.
     */
    fun append(text: String): PushText = when (this) {
        is ColoredText -> ColoredText(this.text + text)
        is HtmlText -> HtmlText(this.text + text)
    }

    abstract fun toSpanned(): Spanned
}
