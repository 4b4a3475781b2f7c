package com.skplanet.video.redux

sealed class LandingAction : SKPAdVideoAction {
    /**
     * 풀스크린으로 넘어 온다
     */
    object LandingToVideoOverlay : LandingAction()

    /**
     * 웹 브라우저로 넘어가서 노출된다
     */
    object LandingToBrowser : LandingAction()

    /**
     * Overlay lifecycle signals, kept separate from the two landing targets above.
     */
    object VideoOverlayCreated : LandingAction()
    object VideoOverlayDestroyed : LandingAction()
}
