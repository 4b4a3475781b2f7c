/*
 * An action that carries a VideoUiConfig to replace the stored UI configuration.
 */
package com.skplanet.video.redux

import com.skplanet.video.model.VideoUiConfig

sealed class UiResourceAction : SKPAdVideoAction {
    data class SetVideoUiConfig(val videoUiConfig: VideoUiConfig) : UiResourceAction()
}
