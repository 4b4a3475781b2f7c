/*
 * Wraps one inflated layout that holds a progress bar, a countdown text and a rewarded check
 * image, adds it to the given container, and exposes setters for a parent component to call. Every
 * hide here uses GONE, so hidden parts give up their layout space.
 */
package com.skplanet.video.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.skplanet.video.R
import com.skplanet.video.components.UiView
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store

class RewardProgressWithBottomTextView<T: SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {
    // #views
    private val rootView = LayoutInflater.from(container.context).inflate(
        R.layout.skpad_video_reward_progress_with_bottom_text,
        container, false
    ).apply {
        container.addView(this)
    } // root view

    private val progressBar = rootView.findViewById<ProgressBar>(R.id.rewardProgress)

    private val leftTimeText = rootView.findViewById<TextView>(R.id.rewardProgressLeftTime)

    private val rewardedCheck = rootView.findViewById<ImageView>(R.id.rewardProgressCheck)

    // /#views
    override val containerId: Int = rootView.id

    /**
     * Toggles the whole inflated root, not only the bar.
     */
    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }

    /**
     * ProgressBar clamps progress to its current max, so this must run before setProgress; with
     * the default max of 100, a progress of 500 would be cut to 100.
     */
    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setLeftTime(leftTimeForReward: String) {
        leftTimeText.text = leftTimeForReward
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.GONE
    }

    fun showRewardedCheck() {
        rewardedCheck.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheck.visibility = View.GONE
    }
}
