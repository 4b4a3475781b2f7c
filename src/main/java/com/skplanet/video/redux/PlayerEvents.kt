/*
 * Player event actions, with singletons for signals that carry no data and data classes for values
 * such as loading, playing, started and finished flags.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.PlayerError

sealed class PlayerEvents : SKPAdVideoAction {
    object RenderedFirstFrame : PlayerEvents()
    /**
     * Keeps both the PlayerError category and the Throwable that caused it.
     */
    data class Error(val playerError: PlayerError, val cause: Throwable) : PlayerEvents()
    data class Loading(val isLoading: Boolean) : PlayerEvents()
    object PlayerReady : PlayerEvents()
    data class Playing(val isPlaying: Boolean) : PlayerEvents()
    object Resumed : PlayerEvents()
    object Paused : PlayerEvents()
    /**
     * Carries position and total duration together as Long values.
     */
    data class ProgressChanged(val currentPosition: Long, val totalDuration: Long) : PlayerEvents()
    data class StartedStateChanged(val isStarted: Boolean) : PlayerEvents()
    data class FinishedStateChanged(val isFinished: Boolean) : PlayerEvents()
    object Replayed : PlayerEvents()
}
