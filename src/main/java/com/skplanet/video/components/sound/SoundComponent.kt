/*
 * Inflates a sound toggle button into the given container and keeps it in step with the store. A
 * click reads the current volume and dispatches a SetVolume action, and each new state redraws the
 * button's background and selected flag from that volume. Clicks only dispatch, and the visual
 * change arrives later through newState, so the button reflects the store only while registerStore
 * has subscribed it.
 */
package com.skplanet.video.components.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber
import com.skplanet.video.redux.VideoAction

/**
 * Sound 버튼 컴포넌트
 *
 * Sound 버튼을 클릭해서 볼륨을 조절한다
 */
class SoundComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private val soundView: View

    init {
        soundView = LayoutInflater.from(container.context).inflate(R.layout.skpad_video_sound, container, false)
            .apply {
                setOnClickListener {
                    // 음소거 상태면 소리를 켜고, 아니면 음소거
                    val volume = (store.state as SKPAdVideoAppStateContainer).skpAdVideoState().videoState.volume
                    // Only an exact 0 counts as muted, so any other level (for example 0.5) is
                    // muted by a click, and the next click restores 1, not 0.5.
                    if (volume == 0f) {
                        store.dispatch(VideoAction.SetVolume(1f))

                    } else {
                        store.dispatch(VideoAction.SetVolume(0f))
                    }
                }
            }
        container.addView(soundView)
    }


    override val containerId: Int get() = soundView.id

    override fun newState(state: T) {
        val adVideoState: SKPAdVideoState = state.skpAdVideoState()

        soundView.setBackgroundResource(adVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
        soundView.isSelected = adVideoState.videoState.volume != 0f
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
