/*
 * A player listener whose only active handler sets the player view's resize mode from the video's
 * shape. Tall portrait videos get mode 4 and all others get mode 0, while the other callbacks are
 * empty.
 */
package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.video.shareplayer.SharePlayer
import com.renvadex.util.Logger

class VideoPlayerListenerImpl : SharePlayer.PlayerEventListener {
    override fun onPlayStart() {

    }

    override fun onPlayEnd() {
    }

    override fun onVideoSizeChanged(
        videoInfo: SharePlayer.VideoInfo,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        try {
            // Example: 720x1280 gives 1280/720 ≈ 1.78, which is at least 1.5, so mode 4. 1080x1440
            // gives 1.33, so mode 0. Landscape or square always gives 0.
            if(width<height) {
                // Float division means a zero width with a positive height yields infinity and
                // mode 4, rather than throwing.
                if((height/width.toFloat())>=1.5f) {
                    videoInfo.player.playerView.resizeMode = 4
                } else {
                    videoInfo.player.playerView.resizeMode = 0
                }
            } else {
                videoInfo.player.playerView.resizeMode = 0
            }
        } catch (e: Exception) {
            Logger.logException("Live11ShareLogic", e)
        }
    }

    override fun onProgress(position: Long, bufferedPosition: Long, bufferedPercentage: Int, duration: Long) {

    }

    override fun onPlayerReady(videoInfo: SharePlayer.VideoInfo, playWhenReady: Boolean) {

    }

    override fun onSeek(positionMs: Long) {
    }


}
