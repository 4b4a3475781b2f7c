/*
 * Declares a video playback engine with a view, lifecycle and loading calls, and publishes player
 * state changes through playerEvents.
 */
package com.skplanet.video.player

import android.view.TextureView
import android.view.View
import androidx.annotation.FloatRange
import com.skplanet.video.redux.PlayerEvents
import io.reactivex.subjects.Subject
interface VideoPlayer {
    val playerView: View?
    val playerEvents: Subject<PlayerEvents>
    fun getDurationInMs(): Long

    fun init()
    fun finish()
    fun stop()
    fun release()
    fun replay(callbackNeeded: Boolean = true)
    fun play()
    fun pause()
    fun prepareIfNotLoaded()
    fun loadVideoFromUrl(url: String)

    fun loadVideoFromTag(tag: String)

    fun setVideoView(textureView: TextureView)
    /**
     * The annotation limits volume to the range 0.0 to 1.0.
     */
    fun setVolume(@FloatRange(0.0, 1.0) volume: Float)
}
