/*
 * Parses colour strings into Compose Colors, falling back to a given default when the string is
 * null, blank or unparseable.
 */
package com.renvadex.productDetail.core.ui.compose.util

import androidx.compose.ui.graphics.Color

object ColorUtils2 {
    /**
     * If the default hex itself cannot be parsed, Color.Black is used instead.
     */
    @JvmStatic @JvmName("colorOrDefault")
    fun colorOrDefault(str: String?, defaultColorHex: String): Color =
        colorValueOrDefault(str, parseColorOrNull(defaultColorHex) ?: Color.Black)

    @JvmStatic @JvmName("colorValueOrDefault")
    fun colorValueOrDefault(str: String?, defaultColor: Color): Color = parseColorOrNull(str) ?: defaultColor

    @JvmStatic @JvmName("parseColorOrNull")
    fun parseColorOrNull(str: String?): Color? {
        // Surrounding spaces are trimmed, so " #FF0000 " parses; null or blank input returns null
        // without calling the parser.
        val trimmed = str?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // android.graphics.Color.parseColor throws on unknown formats; runCatching turns that into
        // null.
        return runCatching { Color(android.graphics.Color.parseColor(trimmed)) }.getOrNull()
    }
}
