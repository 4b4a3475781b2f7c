/*
 * Ties audio focus to playback through the store. When playback starts at a nonzero volume, it
 * requests focus. The focus callbacks dispatch actions: gain sets volume 1, loss pauses and
 * ducking sets volume 0.5. Focus is given up once playback finishes, and every action is forwarded
 * to next unchanged.
 */
package com.skplanet.video.middlewares

import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.AudioFocusChecker

import javax.inject.Inject

class AudioFocusMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    private val audioFocusChecker: AudioFocusChecker
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {

        when (action) {
            is PlayerEvents.StartedStateChanged -> {
                // A volume of exactly 0f means muted, so no focus is requested. Any other value,
                // for example 0.3f, triggers the request.
                if (action.isStarted && store.state.skpAdVideoState().videoState.volume != 0f) {
                    audioFocusChecker.requestAudioFocus(object : AudioFocusChecker.AudioFocusListener {
                        // Gain sets volume 1f whatever the volume was before ducking.
                        override fun onGain() {
                            store.dispatch(VideoAction.SetVolume(1f))
                        }

                        override fun onLose() {
                            store.dispatch(VideoAction.Pause)
                        }

                        override fun onDuck() {
                            store.dispatch(VideoAction.SetVolume(0.5f))
                        }
                    })
                }
            }
            is PlayerEvents.FinishedStateChanged -> {
                if (action.isFinished) audioFocusChecker.abandonAudioFocus()
            }
        }

        next.dispatch(action)
    }
}
