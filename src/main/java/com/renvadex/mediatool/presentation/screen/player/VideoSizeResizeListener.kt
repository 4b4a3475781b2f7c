/*
 * Switches the PlayerView's scaling whenever the player reports a new video size: tall portrait
 * videos zoom to fill the view, and all other videos fit inside it.
 */
package com.renvadex.mediatool.presentation.screen.player

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class VideoSizeResizeListener(private val playerView: PlayerView) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val videoHeight = videoSize.height
        val videoWidth = videoSize.width
        val videoRatio = videoHeight.toFloat() / videoWidth.toFloat()
        // The ratio is height over width, so 1080x1920 gives about 1.778 and zooms, while
        // 1080x1350 gives 1.25 and fits.
        val isSnapMovieType = videoHeight > videoWidth && videoRatio > 1.77f
        playerView.resizeMode =
            if (isSnapMovieType) {
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        super.onVideoSizeChanged(videoSize)
    }
}
