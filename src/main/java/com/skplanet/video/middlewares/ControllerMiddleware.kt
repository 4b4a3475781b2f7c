/*
 * Turns play and pause clicks into FetchVideoItemAndPlay and Pause, and toggles the controller on
 * surface taps unless the video has finished. Showing the controller starts a one-shot timer of
 * controllerMaxShownDuration seconds that hides it again. Finishing the video cancels that timer
 * and hides the controller. Each new timer disposes the previous one first, so at most one
 * countdown is pending, and every action is forwarded to next.
 */
package com.skplanet.video.middlewares

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.ControllerAction
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class ControllerMiddleware<T : SKPAdVideoAppStateContainer> : Middleware<T> {

    /**
     * The pending auto-hide countdown. It stays null until a tap first shows the controller.
     */
    private var controllerTimerDisposable: Disposable? = null

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is ScreenAction.ClickPlayBtn -> {
                store.dispatch(VideoAction.FetchVideoItemAndPlay)
            }
            is ScreenAction.ClickPauseBtn -> {
                store.dispatch(VideoAction.Pause)
            }
            is PlayerEvents.FinishedStateChanged -> {
                if (action.isFinished) {
                    controllerTimerDisposable?.dispose()
                    store.dispatch(ControllerAction.SetControllerVisibility(false))
                }
            }
            is ScreenAction.ClickSurface -> {
                val state: SKPAdVideoState = store.state.skpAdVideoState()
                // Taps toggle the controller while it is playing or paused; only a finished video
                // ignores them.
                if (!state.videoState.isFinished) {
                    if (state.controllerState.controllerShown) store.dispatch(
                        ControllerAction.SetControllerVisibility(
                            false
                        )
                    )
                    else {
                        store.dispatch(ControllerAction.SetControllerVisibility(true))
                        // Disposing the old timer first restarts the countdown. For example, with
                        // a duration of 5, shown at 0 s, hidden by a tap at 2 s and shown again at
                        // 3 s, the controller hides at 8 s rather than 5 s.
                        controllerTimerDisposable?.dispose()
                        // 최대 노출 시간이 지나면 컨트롤러를 숨긴다
                        controllerTimerDisposable =
                            Observable.timer(
                                state.controllerState.controllerMaxShownDuration,
                                TimeUnit.SECONDS
                            )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // observeOn puts this dispatch on the main thread, because
                                    // Observable.timer emits on a background scheduler.
                                    store.dispatch(ControllerAction.SetControllerVisibility(false))
                                }, { e: Throwable ->
                                    SKPAdLog.e(TAG, e)
                                })
                    }
                }
            }
        }
        next.dispatch(action)
    }

    companion object {
        private const val TAG = "ControllerMiddleware"
    }
}
