/*
 * Builds a reward progress overlay: a ConstraintLayout inflated into the given container that
 * holds a bottom-text progress view and an inner-text progress view, which it positions with a
 * ConstraintSet. While subscribed, between registerStore and releaseStore, each state passed to
 * newState becomes a progress value on a 0–1000 scale, a whole-second countdown, and show or hide
 * choices for both views and the overlay. Both views get the same progress and countdown. Which
 * one appears depends on controller visibility, playback and participation.
 */
package com.skplanet.video.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.components.dpToPx
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.StoreSubscriber
import com.skplanet.video.redux.Store

class RewardProgressContainerComponent<T: SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val TAG = "RewardProgressContainerComponent"

        /**
         * Margin in dp between the inner-text view and the overlay's top and end edges.
         */
        const val REWARD_PROGRESS_MARGIN_DP = 8

        /**
         * Both bars use this as their max, so progress is counted in thousandths of the minimum
         * reward time.
         */
        const val REWARD_PROGRESS_MAX = 1000
    }

    // #views
    private val rootView: ConstraintLayout = (LayoutInflater.from(container.context).inflate(
        R.layout.skpad_video_reward_progress_container,
        container, false
    ) as ConstraintLayout).also {
        // The view is inflated with attachToRoot false and then added explicitly, so inflate
        // returns the layout root itself and the cast to ConstraintLayout applies to it.
        container.addView(it)
    }

    /**
     * Both child views inflate into rootView, which must therefore be initialised first, since
     * property initialisers run in declaration order.
     */
    private val rewardProgressWithBottomTextView = RewardProgressWithBottomTextView(rootView, store)

    private val rewardProgressWithInnerTextView = RewardProgressWithInnerTextView(rootView, store)

    /**
     * This sits after the child view properties because init blocks run in textual order with
     * initialisers; any earlier, applyConstraints would read containerIds of views not yet
     * created.
     */
    init {
        applyConstraints(rootViewContainer = rootView)
    }
    // /#views

    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        val cs = ConstraintSet()
        // Cloning copies the constraints already in the layout, so applyTo keeps them and only
        // adds the connections below.
        cs.clone(rootViewContainer)

        // #rewardProgressWithBottomTextView

        // TOP
        cs.connect(rewardProgressWithBottomTextView.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // START
        cs.connect(rewardProgressWithBottomTextView.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        // END
        cs.connect(rewardProgressWithBottomTextView.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // BOTTOM
        cs.connect(rewardProgressWithBottomTextView.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // #rewardProgressWithInnerTextView

        // TOP
        cs.connect(rewardProgressWithInnerTextView.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            dpToPx(rootView.context, REWARD_PROGRESS_MARGIN_DP)
        )
        // START
        cs.connect(rewardProgressWithInnerTextView.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        // END
        cs.connect(rewardProgressWithInnerTextView.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
            dpToPx(rootView.context, REWARD_PROGRESS_MARGIN_DP)
        )
        // BOTTOM
        cs.connect(rewardProgressWithInnerTextView.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Every edge is connected, so a horizontal bias of 1 and a vertical bias of 0 push the
        // inner-text view into the top-end corner, inset by the 8 dp margins; the bottom-text view
        // keeps the default 0.5 biases and stays centred.
        cs.setHorizontalBias(rewardProgressWithInnerTextView.containerId, 1f)
        cs.setVerticalBias(rewardProgressWithInnerTextView.containerId, 0f)

        cs.applyTo(rootViewContainer)
    }

    override val containerId: Int
        get() = rootView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val currentTime: Long
        val minimumRewardRatio: Float
        val progress: Int

        with(state.skpAdVideoState()) {
            currentTime = videoState.currentPosition
            minimumRewardRatio = campaignState.getMinimumTime(videoState.totalDuration).toFloat()

            // For example, a position of 4500 ms against a minimum of 9000 ms gives 4500 / 9000 *
            // 1000 = 500, a half-full bar.
            progress = (currentTime / minimumRewardRatio * REWARD_PROGRESS_MAX).toInt()
        }

        // Integer division drops the fraction and then 1 is added, so 4200 ms left shows 5 and 0
        // ms left shows 1; the countdown never reads 0.
        val leftTimeForReward = (state.skpAdVideoState().rewardState.leftTimeForReward / 1000) + 1L

        // #bind inner text ui components
        rewardProgressWithInnerTextView.setLeftTimeBackgroundResource(
            state.skpAdVideoState().uiResourceState.videoUiConfig.rewardProgressInnerTextResId
        )
        rewardProgressWithInnerTextView.setLeftTimeTextSize(
            state.skpAdVideoState().rewardState.rewardProgressInnerTextSizeSp
        )
        // /#bind inner text ui components

        rewardProgressWithBottomTextView.setMaxInProgress(REWARD_PROGRESS_MAX)
        rewardProgressWithInnerTextView.setMaxInProgress(REWARD_PROGRESS_MAX)

        rewardProgressWithBottomTextView.setLeftTime("${leftTimeForReward}")
        rewardProgressWithInnerTextView.setLeftTime("${leftTimeForReward}")
        // After participation both bars are forced full and the check replaces the countdown;
        // otherwise the computed progress and countdown are shown.
        if (state.skpAdVideoState().campaignState.isParticipated) {
            rewardProgressWithBottomTextView.setProgress(REWARD_PROGRESS_MAX)
            rewardProgressWithInnerTextView.setProgress(REWARD_PROGRESS_MAX)

            rewardProgressWithBottomTextView.showRewardedCheck()
            rewardProgressWithInnerTextView.showRewardedCheck()

            rewardProgressWithBottomTextView.hideLeftTime()
            rewardProgressWithInnerTextView.hideLeftTime()
        } else {
            rewardProgressWithBottomTextView.setProgress(progress)
            rewardProgressWithInnerTextView.setProgress(progress)

            rewardProgressWithBottomTextView.hideRewardedCheck()
            rewardProgressWithInnerTextView.hideRewardedCheck()

            rewardProgressWithBottomTextView.showLeftTime()
            rewardProgressWithInnerTextView.showLeftTime()
        }

        // The bottom-text view appears only while the controller is shown, and then only once
        // playback has started or the user has participated.
        if (state.skpAdVideoState().controllerState.controllerShown) {
            if (state.skpAdVideoState().campaignState.isParticipated || state.skpAdVideoState().videoState.isStarted) {
                SKPAdLog.d(TAG, "newState() : rewardProgressWithBottomTextView.show()")
                rewardProgressWithBottomTextView.show()
            } else {
                SKPAdLog.d(TAG, "newState() : rewardProgressWithBottomTextView.hide()")
                rewardProgressWithBottomTextView.hide()
            }
        } else {
            SKPAdLog.d(TAG, "newState() : rewardProgressWithBottomTextView.hide()")
            rewardProgressWithBottomTextView.hide()
        }

        // The inner-text view is shown only while playing and before participation.
        if (state.skpAdVideoState().videoState.isPlaying && !state.skpAdVideoState().campaignState.isParticipated) {
            SKPAdLog.d(TAG, "newState() : rewardProgressWithInnerTextView.show()")
            rewardProgressWithInnerTextView.show()
        } else {
            SKPAdLog.d(TAG, "newState() : rewardProgressWithInnerTextView.hide()")
            rewardProgressWithInnerTextView.hide()
        }

        with(state.skpAdVideoState()) {
            // Before participation, a minimum reward time of 3000 ms or less hides the whole
            // overlay.
            if (campaignState.isParticipated || campaignState.getMinimumTime(videoState.totalDuration) > 3000L) { // ignore under 3 sec video
                rootView.visibility = View.VISIBLE
            } else {
                rootView.visibility = View.GONE
            }
        }

        // This check comes last, so once the position reaches the minimum time it hides the
        // overlay even after participation and overrides the choice above.
        if (minimumRewardRatio <= currentTime) {
            rootView.visibility = View.GONE
        }

        // The inner view's bar is always made invisible, leaving only its countdown or check, and
        // INVISIBLE keeps its space in the layout.
        rewardProgressWithInnerTextView.hideProgress()
    }
}
