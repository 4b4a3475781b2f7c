/*
 * Shows or hides a loading view according to the video state held in the store. The constructor
 * inflates the view into the given container. After registerStore subscribes this component, each
 * store update calls newState, which sets the view to VISIBLE or GONE. releaseStore stops those
 * updates.
 */
package com.skplanet.video.components.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skplanet.lib.C3Log
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class LoadingComponent<T : SKPAdVideoAppStateContainer>(
        container: ViewGroup,
        private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val TAG = "LoadingComponent"
    }

    /**
     * The view is inflated with attachToRoot false and then added by hand, so it is attached
     * exactly once. Its id becomes containerId, which a parent layout can use to constrain it.
     */
    private val loadingView = LayoutInflater.from(container.context).inflate(R.layout.skpad_video_loading, container, false).also { container.addView(it) }
    override val containerId: Int
        get() = loadingView.id

    override fun newState(state: T) {
        if (C3Log.isLogOut()) {
            SKPAdLog.d(TAG, "videoState:" + state.skpAdVideoState().videoState)
        }

        // Show the spinner only while the video is loading before playback has started
        if (state.skpAdVideoState().videoState.isLoading && !state.skpAdVideoState().videoState.isPlaying && state.skpAdVideoState().videoState.currentPosition == 0L) {
            loadingView.visibility = View.VISIBLE
            SKPAdLog.d(TAG, "uiView.visibility = View.VISIBLE")
        } else {
            // The view is hidden whenever any of the three conditions fails. For example, with
            // isLoading true but currentPosition at 1500 ms, the view is hidden. GONE also removes
            // the view from layout.
            loadingView.visibility = View.GONE
            SKPAdLog.d(TAG, "uiView.visibility = View.GONE")
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
