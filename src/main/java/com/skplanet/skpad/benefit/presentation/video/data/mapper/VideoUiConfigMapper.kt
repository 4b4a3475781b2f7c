/*
 * Copies icon resource ids from the SDK's VideoUIConfig into a new video-module VideoUiConfig,
 * with -1 marking an icon that was not set.
 */
package com.skplanet.skpad.benefit.presentation.video.data.mapper

import com.skplanet.skpad.benefit.presentation.video.VideoUIConfig
import com.skplanet.video.model.VideoUiConfig

object VideoUiConfigMapper {

    /**
     * VideoUIConfig를 동영상 모듈의 VideoUiConfig로 Mapping
     */
    fun transform(videoUIConfig: VideoUIConfig?): VideoUiConfig {
        // A null config yields the module's default VideoUiConfig unchanged.
        if (videoUIConfig == null)
            return VideoUiConfig()

        val videoUiConfig = VideoUiConfig()
        // When unset, the fullscreen and sound icons are forced to 0. The play, pause, more and
        // replay buttons below instead keep whatever default VideoUiConfig has.
        if (videoUIConfig.fullscreenIcon != -1)
            videoUiConfig.fullscreenBtnResId = videoUIConfig.fullscreenIcon
        else
            videoUiConfig.fullscreenBtnResId = 0

        if (videoUIConfig.soundIconSelector != -1)
            videoUiConfig.soundVolumeSelectorResId = videoUIConfig.soundIconSelector
        else
            videoUiConfig.soundVolumeSelectorResId = 0

        if (videoUIConfig.playButtonIcon != -1)
            videoUiConfig.playBtnResId = videoUIConfig.playButtonIcon

        if (videoUIConfig.pauseButtonIcon != -1)
            videoUiConfig.pauseBtnResId = videoUIConfig.pauseButtonIcon

        if (videoUIConfig.goToButtonIcon != -1)
            videoUiConfig.moreBtnResId = videoUIConfig.goToButtonIcon

        if (videoUIConfig.replayButtonIcon != -1)
            videoUiConfig.replayBtnResId = videoUIConfig.replayButtonIcon
        return videoUiConfig
    }
}
