/*
 * Turns raw player failures into app-level error events. A PlayerEvents.Error is consumed here and
 * becomes one of three outcomes: a network-disconnected error when offline, only a log line if the
 * campaign was already participated, or an OutOfMemory or PlayerError event chosen from the
 * PlayerError value. An ErrorEvents.Error flagged shouldStopImmediately first dispatches
 * VideoAction.Finish and is then forwarded.
 */
package com.skplanet.video.middlewares

import android.content.Context

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.model.NetworkType
import com.skplanet.video.model.PlayerError
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.RewardEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.Utils

import javax.inject.Inject

class ErrorHandlerMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    private val context: Context
) : Middleware<T> {

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        if (action is PlayerEvents.Error) {
            SKPAdLog.e(TAG, "invoke action.playerError:${action.playerError}")
            // Connectivity is checked before participation, so when offline the network error is
            // sent even for a campaign already participated in.
            if (!Utils.isNetworkConnected(context)) {
                store.dispatch(ErrorEvents.Error(VideoError.NetworkDisconnected(NetworkType.InternalPlayer)))
            } else {
                if (store.state.skpAdVideoState().campaignState.isParticipated) {
                    SKPAdLog.d(TAG, "invoke() AlreadyParticipated!!")
                } else {
                    when (action.playerError) {
                        // 메모리 부족 시 리워드 포스트백을 요청하고 오류를 전달한다.
                        PlayerError.OUT_OF_MEMORY -> {
                            store.dispatch(RewardEvents.RequestRewardPostback)
                            store.dispatch(ErrorEvents.Error(VideoError.OutOfMemory))
                        }
                        PlayerError.REMOTE, PlayerError.RENDERER, PlayerError.UNEXPECTED -> {
                            store.dispatch(ErrorEvents.Error(VideoError.PlayerError))
                        }
                        else -> {
                        }
                    }
                }
            }
            // 플레이어 오류 액션은 다음 단계로 전달하지 않는다
            return
        } else if (action is ErrorEvents.Error) {
            // Finish is dispatched before next.dispatch, so it goes through the store before the
            // error itself travels on.
            if(action.shouldStopImmediately) {
                store.dispatch(VideoAction.Finish)
            }
        }

        next.dispatch(action)
    }

    companion object {
        private const val TAG = "ErrorHandlerMiddleware"
    }
}
