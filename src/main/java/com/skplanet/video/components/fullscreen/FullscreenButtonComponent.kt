/*
 * Places a fullscreen button view in the container and, on each state, sets its background and
 * visibility. The background comes from the UI config's fullscreenBtnResId, and a value of 0 hides
 * the button. After landing to the video overlay, the button hides for fullscreen overlay types
 * and, for LandscapeInPortrait, only while expanded. A click checks the live store state: a
 * participated campaign gets an AlreadyParticipated error action instead of ClickFullscreenBtn.
 */
package com.skplanet.video.components.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.model.OverlayDisplayType
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class FullscreenButtonComponent<T : SKPAdVideoAppStateContainer>(container: ViewGroup, val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    private val rootView = LayoutInflater.from(container.context).inflate(R.layout.skpad_video_fullscreen, container, false)

    init {
        rootView.setOnClickListener {
            onFullscreenClick(this, it)
        }
        container.addView(rootView)
    }

    override val containerId: Int get() {
        return rootView.id
    }

    override fun newState(state: T) {
        val s = state.skpAdVideoState()

        // Applied before the zero check; with Android's setBackgroundResource, an id of 0 removes
        // the background, and the else branch below then also hides the view.
        rootView.setBackgroundResource(s.uiResourceState.videoUiConfig.fullscreenBtnResId)
        if (s.uiResourceState.videoUiConfig.fullscreenBtnResId != 0) {
            if (s.landingState.isLandedToVideoOverlay) {

                // Overlay types not listed fall to the empty branch and keep whatever visibility
                // an earlier state set.
                when (s.campaignState.overlayDisplayType) {
                    OverlayDisplayType.LandscapeFullscreen,
                    OverlayDisplayType.PortraitFullscreen -> {
                        rootView.visibility = View.GONE
                    }
                    OverlayDisplayType.LandscapeInPortrait -> {
                        if (s.fullscreenState.isExpanded) rootView.visibility = View.GONE
                        else rootView.visibility = View.VISIBLE

                    }
                    else -> {
                    }
                }
            } else {
                // Before landing to the overlay, the button shows whenever a non-zero resource id
                // is configured.
                rootView.visibility = View.VISIBLE
            }
        } else {
            rootView.visibility = View.GONE
        }
    }

    companion object {
        private fun <T : SKPAdVideoAppStateContainer> onFullscreenClick(component: FullscreenButtonComponent<T>, it: View) {

            // Reads store.state at click time rather than the last state passed to newState, so
            // the check also holds when the component is not subscribed.
            val isParticipated = component.store.state.skpAdVideoState().campaignState.isParticipated
            if (isParticipated) {
                component.store.dispatch(ErrorEvents.Error(VideoError.AlreadyParticipated))
            } else {
                component.store.dispatch(ScreenAction.ClickFullscreenBtn)
            }
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
