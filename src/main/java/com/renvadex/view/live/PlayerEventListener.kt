package com.renvadex.view.live

import androidx.media3.common.PlaybackException

/**
 * Player state callbacks of the live video players. Every callback does nothing unless a listener
 * overrides it.
 */
interface PlayerEventListener {
    fun onPlayerError(error: PlaybackException) {}
    fun onPaused(userPause: Boolean) {}
    fun onBuffering() {}
    fun onPlaying(firstPlaying: Boolean, userPause: Boolean) {}
    fun onReady(isReady: Boolean) {}
    fun onReadyChanged(playWhenReady: Boolean, isBuffering: Boolean) {}
    fun onBufferingChanged(isBuffering: Boolean, playWhenReady: Boolean) {}
    fun onPlayingChanged(playing: Boolean) {}
    fun onFirstFrameRendered() {}
    fun onEnded() {}
}
