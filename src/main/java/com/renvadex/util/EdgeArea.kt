/*
 * A sealed type with one shown subtype, NotExpandColorEdge, which pairs a background colour with
 * an isDark flag. resolveEdge returns a copy whose isDark agrees with three fixed colours.
 */
package com.renvadex.util

import android.graphics.Color

sealed class EdgeArea(
    private val dark: Boolean
) {

    abstract val isDark: Boolean

    data class NotExpandColorEdge(
        val backgroundColor: Int = Color.WHITE,
        override val isDark: Boolean = false
    ) : EdgeArea(isDark) {

        // 배경색에 맞게 isDark 값을 보정한 객체를 반환한다
        fun resolveEdge(): NotExpandColorEdge {
            // Example: NotExpandColorEdge(Color.BLACK, false) resolves to
            // NotExpandColorEdge(Color.BLACK, true). When the flag already agrees, or for any
            // other colour, the same instance is returned.
            return when (backgroundColor) {
                // 흰색 배경이면 isDark를 false로
                Color.WHITE -> {
                    if (isDark) {
                        NotExpandColorEdge(backgroundColor, false)
                    } else this
                }

                Color.BLACK -> {
                    // 검은색 배경이면 isDark를 true로
                    if (!isDark) {
                        NotExpandColorEdge(backgroundColor, true)
                    } else this
                }

                // 연회색 배경
                0xFFF4F4F4.toInt() -> {
                    if (isDark) {
                        NotExpandColorEdge(backgroundColor, false)
                    } else this
                }

                else -> this
            }
        }
    }
}
