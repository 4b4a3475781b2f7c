/*
 * Pairs a nullable color string with nullable text, both read-only.
 */
package com.renvadex.subfragment.live11.models

data class HighlightText (
        val color: String?,
        val text: String?
)
