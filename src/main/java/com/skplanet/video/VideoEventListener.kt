/*
 * Callbacks for video playback events: errors, start, pause, resume, replay, finish, landing and
 * volume changes.
 */
package com.skplanet.video

import com.skplanet.video.model.VideoError

interface VideoEventListener {
    fun onError(videoError: VideoError)
    fun onFinished()
    fun onLanding()
    fun onPause()
    fun onReplay()
    fun onResume()
    fun onStarted()
    fun onVolumeChanged(volume: Float)
}
