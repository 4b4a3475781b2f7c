/*
 * Wraps the inner-text reward layout: a progress bar, a countdown label whose background drawable
 * and text size come from state, and a rewarded check, all in one root added to the given
 * container. Only show and hide use GONE. The inner parts use INVISIBLE, so hiding the bar, label
 * or check keeps their space and the remaining parts do not shift.
 */
package com.skplanet.video.components.reward

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.skplanet.video.R
import com.skplanet.video.components.UiView
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store

class RewardProgressWithInnerTextView<T: SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {

    // #views
    private val rootView = LayoutInflater.from(container.context).inflate(
        R.layout.skpad_video_reward_progress_with_inner_text,
        container, false
    ).apply {
        container.addView(this)
    } // root view

    private val progressBar = rootView.findViewById<ProgressBar>(R.id.rewardProgress)

    private val leftTimeText = rootView.findViewById<TextView>(R.id.rewardProgressLeftTime)

    private val rewardedCheck = rootView.findViewById<ImageView>(R.id.rewardProgressCheck)

    // /#views
    override val containerId: Int = rootView.id

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }

    /**
     * This must come before setProgress, because the bar clamps progress to whatever max it holds
     * at that moment.
     */
    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setLeftTime(leftTimeForReward: String) {
        leftTimeText.text = leftTimeForReward
    }

    fun setLeftTimeBackgroundResource(
        @DrawableRes resId: Int
    ) {
        // Takes a drawable resource id, which replaces the label's whole background.
        leftTimeText.setBackgroundResource(resId)
    }

    /**
     * The size is in sp, so it also scales with the user's font-size setting.
     */
    fun setLeftTimeTextSize(sizeSp: Float) {
        leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.INVISIBLE
    }

    fun showRewardedCheck() {
        rewardedCheck.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheck.visibility = View.INVISIBLE
    }
}
