/*
 * Shows or hides an end-of-video panel and its three buttons on each store state, and sends one
 * ScreenAction per button click. newState works only from the state it is given. Video progress
 * and participation decide the panel, the current error picks the goto or alert button, and
 * allowReplay decides replay. Listeners are set in init, while state updates arrive only between
 * registerStore and releaseStore.
 */
package com.skplanet.video.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.skplanet.lib.C3Log
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class FinishedPanelComponent<T : SKPAdVideoAppStateContainer>(container: ViewGroup, val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    private val rootView = LayoutInflater.from(container.context)
        .inflate(R.layout.skpad_video_finished_panel, container, false)

    private val replayButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelReplayButton)
    private val gotoButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelGotoButton)
    private val alertButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelAlertButton)

    init {
        container.addView(rootView)
        replayButton.setOnClickListener {
            onReplayClick(this, it)
        }
        gotoButton.setOnClickListener {
            onGotoClick(this, it)
        }
        alertButton.setOnClickListener {
            onAlertClick(this, it)
        }
    }

    override val containerId: Int get() {
        return rootView.id
    }

    /**
     * Every visibility is assigned in both branches on each call, so no value from an earlier
     * state is left behind.
     */
    override fun newState(state: T) {

        // This state dump is logged only when C3Log.isLogOut() is true, while the other SKPAdLog
        // calls here run unconditionally.
        if (C3Log.isLogOut()) {
            SKPAdLog.d(TAG, "videoState:" + state.skpAdVideoState().videoState)
            SKPAdLog.d(TAG, "skpAdVideoState.campaignState:" + state.skpAdVideoState().campaignState)
        }

        // show finished panel after video finished or seek to end of playTime
        if (state.skpAdVideoState().videoState.isFinished
            || (state.skpAdVideoState().videoState.totalDuration <= state.skpAdVideoState().videoState.currentPosition
                    && state.skpAdVideoState().videoState.currentPosition != 0L)
            || (state.skpAdVideoState().campaignState.isParticipated && state.skpAdVideoState().videoState.currentPosition == 0L)
        ) {
            // Reached when isFinished is true, or when currentPosition is non-zero and at least
            // totalDuration (for example position 30000 with duration 30000), or when the campaign
            // is already participated and position is exactly 0. A position of 0 with duration 0
            // does not count through the middle test, because that test needs a non-zero position.
            rootView.visibility = View.VISIBLE
            if (C3Log.isLogOut()) {
                SKPAdLog.d(TAG, "videoState:" + state.skpAdVideoState().videoState)
            }
            SKPAdLog.d(TAG, "uiView.visibility = View.VISIBLE")
            // Requests a redraw right after the panel becomes visible.
            rootView.invalidate()
        } else {
            SKPAdLog.d(TAG, "uiView.visibility = View.GONE")
            rootView.visibility = View.GONE
        }

        val currentError = state.skpAdVideoState().errorState.currentError
        SKPAdLog.d(TAG, "VideoError.isRewardPostbackError(currentError):" + VideoError.isRewardPostbackError(currentError))

        // Reward Postback Error가 있을 경우에는 보상 알림 버튼만을 보여주고,
        if (VideoError.isRewardPostbackError(currentError)) {
            // The goto and alert buttons are mutually exclusive: goto dispatches ClickLandingBtn,
            // alert dispatches ClickRewardAlertBtn.
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }

        SKPAdLog.d(TAG, "state.skpAdVideoState().campaignState.reward:" + state.skpAdVideoState().campaignState.reward)
        SKPAdLog.d(TAG, "state.skpAdVideoState().campaignState.allowReplay:" + state.skpAdVideoState().campaignState.allowReplay)
        // Set independently of the panel's own visibility; while rootView is GONE, the child
        // buttons are not shown whatever their values.
        if (state.skpAdVideoState().campaignState.allowReplay) {
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    companion object {

        const val TAG = "FinishedPanelComponent"

        private fun onReplayClick(component: FinishedPanelComponent<*>, it: View) {
            component.store.dispatch(ScreenAction.ClickReplayBtn)
        }

        private fun onGotoClick(component: FinishedPanelComponent<*>, it: View) {
            component.store.dispatch(ScreenAction.ClickLandingBtn)
        }

        private fun onAlertClick(component: FinishedPanelComponent<*>, it: View) {
            component.store.dispatch(ScreenAction.ClickRewardAlertBtn)
        }
    }
}
