/*
 * Adds an inflated back button to the container when constructed and ties it to the store. A click
 * dispatches a back action that carries the container's context. Each state it receives shows the
 * button only while the landing state reports that the video overlay was landed on, and hides it
 * otherwise. registerStore and releaseStore attach and detach it as a subscriber.
 */
package com.skplanet.video.components.back

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class BackButtonComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * Inflated with attachToRoot false, so the init block adds the button to the container itself.
     */
    private val backButton: View =
        LayoutInflater.from(container.context).inflate(R.layout.skpad_video_button_back, container, false)

    init {
        backButton.setOnClickListener {
            onBackClicked(container)
        }
        container.addView(backButton)
    }

    private fun onBackClicked(container: ViewGroup) {
        store.dispatch(ScreenAction.ClickBackBtn(container.context))
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override val containerId: Int get() {
        return backButton.id
    }

    override fun newState(state: T) {
        if (state.skpAdVideoState().landingState.isLandedToVideoOverlay) {
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }
    }
}
