/*
 * Describes one thumbnail candidate: a bitmap or URL, a quality flag, a fixed position in
 * milliseconds and a mutable selection flag.
 */
package com.renvadex.mediatool.presentation.screen.register.model

import android.graphics.Bitmap

data class Thumbnail(
    var bitmap: Bitmap? = null,
    var thumbnailUrl: String = "",
    var isHighQuality: Boolean = false,
    val positionMs: Long = 0L,
    var isSelected: Boolean = false // 선택 여부
) {
    companion object {
        /**
         * Same as calling the constructor with no arguments.
         */
        fun createDefault(): Thumbnail = Thumbnail()
    }
}
