/*
 * Declares the dependency graph for one video ad. Factory.create takes the context, the initial
 * app state, usecases, UI customizers, the auth manager, the player's ad-view provider, the
 * landing caller and the event listeners. It returns a component whose inject methods fill the
 * dependencies of an SKPAdVideoView or a VideoLandingActivity. The SKPAdVideoScope annotation ties
 * the component to providers marked with the same scope.
 */
package com.skplanet.video.di

import android.content.Context
import com.skplanet.video.CustomOverlayProvider
import com.skplanet.video.SKPAdVideoView
import com.skplanet.video.VideoClickChecker
import com.skplanet.video.VideoEventListener
import com.skplanet.video.VideoRewardEventListener
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.domain.LandingBrowserUsecase
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase
import com.skplanet.video.domain.RequestEventUrlsUsecase
import com.skplanet.video.domain.RequestRewardPostbackUsecase
import com.skplanet.video.landing.VideoLandingActivity
import com.skplanet.video.landing.VideoLandingCaller
import com.skplanet.video.player.exo.ExoVideoPlayer
import com.skplanet.video.redux.SKPAdVideoAppState

@SKPAdVideoScope
interface SKPAdVideoComponent {
    interface Factory {
        /**
         * The caller supplies every argument at creation. customOverlayProvider alone may be null,
         * and in that case providesStore adds no custom middleware.
         */
        fun create(
            context: Context,

            initialSKPAdVideoAppState: SKPAdVideoAppState,

            // usecases
            requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
            requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
            requestEventUrlsUsecase: RequestEventUrlsUsecase,
            landingBrowserUsecase: LandingBrowserUsecase,

            // ui customizers
            customOverlayProvider: CustomOverlayProvider<SKPAdVideoAppState>?,
            videoClickChecker: VideoClickChecker,

            videoAuthManager: VideoAuthManager,

            adsViewProvider: ExoVideoPlayer.AdViewProvider,

            // landing caller
            videoLandingCaller: VideoLandingCaller<SKPAdVideoAppState>,

            // video event listener
            videoEventListener: VideoEventListener,
            videoRewardEventListener: VideoRewardEventListener
        ): SKPAdVideoComponent
    }

    fun inject(skpAdVideoView: SKPAdVideoView)

    fun inject(videoLandingActivity: VideoLandingActivity)
}
