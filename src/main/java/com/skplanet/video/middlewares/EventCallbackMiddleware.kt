/*
 * Reports playback, landing, volume and error actions to the injected VideoEventListener, calling
 * one listener method per matching action. Started and finished are reported only when their flag
 * is true. Resume, pause, replay, landing, volume and error are reported on every dispatch. The
 * callback runs synchronously before the action is forwarded to next, and every action is
 * forwarded.
 */
package com.skplanet.video.middlewares

import com.skplanet.video.VideoEventListener
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction

import javax.inject.Inject

class EventCallbackMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(private val videoEventListener: VideoEventListener) :
    Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.StartedStateChanged -> {
                if (action.isStarted) videoEventListener.onStarted()
            }
            is PlayerEvents.Resumed -> videoEventListener.onResume()
            is PlayerEvents.Paused -> videoEventListener.onPause()
            is PlayerEvents.FinishedStateChanged -> {
                if (action.isFinished) videoEventListener.onFinished()
            }
            is PlayerEvents.Replayed -> videoEventListener.onReplay()
            is LandingAction.LandingToBrowser -> videoEventListener.onLanding()
            is VideoAction.SetVolume -> videoEventListener.onVolumeChanged(action.volume)
            is ErrorEvents.Error -> videoEventListener.onError(action.videoError)
        }

        next.dispatch(action)
    }
}
