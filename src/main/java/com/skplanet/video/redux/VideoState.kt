/*
 * A player snapshot holding position and duration as Longs, volume defaulting to full 1.0, and
 * lifecycle flags that all start false.
 */
package com.skplanet.video.redux

import androidx.annotation.FloatRange

data class VideoState(
        var currentPosition: Long = 0L,
        var totalDuration: Long = 0L,
        @FloatRange(from = 0.0, to = 1.0) var volume: Float = 1.0F,
        var isLoading: Boolean = false,
        var isPlaying: Boolean = false,
        var isStarted: Boolean = false,
        var isFinished: Boolean = false,
        var isPlayerReady: Boolean = false
)
