/*
 * Provides the video player and the redux-style store, and declares bindings that expose each
 * concrete middleware as Middleware<SKPAdVideoAppState>. providesStore combines the reducer, the
 * middlewares and the initial state into a Store, then bridges the player's event stream into it.
 * Player events therefore travel the same dispatch path as UI actions.
 */
package com.skplanet.video.di

import android.content.Context
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.CustomOverlayProvider
import com.skplanet.video.middlewares.AudioFocusMiddleware
import com.skplanet.video.middlewares.BackMiddleware
import com.skplanet.video.middlewares.BenefitControllerMiddleware
import com.skplanet.video.middlewares.ErrorHandlerMiddleware
import com.skplanet.video.middlewares.EventCallbackMiddleware
import com.skplanet.video.middlewares.LandingFullscreenMiddleware
import com.skplanet.video.middlewares.PlayerMiddleware
import com.skplanet.video.middlewares.RewardMiddleware
import com.skplanet.video.middlewares.TrackerMiddleware
import com.skplanet.video.middlewares.VideoLoaderMiddleware
import com.skplanet.video.player.VideoPlayer
import com.skplanet.video.player.exo.ExoVideoPlayer
import com.skplanet.video.reducers.SKPAdVideoAppReducer
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.Store
import io.reactivex.android.schedulers.AndroidSchedulers

object SKPAdVideoModule {
    const val TAG = "SKPAdVideoModule"

    /**
     * Returns the ExoVideoPlayer implementation behind the VideoPlayer interface. providesStore
     * subscribes to the playerEvents of whichever instance it receives.
     */
    @SKPAdVideoScope
    fun providesPlayer(
        context: Context,
        adsViewProvider: ExoVideoPlayer.AdViewProvider
    ): VideoPlayer {
        // Only adViewProvider is passed by name, so the remaining constructor parameters keep
        // their defaults.
        return ExoVideoPlayer(context, adViewProvider = adsViewProvider)
    }

    @SKPAdVideoScope
    fun providesStore(
        player: VideoPlayer,
        middlewareSet: @JvmSuppressWildcards Set<Middleware<SKPAdVideoAppState>>,
        initialSKPAdVideoAppState: SKPAdVideoAppState,
        customOverlayProvider: CustomOverlayProvider<SKPAdVideoAppState>?
    ): Store<SKPAdVideoAppState> {
        val reducer = SKPAdVideoAppReducer()
        // Copied into a mutable list so the optional custom middleware can be appended after every
        // middleware from the set.
        val mutableMiddlewares: MutableList<Middleware<SKPAdVideoAppState>> = middlewareSet.toMutableList()
        customOverlayProvider?.provideMiddleware()?.let {
            mutableMiddlewares.add(it)
        }

        val store = Store(reducer, mutableMiddlewares, initialSKPAdVideoAppState)

        // player event handle here
        player.playerEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ action: PlayerEvents ->
                    store.dispatch(action)
                }) { ex: Throwable ->
                    SKPAdLog.e(TAG, ex)
                }
        return store
    }

    /**
     * Abstract binding declarations, one per middleware, each exposing its concrete middleware
     * under the shared Middleware<SKPAdVideoAppState> type.
     */
    abstract class MiddlewareBindModule {
        abstract fun bindsBenefitControllerMiddleware(benefitControllerMiddleware: BenefitControllerMiddleware): Middleware<SKPAdVideoAppState>

        abstract fun bindsAudioFocusMiddleware(audioFocusMiddleware: AudioFocusMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsBackMiddleware(backMiddleware: BackMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsEventCallbackMiddleware(eventCallbackMiddleware: EventCallbackMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsErrorHandlerMiddleware(errorHandlerMiddleware: ErrorHandlerMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsLandingFullscreenMiddleware(landingFullscreenMiddleware: LandingFullscreenMiddleware): Middleware<SKPAdVideoAppState>

        abstract fun bindsPlayerMiddleware(playerMiddleware: PlayerMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsRewardMiddleware(rewardMiddleware: RewardMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsTrackerMiddleware(trackerMiddleware: TrackerMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>

        abstract fun bindsVideoLoaderMiddleware(videoLoaderMiddleware: VideoLoaderMiddleware<SKPAdVideoAppState>): Middleware<SKPAdVideoAppState>
    }
}
