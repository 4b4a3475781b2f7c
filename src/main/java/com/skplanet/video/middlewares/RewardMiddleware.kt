/*
 * Decides when a reward has been earned and sends the reward postback, with no login gate. Each
 * progress event is compared with the campaign's minimum watch time. While time remains, the
 * remaining time is published. Once none remains, the in-progress flag is marked in state and
 * requestReward is called. Explicit postback events and reward-alert clicks also lead into
 * requestReward. That method ignores overlapping calls through isRewardRequesting, notifies the
 * reward listener, and on success marks the campaign participated.
 */
package com.skplanet.video.middlewares

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.skplanet.lib.C3Log
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.VideoRewardEventListener
import com.skplanet.video.domain.RequestRewardPostbackUsecase
import com.skplanet.video.model.NetworkType
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.CampaignAction
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.PlayerEvents
import com.skplanet.video.redux.RewardEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.util.Utils
import javax.inject.Inject

class RewardMiddleware<T : SKPAdVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val rewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val rewardEventListener: VideoRewardEventListener
) : Middleware<T> {
    companion object {
        const val TAG = "RewardMiddleware"
    }

    /**
     * True from the start of a postback until its success or error callback runs; while true,
     * requestReward does nothing. It is kept on this instance, separate from the
     * requestedRewardOnProgress flag in the store.
     */
    var isRewardRequesting = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.ProgressChanged -> {
                val skpAdVideoState = store.state.skpAdVideoState()
                // Participated campaigns skip all progress handling, so time-left events and
                // progress-triggered requests stop after a successful postback.
                if (!skpAdVideoState.campaignState.isParticipated) {
                    // Example: if getMinimumTime returns 15000 for the given duration and
                    // currentPosition is 12000, timeLeft is 3000 and a left-time event is
                    // dispatched. At a position of 15000 or later, timeLeft is zero or negative
                    // and the reward branch is taken.
                    val timeLeft = skpAdVideoState.campaignState
                        .getMinimumTime(action.totalDuration) - action.currentPosition

                    val requestedRewardOnProgress =
                        store.state.skpAdVideoState().rewardState.requestedRewardOnProgress

                    // The minimum time is computed a second time here, only for logging.
                    if (C3Log.isLogOut()) {
                        val totalDuration = action.totalDuration
                        val minimumTime = skpAdVideoState.campaignState.getMinimumTime(totalDuration)
                        SKPAdLog.d(TAG, "[invoke] totalDuration: $totalDuration minimumTime:$minimumTime alreadyRequested:$requestedRewardOnProgress")
                        SKPAdLog.d(TAG, "[invoke] skpAdVideoState.campaignState: ${skpAdVideoState.campaignState}")
                    }

                    if (timeLeft > 0) {
                        store.dispatch(RewardEvents.RewardProgressLeftTimeChanged(timeLeft))
                    } else if (!requestedRewardOnProgress) {
                        // The flag is dispatched before the request. Later progress events read
                        // requestedRewardOnProgress from the store and do not request again, even
                        // if this postback fails.
                        store.dispatch(RewardEvents.RequestedRewardOnProgress)
                        requestReward(store)
                    }
                }
            }
            is RewardEvents.RequestRewardPostback -> {
                // This path skips the progress and participated checks; only isRewardRequesting
                // blocks a repeat request.
                requestReward(store)
            }
            is ScreenAction.ClickRewardAlertBtn -> {
                // Dispatching through the store sends RequestRewardPostback down the full chain,
                // where it comes back into the branch above.
                store.dispatch(RewardEvents.RequestRewardPostback)
            }
        }
        // Every action is forwarded, including those that started a request.
        next.dispatch(action)
    }

    @SuppressLint("CheckResult")
    fun requestReward(store: Store<T>) {
        if (isRewardRequesting.not()) {
            isRewardRequesting = true
            val videoItem = store.state.skpAdVideoState().campaignState.videoItem
            val reward = store.state.skpAdVideoState().campaignState.reward
            // With a reward of zero or less, onMissingReward is called but the postback is still
            // sent. onSuccess later fires only when reward is positive.
            if (reward > 0) {
                rewardEventListener.onRequested()
            } else {
                rewardEventListener.onMissingReward()
            }

            SKPAdLog.d(
                TAG,
                "RequestRewardPostback. " +
                        "id : ${store.state.skpAdVideoState().campaignState.id}, " +
                        "reward : ${store.state.skpAdVideoState().campaignState.reward}"
            )
            SKPAdLog.d(TAG, "RequestRewardPostback. postbackUrl : ${videoItem?.postbackUrl}")
            // A null videoItem is not skipped: each null field is replaced by an empty string and
            // the request is still made.
            rewardPostbackUsecase.requestRewardPostback(
                postbackUrl = videoItem?.postbackUrl ?: "",
                sessionId = videoItem?.sessionId ?: "",
                unitDeviceToken = videoItem?.unitDeviceToken ?: ""
            )
                .subscribe(
                    {
                        // Marking the campaign participated makes later progress events skip the
                        // reward logic. A previous postback error status is also cleared here.
                        store.dispatch(CampaignAction.SetIsParticipated(true))
                        store.dispatch(ErrorEvents.ClearRewardPostbackErrorStatus)
                        if (reward > 0) {
                            rewardEventListener.onSuccess()
                        }
                        // Reset only at the end of each callback, so a new request can start once
                        // this one has finished.
                        isRewardRequesting = false
                    },
                    {
                        // Distinguish a disconnected network from other request failures.
                        if (isNetworkConnected()) {
                            // Postback errors are recorded with shouldStopImmediately = false.
                            // The listener receives the throwable through onFailure instead.
                            store.dispatch(
                                ErrorEvents.Error(
                                    VideoError.NetworkErrorOnConnected(
                                        NetworkType.RequestRewardPostback,
                                        it
                                    ),
                                    shouldStopImmediately = false
                                )
                            )
                        } else {
                            store.dispatch(
                                ErrorEvents.Error(
                                    VideoError.NetworkDisconnected(
                                        NetworkType.RequestRewardPostback
                                    ),
                                    shouldStopImmediately = false
                                )
                            )
                        }
                        // The listener receives the throwable in both connectivity cases, after
                        // the error has been dispatched.
                        rewardEventListener.onFailure(it)
                        isRewardRequesting = false
                    }
                )
        }
    }

    @VisibleForTesting
    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }
}
