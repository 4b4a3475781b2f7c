/*
 * Two sealed subtypes describe the status bar area. ExpandEdge carries only isDark, while
 * NotExpandEdge also holds a background colour, defaulting to white with isDark false, and can
 * correct its flag through resolveEdge.
 */
package com.renvadex.util

import android.graphics.Color

sealed class StatusBarArea(
    private val dark: Boolean
) {

    abstract val isDark: Boolean

    data class ExpandEdge(
        override val isDark: Boolean
    ) : StatusBarArea(isDark)

    data class NotExpandEdge(
        val backgroundColor: Int = Color.WHITE,
        override val isDark: Boolean = false
    ) : StatusBarArea(isDark) {

        // 배경색에 맞게 isDark 값을 보정한 객체를 반환한다
        fun resolveEdge(): NotExpandEdge {
            // Example: NotExpandEdge(Color.WHITE, true) resolves to NotExpandEdge(Color.WHITE,
            // false). A matching flag or an unlisted colour returns this, so no copy is made.
            return when (backgroundColor) {
                // 흰색 배경이면 isDark를 false로
                Color.WHITE -> {
                    if (isDark) {
                        NotExpandEdge(backgroundColor, false)
                    } else this
                }

                Color.BLACK -> {
                    // 검은색 배경이면 isDark를 true로
                    if (!isDark) {
                        NotExpandEdge(backgroundColor, true)
                    } else this
                }

                // 연회색 배경
                0xFFF4F4F4.toInt() -> {
                    if (isDark) {
                        NotExpandEdge(backgroundColor, false)
                    } else this
                }

                else -> this
            }
        }
    }
}
