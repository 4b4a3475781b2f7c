/*
 * Drives a single inner-text reward view straight from store state, with no surrounding
 * constrained overlay. newState computes the same 0–1000 progress and whole-second countdown as
 * the overlay component. It shows the view only while playing and before participation, and hides
 * it when the minimum reward time is 3000 ms or less. Unlike the overlay, it leaves the bar
 * visible and does not hide the view once the position reaches the minimum.
 */
package com.skplanet.video.components.reward

import android.view.ViewGroup
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

internal class RewardProgressWithInnerTextComponent<T: SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val REWARD_PROGRESS_MAX = 1000
    }

    /**
     * The view inflates into the caller's container and is added to it as soon as this component
     * is constructed.
     */
    private val rewardProgressWithInnerTextView = RewardProgressWithInnerTextView(container, store)

    override val containerId: Int
        get() = rewardProgressWithInnerTextView.containerId

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val progress: Int
        val currentTime: Long
        val minimumRewardRatio: Float

        with(state.skpAdVideoState()) {
            currentTime = videoState.currentPosition
            minimumRewardRatio = campaignState.getMinimumTime(videoState.totalDuration).toFloat()

            // For example, 3000 ms of a 12000 ms minimum gives 3000 / 12000 * 1000 = 250 out of
            // 1000.
            progress = (currentTime / minimumRewardRatio * REWARD_PROGRESS_MAX).toInt()
        }

        // Whole seconds plus one, so 900 ms left shows 1.
        val leftTimeForReward = (state.skpAdVideoState().rewardState.leftTimeForReward / 1000) + 1L

        // #bind inner text ui components
        rewardProgressWithInnerTextView.setLeftTimeBackgroundResource(
            state.skpAdVideoState().uiResourceState.videoUiConfig.rewardProgressInnerTextResId
        )
        rewardProgressWithInnerTextView.setLeftTimeTextSize(
            state.skpAdVideoState().rewardState.rewardProgressInnerTextSizeSp
        )
        // /#bind inner text ui components

        rewardProgressWithInnerTextView.setMaxInProgress(REWARD_PROGRESS_MAX)

        rewardProgressWithInnerTextView.setLeftTime("${leftTimeForReward}")
        // Participation fills the bar and swaps the countdown for the check.
        if (state.skpAdVideoState().campaignState.isParticipated) {
            rewardProgressWithInnerTextView.setProgress(REWARD_PROGRESS_MAX)
            rewardProgressWithInnerTextView.showRewardedCheck()
            rewardProgressWithInnerTextView.hideLeftTime()
        } else {
            rewardProgressWithInnerTextView.setProgress(progress)
            rewardProgressWithInnerTextView.hideRewardedCheck()
            rewardProgressWithInnerTextView.showLeftTime()
        }

        // This must run before the 3000 ms check below, because that check can only hide what this
        // one shows.
        if (state.skpAdVideoState().videoState.isPlaying && !state.skpAdVideoState().campaignState.isParticipated) {
            rewardProgressWithInnerTextView.show()
        } else {
            rewardProgressWithInnerTextView.hide()
        }

        with(state.skpAdVideoState()) {
            // Runs after the playing check and only hides, so a minimum of 3000 ms or less hides
            // the view, and otherwise the playing check decides.
            if (campaignState.getMinimumTime(videoState.totalDuration) <= 3000L) { // ignore under 3 sec video
                rewardProgressWithInnerTextView.hide()
            }
        }
    }
}
