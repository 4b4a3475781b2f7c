/*
 * Cuts a string to endIndex characters plus "...", and turns null into an empty string.
 */
package com.skplanet.skpad.benefit.utils

object StringUtils {
    @JvmStatic
    fun ellipsis(origin: String?, endIndex: Int): String {
        origin ?: return ""
        return if (origin.length <= endIndex) origin
        else origin.substring(0, endIndex) + "..."
    }
}
