/*
 * Drives controller visibility for the SKPAdVideoAppState store. A play click fetches and starts
 * the video and hides the controller, and a pause click dispatches Pause. Playback changes hide
 * the controller while playing or after finishing, but show it when paused mid-video. Surface taps
 * toggle it only when the video is neither playing nor finished. State is read before the action
 * is passed on to next, and every action is forwarded.
 */
package com.skplanet.video.middlewares

import com.skplanet.video.redux.Action
import com.skplanet.video.redux.ControllerAction
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction

import javax.inject.Inject

class BenefitControllerMiddleware @Inject constructor() : Middleware<SKPAdVideoAppState> {

    override fun invoke(store: Store<SKPAdVideoAppState>, action: Action, next: DispatchFunction) {
        when(action) {
            is ScreenAction.ClickPlayBtn -> {
                // Fetch-and-play is dispatched before the hide, so it goes through the store
                // first.
                store.dispatch(VideoAction.FetchVideoItemAndPlay)
                store.dispatch(ControllerAction.SetControllerVisibility(false))
            }
            is ScreenAction.ClickPauseBtn -> {
                store.dispatch(VideoAction.Pause)
            }
            is PlayerEvents.Playing -> {
                if (action.isPlaying) {
                    store.dispatch(ControllerAction.SetControllerVisibility(false))
                } else {
                    // Not playing covers both a pause and the stop at the end. isFinished tells
                    // them apart, so the controller stays hidden after completion.
                    if (store.state.skpAdVideoState.videoState.isFinished) {
                        store.dispatch(ControllerAction.SetControllerVisibility(false))
                    } else {
                        store.dispatch(ControllerAction.SetControllerVisibility(true))
                    }
                }
            }
            is PlayerEvents.FinishedStateChanged -> {
                if (action.isFinished) {
                    store.dispatch(ControllerAction.SetControllerVisibility(false))
                }
            }
            is ScreenAction.ClickSurface -> {
                val state: SKPAdVideoState = store.state.skpAdVideoState()
                if (!state.videoState.isPlaying && !state.videoState.isFinished) {
                    if (state.controllerState.controllerShown) store.dispatch(ControllerAction.SetControllerVisibility(false))
                    else store.dispatch(ControllerAction.SetControllerVisibility(true))
                }
            }
        }
        next.dispatch(action)
    }
}
