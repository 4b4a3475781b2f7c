/*
 * Actions the video store accepts: loading from a URL or a VAST tag, playback control, replay,
 * volume changes and attaching a TextureView. Object actions carry no data, while data classes
 * compare by their fields.
 */
package com.skplanet.video.redux

import android.view.TextureView
import androidx.annotation.FloatRange

sealed class VideoAction : SKPAdVideoAction {
    data class LoadFromUrl(val url: String) : VideoAction()

    data class LoadFromTag(val vastTag: String) : VideoAction()

    object Init : VideoAction()

    object AutoPlay : VideoAction()

    object Play : VideoAction()

    object Pause : VideoAction()

    object Stop : VideoAction()

    object Release : VideoAction()

    object Finish : VideoAction()

    data class Replay(val callbackNeeded: Boolean = true) : VideoAction()

    object FetchVideoItemAndPlay : VideoAction()

    /**
     * FloatRange is a lint hint only, so values outside 0.0 to 1.0 are not rejected at runtime.
     */
    data class SetVolume(@FloatRange(from = 0.0, to = 1.0) val volume: Float) : VideoAction()

    data class SetVideoView(val textureView: TextureView) : VideoAction()
}
