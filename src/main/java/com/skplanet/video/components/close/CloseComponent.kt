/*
 * Adds an inflated close button to the container and dispatches a close-click action to the store
 * on each tap. Unlike the back button, its visibility never follows state, because newState
 * ignores every state it receives. The button keeps whatever visibility the layout gives it, while
 * registerStore and releaseStore still subscribe and unsubscribe it.
 */
package com.skplanet.video.components.close

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class CloseComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val closeButton: View =
        LayoutInflater.from(container.context).inflate(R.layout.skpad_video_button_close, container, false)

    init {
        closeButton.setOnClickListener {
            onCloseClicked()
        }
        container.addView(closeButton)
    }

    private fun onCloseClicked() {
        store.dispatch(ScreenAction.ClickCloseBtn)
    }

    /**
     * Returns the inflated view's id from the layout, which is View.NO_ID if the layout sets none.
     */
    override val containerId: Int get() {
        return closeButton.id
    }

    override fun newState(state: T) {

    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
