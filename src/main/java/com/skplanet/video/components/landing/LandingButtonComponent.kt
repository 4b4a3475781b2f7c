/*
 * Inflates a landing button, adds it to the container, and dispatches ScreenAction.ClickLandingBtn
 * on click. On each state it stays hidden until the video overlay is landed on and after the video
 * finishes. Fullscreen overlay types show it, and LandscapeInPortrait shows it only while
 * expanded, the reverse of the fullscreen button's rule.
 */
package com.skplanet.video.components.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.model.OverlayDisplayType
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class LandingButtonComponent<T : SKPAdVideoAppStateContainer>(container: ViewGroup, val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    /**
     * The layout's root must be a TextView, otherwise the cast throws during construction.
     */
    private val landingButton =
        LayoutInflater.from(container.context).inflate(R.layout.skpad_video_landing, container, false) as TextView

    init {
        landingButton.setOnClickListener {
            onLandingClick(this, it)
        }
        container.addView(landingButton)
    }

    override val containerId: Int get() {
        return landingButton.id
    }

    /**
     * isFinished is checked before the overlay type, so a finished video hides the button for
     * every type.
     */
    override fun newState(state: T) {

        val s = state.skpAdVideoState()

        if (s.landingState.isLandedToVideoOverlay) {
            if (s.videoState.isFinished) {
                landingButton.visibility = View.GONE
            } else when (s.campaignState.overlayDisplayType) {
                // Unlisted overlay types reach the NOP branch and keep the visibility from a
                // previous state.
                OverlayDisplayType.LandscapeFullscreen,
                OverlayDisplayType.PortraitFullscreen -> {
                    landingButton.visibility = View.VISIBLE
                }
                OverlayDisplayType.LandscapeInPortrait -> {
                    if (s.fullscreenState.isExpanded) landingButton.visibility = View.VISIBLE
                    else landingButton.visibility = View.GONE
                }
                else -> {
                    // NOP
                }
            }
        } else {
            landingButton.visibility = View.GONE
        }
    }

    companion object {
        private fun onLandingClick(component: LandingButtonComponent<*>, it: View) =
            component.store.dispatch(ScreenAction.ClickLandingBtn)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
