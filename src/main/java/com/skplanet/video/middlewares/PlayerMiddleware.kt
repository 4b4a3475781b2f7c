/*
 * Maps video and screen actions onto direct calls on the injected VideoPlayer, gated on login and
 * the click checker. A replay click becomes a Replay action. AutoPlay gathers config,
 * participation, finished and visibility flags from the store and dispatches FetchVideoItemAndPlay
 * only when AutoPlayChecker approves. The remaining matched actions each call one player method,
 * and every action, matched or not, is then forwarded to next.
 */
package com.skplanet.video.middlewares

import android.content.Context
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.VideoClickChecker
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.player.VideoPlayer
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.AutoPlayChecker
import javax.inject.Inject

class PlayerMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    val context: Context,
    val player: VideoPlayer,
    private val clickChecker: VideoClickChecker,
    private val authManager: VideoAuthManager,
    private val autoPlayChecker: AutoPlayChecker
) : Middleware<T> {
    companion object {
        const val TAG = "PlayerMiddleware"
    }

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // When this gate fails, the action reaches neither the player nor next. Even Pause or
        // Release is then neither applied to the player nor forwarded.
        if (authManager.isLogin && (clickChecker == null || clickChecker.canClick())) {
            when (action) {
                is ScreenAction.ClickReplayBtn -> {
                    // The new Replay action runs through the whole chain. It comes back into this
                    // middleware's Replay branch, which passes its callbackNeeded flag to
                    // player.replay.
                    store.dispatch(
                        VideoAction.Replay()
                    )
                }
                is VideoAction.AutoPlay -> {
                    // All five flags are read from the current store state at dispatch time and
                    // passed to the checker together with the context.
                    val autoPlayEnabled = store.state.skpAdVideoState().configState.autoPlayEnabled
                    val autoPlayType = store.state.skpAdVideoState().configState.autoPlayType
                    val participated = store.state.skpAdVideoState().campaignState.isParticipated
                    val isFinished = store.state.skpAdVideoState().videoState.isFinished
                    val visible = store.state.skpAdVideoState().visible
                    if (autoPlayChecker.isAutoPlayAvailable(
                            context,
                            autoPlayEnabled,
                            autoPlayType,
                            participated,
                            isFinished,
                            visible
                        )
                    ) {
                        // This when has no branch for FetchVideoItemAndPlay, so here it is only
                        // forwarded to next.
                        store.dispatch(VideoAction.FetchVideoItemAndPlay)
                    }
                }
                is VideoAction.Play -> {
                    player.play()
                    SKPAdLog.d(TAG, "[invoke] player.play()")
                }
                is VideoAction.Pause -> {
                    player.pause()
                    SKPAdLog.d(TAG, "[invoke] player.pause()")
                }
                is VideoAction.Stop -> {
                    SKPAdLog.d(TAG, "[invoke] player.stop()")
                    player.stop()
                }
                is VideoAction.Finish -> {
                    SKPAdLog.d(TAG, "[invoke] player.finish()")
                    player.finish()
                }
                is VideoAction.Replay -> {
                    // callbackNeeded is taken from the action and passed unchanged to the player.
                    player.replay(action.callbackNeeded)
                }
                is VideoAction.Init -> {
                    player.init()
                }
                is VideoAction.SetVideoView -> {
                    player.setVideoView(action.textureView)
                }
                is VideoAction.Release -> {
                    player.release()
                    SKPAdLog.d(TAG, "[invoke] player.release()")
                }
                is VideoAction.LoadFromTag -> {
                    player.loadVideoFromTag(action.vastTag)
                    SKPAdLog.d(TAG, "[invoke] player.loadVideoFromTag()")
                }
                is VideoAction.LoadFromUrl -> {
                    player.loadVideoFromUrl(action.url)
                    SKPAdLog.d(TAG, "[invoke] player.loadVideoFromUrl()")
                }
                is VideoAction.SetVolume -> {
                    player.setVolume(action.volume)
                    SKPAdLog.d(TAG, "[invoke] player.setVolume()")
                }
            } // end of "when"
            // Player calls run before forwarding, so reducers see the action only after the player
            // method has returned.
            next.dispatch(action)
        }
    }
}
