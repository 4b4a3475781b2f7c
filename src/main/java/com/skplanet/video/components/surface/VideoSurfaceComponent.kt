/*
 * Adds the caller's TextureView to the container as the video surface and turns each tap on it
 * into a ClickSurface action. On every store update it sets the view's keepScreenOn to the playing
 * flag, so the display stays awake only during playback. Because addView rejects a child that
 * already has a parent, the TextureView must not be attached elsewhere before construction.
 */
package com.skplanet.video.components.surface

import android.view.TextureView
import android.view.ViewGroup
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

/**
 * 비디오 표시용 서페이스 컴포넌트
 *
 * 특징:
 * 1. 클릭시 ClickSurface 액션 전달
 * 2. keepScreenOn 관리
 */
class VideoSurfaceComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val playerView: TextureView,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val TAG = "VideoSurfaceComponent"
    }


    init {
        playerView.apply {
            setOnClickListener {
                store.dispatch(ScreenAction.ClickSurface)
            }
        }
        container.addView(playerView)
    }


    private fun updateKeepScreenOn(playing: Boolean) {
        SKPAdLog.d(TAG, "[setKeepScreenOnWhilePlaying] playing:$playing")
        // The flag belongs to the view, so it keeps the screen on only while this view is visible
        // in its window.
        playerView.keepScreenOn = playing
    }

    override val containerId get() = playerView.id

    override fun newState(state: T) {
        val adVideoState: SKPAdVideoState = state.skpAdVideoState()

        // adjust surfaceView's keepScreenOn state
        updateKeepScreenOn(adVideoState.videoState.isPlaying)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
