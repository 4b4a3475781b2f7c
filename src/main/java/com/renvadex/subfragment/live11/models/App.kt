/*
 * Pairs nullable text with an optional HighlightText.
 */
package com.renvadex.subfragment.live11.models

data class App(
        val highlightText: HighlightText?,
        val text: String?
)
