/*
 * Inflates the controller layout into the container and offers small imperative setters that
 * ControllerComponent drives from store state. These cover whole-controller visibility, per-button
 * visibility, shadow alpha and button images. Play and pause clicks are the only input, and each
 * dispatches its screen action straight to the store. The view keeps no state of its own beyond
 * the views, so whatever was set last stays until the next call.
 */
package com.skplanet.video.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Barrier

import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiView
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store

class ControllerView<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {
    companion object {
        const val TAG = "ControllerView"
    }

    /**
     * attachToRoot is false, so the returned view is the layout root, and init adds it to the
     * container.
     */
    private val rootView = LayoutInflater.from(container.context)
        .inflate(R.layout.skpad_video_controller, container, false)
    private val shadowView = rootView.findViewById<View>(R.id.shadowView)
    private val playButton = rootView.findViewById<ImageButton>(R.id.controllerPlayBtn)
    private val pauseButton = rootView.findViewById<ImageButton>(R.id.controllerPauseBtn)
    private val bottomBarrier: Barrier = rootView.findViewById(R.id.controllerBtnBottomBarrier)

    /**
     * Read once at construction, so containerId returns this cached id even if the root's id
     * changes later.
     */
    private val rootId = rootView.id

    val bottomBarrierOfButtons: Barrier
        get() = bottomBarrier

    init {
        container.addView(rootView)
        playButton.setOnClickListener {
            onPlayClicked()
        }
        pauseButton.setOnClickListener {
            onPauseClicked()
        }
    }

    override val containerId: Int get() {
        return rootId
    }

    override fun hide() {
        SKPAdLog.d(TAG, "hide() called")
        // GONE rather than INVISIBLE, so the hidden controller takes no space in the container's
        // layout.
        rootView.visibility = View.GONE
    }

    fun hidePauseBtn() {
        SKPAdLog.d(TAG, "hidePauseBtn() called")
        pauseButton.visibility = View.GONE
    }

    fun hidePlayBtn() {
        SKPAdLog.d(TAG, "hidePlayBtn() called")
        playButton.visibility = View.GONE
    }

    /**
     * Sets only the shadow view's alpha, where 0 makes it transparent and 1 fully opaque.
     */
    fun setBackgroundAlpha(controllerBackgroundAlpha: Float) {
        shadowView.alpha = controllerBackgroundAlpha
    }

    fun setPauseBtnDrawable(@DrawableRes resId: Int) {
        pauseButton.setImageResource(resId)
    }

    fun setPlayBtnDrawable(@DrawableRes resId: Int) {
        playButton.setImageResource(resId)
    }


    override fun show() {
        SKPAdLog.d(TAG, "show() called")
        rootView.visibility = View.VISIBLE
    }

    fun showPauseBtn() {
        SKPAdLog.d(TAG, "showPauseBtn() called")
        pauseButton.visibility = View.VISIBLE
    }

    fun showPlayBtn() {
        SKPAdLog.d(TAG, "showPlayBtn() called")
        playButton.visibility = View.VISIBLE
    }

    private fun onPlayClicked() {
        store.dispatch(ScreenAction.ClickPlayBtn)
    }

    private fun onPauseClicked() {
        store.dispatch(ScreenAction.ClickPauseBtn)
    }
}
