/*
 * Callbacks for a video's playback, replay, landing and errors; an error may come with a message.
 */
package com.skplanet.skpad.benefit.presentation.video

interface VideoEventListener {
    fun onVideoStarted()

    fun onVideoEnded()

    fun onReplay()

    fun onPause()

    fun onResume()

    fun onLanding()

    fun onError(errorStatus: VideoErrorStatus, message: String?)
}
