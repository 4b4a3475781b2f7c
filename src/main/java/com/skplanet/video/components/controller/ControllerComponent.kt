/*
 * Maps each store state onto a ControllerView. It shows or hides the whole controller from the
 * controller state, and shows exactly one of the play and pause buttons depending on whether the
 * video is playing. It also applies the shadow alpha and the configured button drawables. The
 * view's own button clicks dispatch to this same store, so input and rendering meet in one store.
 * registerStore and releaseStore subscribe and unsubscribe the component.
 */
package com.skplanet.video.components.controller

import android.view.ViewGroup

import androidx.constraintlayout.widget.Barrier

import com.skplanet.lib.C3Log
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class ControllerComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent,
    StoreSubscriber<T> {

    companion object {
        const val TAG = "ControllerComponent"
    }

    private val controllerView: ControllerView<T> = ControllerView(container, store)

    val bottomBarrierOfButtons: Barrier
        get() = controllerView.bottomBarrierOfButtons

    override val containerId: Int get() {
        return controllerView.containerId
    }

    override fun newState(state: T) {
        // The state dump is gated by C3Log.isLogOut, so the log strings are not built when that
        // check is false.
        if (C3Log.isLogOut()) {
            SKPAdLog.d(TAG, "skpAdVideoState.controllerState:" + state.skpAdVideoState().controllerState)
            SKPAdLog.d(TAG, "skpAdVideoState.videoState:" + state.skpAdVideoState().videoState)
            SKPAdLog.d(TAG, "skpAdVideoState.rewardState:" + state.skpAdVideoState().rewardState)
            SKPAdLog.d(TAG, "skpAdVideoState.campaignState:" + state.skpAdVideoState().campaignState)
        }

        if (state.skpAdVideoState().controllerState.controllerShown) {
            controllerView.show()
            SKPAdLog.d(TAG, "controllerView.show()")
        } else {
            controllerView.hide()
            SKPAdLog.d(TAG, "controllerView.hide()")
        }
        // Play and pause are toggled as a pair so only one is visible, and a playing video shows
        // pause.
        if (state.skpAdVideoState().videoState.isPlaying) {
            controllerView.showPauseBtn()
            controllerView.hidePlayBtn()
        } else {
            controllerView.showPlayBtn()
            controllerView.hidePauseBtn()
        }
        controllerView.setBackgroundAlpha(state.skpAdVideoState().controllerState.controllerBackgroundAlpha)

        // Drawables are reapplied on every state, even when they have not changed.
        val uiConfig = state.skpAdVideoState().uiResourceState.videoUiConfig
        controllerView.setPlayBtnDrawable(uiConfig.playBtnResId)
        controllerView.setPauseBtnDrawable(uiConfig.pauseBtnResId)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
