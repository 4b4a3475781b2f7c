/*
 * Turns landing and fullscreen screen actions into follow-up dispatches, but only while the user
 * is logged in and the click checker allows a click. A landing-button click pauses playback and
 * re-dispatches a browser landing, which opens the campaign's vastClickThrough through the browser
 * use case. A fullscreen click does one of three things. Once the campaign is participated, it is
 * rejected with an AlreadyParticipated error. If the video overlay is already landed, it toggles
 * between expand and collapse. Otherwise it pauses, fetches the video item if needed, and then
 * dispatches LandingToVideoOverlay, which this middleware answers by notifying the landing caller.
 */
package com.skplanet.video.middlewares

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.VideoClickChecker
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.domain.LandingBrowserUsecase
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase
import com.skplanet.video.landing.VideoLandingCaller
import com.skplanet.video.model.NetworkType
import com.skplanet.video.model.VideoError
import com.skplanet.video.model.VideoItem
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.CampaignAction
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.FullscreenAction
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.Utils
import javax.inject.Inject

class LandingFullscreenMiddleware @Inject constructor(
    private val context: Context,
    private val clickAndFetchUsecase: RequestClickAndFetchVideoItemUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val landingCaller: VideoLandingCaller<SKPAdVideoAppState>,
    private val clickChecker: VideoClickChecker,
    private val authManager: VideoAuthManager
) : Middleware<SKPAdVideoAppState> {
    companion object {
        const val TAG = "LandingFullscreenMiddleware"
    }

    /**
     * The gate wraps the whole body, including next.dispatch. When isLogin is false or canClick()
     * returns false, the action is dropped and never reaches later middlewares or the reducer.
     * canClick() is consulted only when the user is logged in, because of short-circuit
     * evaluation.
     */
    override fun invoke(store: Store<SKPAdVideoAppState>, action: Action, next: DispatchFunction) {
        if (authManager.isLogin && clickChecker.canClick()) {
            when (action) {
                is ScreenAction.ClickLandingBtn -> {
                    // Both dispatches run through the full chain, including this middleware again,
                    // before ClickLandingBtn itself is forwarded at the bottom. So the pause is
                    // applied before the browser landing starts.
                    store.dispatch(VideoAction.Pause)
                    store.dispatch(LandingAction.LandingToBrowser)
                }
                is LandingAction.LandingToBrowser -> {
                    val clickThrough =
                        store.state.skpAdVideoState().campaignState.vastClickThrough
                    // The success callback does nothing and errors are only logged. A failed
                    // browser landing therefore dispatches nothing and leaves the state unchanged.
                    landingBrowserUsecase.landing(clickThrough)
                        .subscribe(
                            { },
                            { SKPAdLog.e(TAG, it) }
                        )
                }
                is ScreenAction.ClickFullscreenBtn -> {
                    SKPAdLog.d(
                        TAG,
                        "invoke called! ScreenAction.ClickFullscreenBtn " +
                                "Received! store.state.skpAdVideoState.landingState.isLandedToVideoOverlay:" +
                                "${store.state.skpAdVideoState.landingState.isLandedToVideoOverlay}"
                    )

                    // Returning here skips next.dispatch. Once the campaign is participated,
                    // ClickFullscreenBtn never reaches the reducers; only the error event is
                    // dispatched.
                    if (store.state.skpAdVideoState.campaignState.isParticipated) {
                        // already complete reward
                        store.dispatch(ErrorEvents.Error(VideoError.AlreadyParticipated))
                        return
                    } else {
                        if (store.state.skpAdVideoState.landingState.isLandedToVideoOverlay) {
                            // clicked when landed to video overlay
                            clickFullscreenBtnWhenLanded(store)
                        } else {
                            // clicked when not landed to video overlay
                            clickFullscreenBtnWhenNotLanded(store)
                        }
                    }
                }
                is LandingAction.LandingToVideoOverlay -> {
                    // Only a notification happens here. Any overlay state change is left to
                    // whatever handles the action after it is forwarded below.
                    landingCaller.onLandingStart()
                }
            }
            next.dispatch(action)
        }
    }

    @VisibleForTesting
    fun clickFullscreenBtnWhenLanded(store: Store<SKPAdVideoAppState>) {
        SKPAdLog.d(
            TAG, "clickFullscreenBtnWhenLanded called!" +
                    " store.state.skpAdVideoState().fullscreenState.isExpanded:" +
                    "${store.state.skpAdVideoState().fullscreenState.isExpanded}"
        )
        // Example: if isExpanded is false, Expand is dispatched; if it is true, Collapse is
        // dispatched.
        if (store.state.skpAdVideoState().fullscreenState.isExpanded) {
            store.dispatch(FullscreenAction.Collapse)
        } else {
            store.dispatch(FullscreenAction.Expand)
        }
    }

    @VisibleForTesting
    fun clickFullscreenBtnWhenNotLanded(store: Store<SKPAdVideoAppState>) {
        SKPAdLog.d(TAG, "clickFullscreenBtnWhenNotLanded called!")

        // The caller is notified before pausing and fetching, so it hears of the request even when
        // the fetch later fails.
        landingCaller.onLandingRequested()

        store.dispatch(VideoAction.Pause)

        // With no item, landing waits for the network fetch. On failure onSuccess is never called,
        // so LandingToVideoOverlay is not dispatched and the video stays paused after the pause
        // dispatched above.
        if (store.state.skpAdVideoState.campaignState.videoItem == null) {
            SKPAdLog.d(TAG, "clickFullscreenBtnWhenNotLanded called! videoItem is null")
            fetchVideoItem(
                store,
                onSuccess = {
                    store.dispatch(LandingAction.LandingToVideoOverlay)
                }
            )
        } else {
            SKPAdLog.d(
                TAG,
                "clickFullscreenBtnWhenNotLanded called! videoItem is not null"
            )
            store.dispatch(LandingAction.LandingToVideoOverlay)
        }
    }

    @SuppressLint("CheckResult")
    fun fetchVideoItem(
        store: Store<SKPAdVideoAppState>,
        onSuccess: (videoItem: VideoItem) -> Unit
    ) {
        // The campaign fields are read once, at call time, and those values are the ones sent with
        // the request.
        val campaignInfo = store.state.skpAdVideoState().campaignState
        // Loading is set to true before the request. Both the success and the error callback set
        // it back to false.
        store.dispatch(PlayerEvents.Loading(true))
        clickAndFetchUsecase.requestClickAndFetchVideoItem(
            campaignInfo.id,
            campaignInfo.rawClickUrl,
            campaignInfo.extraByJsonString,
            campaignInfo.payload
        )
            .subscribe(
                {
                    store.dispatch(PlayerEvents.Loading(false))
                    // The item is stored before onSuccess runs, so anything handling the
                    // LandingToVideoOverlay dispatched from onSuccess already sees a non-null
                    // videoItem.
                    store.dispatch(CampaignAction.UpdateVideoItem(it))
                    onSuccess(it)
                },
                {
                    // Distinguish a disconnected network from other request failures.
                    if (isNetworkConnected().not()) {
                        store.dispatch(
                            ErrorEvents.Error(
                                VideoError.NetworkDisconnected(
                                    NetworkType.RequestClickAndFetchVideoItem
                                )
                            )
                        )
                    } else {
                        store.dispatch(
                            ErrorEvents.Error(
                                VideoError.NetworkErrorOnConnected(
                                    NetworkType.RequestClickAndFetchVideoItem,
                                    it
                                )
                            )
                        )
                    }
                    // On this path loading is cleared after the error is dispatched, whereas the
                    // success path clears it first.
                    store.dispatch(PlayerEvents.Loading(false))
                }
            )
    }

    @VisibleForTesting
    fun isNetworkConnected(): Boolean {
        // Checks current connectivity with the injected context by calling
        // Utils.isNetworkConnected.
        return Utils.isNetworkConnected(context)
    }
}
