/*
 * Forwards each playback callback to the listener that a Provider returns when the event happens,
 * and logs the call first. The listener is fetched again on every event, so a host can set, swap
 * or clear it after the wrapper is built. When the provider returns null, the event is only
 * logged. SKPAdVideoView is such a Provider and returns its public videoEventListener.
 */
package com.skplanet.video

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.model.VideoError

/**
 * videoEventListener 로 기능을 위임하는 listener
 */
class VideoEventListenerWrapper(val provider: Provider) : VideoEventListener {
    /**
     * May return null; every forwarding method then skips the call.
     */
    interface Provider {
        fun providesVideoEventListener(): VideoEventListener?
    }

    companion object {
        const val TAG = "VideoEventListenerWrapper"
    }

    /**
     * The error's string form is written into the log line before it is forwarded.
     */
    override fun onError(videoError: VideoError) {
        SKPAdLog.i(TAG, "VideoEventListener.onError() called with: videoErrorStatus = $videoError")
        provider.providesVideoEventListener()?.onError(videoError)
    }

    override fun onFinished() {
        SKPAdLog.i(TAG, "VideoEventListener.onFinished() called")
        provider.providesVideoEventListener()?.onFinished()
    }

    override fun onLanding() {
        SKPAdLog.i(TAG, "VideoEventListener.onLanding() called")
        provider.providesVideoEventListener()?.onLanding()
    }

    override fun onPause() {
        SKPAdLog.i(TAG, "VideoEventListener.onPause() called")
        provider.providesVideoEventListener()?.onPause()
    }

    override fun onReplay() {
        SKPAdLog.i(TAG, "VideoEventListener.onReplay() called")
        provider.providesVideoEventListener()?.onReplay()
    }

    override fun onResume() {
        SKPAdLog.i(TAG, "VideoEventListener.onResume() called")
        provider.providesVideoEventListener()?.onResume()
    }

    override fun onStarted() {
        SKPAdLog.i(TAG, "VideoEventListener.onStarted() called")
        provider.providesVideoEventListener()?.onStarted()
    }

    override fun onVolumeChanged(volume: Float) {
        SKPAdLog.i(TAG, "VideoEventListener.onVolumeChanged() called. volume: $volume")
        provider.providesVideoEventListener()?.onVolumeChanged(volume)
    }
}
