/*
 * Models user clicks on the video ad screen as a sealed set of SKPAdVideoAction types, so a when
 * over ScreenAction can cover every case.
 */
package com.skplanet.video.redux

import android.content.Context

sealed class ScreenAction : SKPAdVideoAction {

    /**
     * One of only two actions that carry a Context, here and in ClickBackBtn; the rest are
     * data-free singletons.
     */
    data class ClickCallToActionOnProgress(val context: Context) : ScreenAction()

    object ClickRewardAlertBtn : ScreenAction()

    object ClickPlayBtn : ScreenAction()

    object ClickPauseBtn : ScreenAction()

    object ClickFullscreenBtn : ScreenAction()

    data class ClickBackBtn(val context: Context) : ScreenAction()

    object ClickLandingBtn : ScreenAction()

    object ClickSurface : ScreenAction()

    object ClickReplayBtn : ScreenAction()

    object ClickCloseBtn : ScreenAction()

    object ClickAdChoiceOnProgress : ScreenAction()
}
