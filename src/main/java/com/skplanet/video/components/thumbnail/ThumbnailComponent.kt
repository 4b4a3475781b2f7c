/*
 * Shows a placeholder image over the video area before playback starts, and after playback ends
 * when the state asks for it, plus an optional shadow layer. newState decides the image's
 * visibility from the started and finished flags, hands the URL to loadThumbnail, and toggles the
 * shadow from the config state. thumbnailUrl remembers the last URL sent to the image loader, so
 * repeated updates with the same URL don't load it again.
 */
package com.skplanet.video.components.thumbnail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber
import com.squareup.picasso.Picasso

/**
 * 비디오 플레이어가 떠있는 곳에 대체 섬네일 컴포넌트
 */
class ThumbnailComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    companion object {
        const val TAG = "ThumbnailComponent"
    }
    private val rootView: View
    private val thumbnailView: ImageView
    private val shadowView: View
    private val picasso: Picasso by lazy { Picasso.Builder(rootView.context).build() }
    private var thumbnailUrl: String = ""

    init {
        rootView = LayoutInflater.from(container.context).inflate(R.layout.skpad_video_thumbnail, container, false)
        thumbnailView = rootView.findViewById<ImageView>(R.id.thumbnailView)
        shadowView = rootView.findViewById<View>(R.id.shadowView)
        thumbnailUrl = ""

        container.addView(rootView)
    }

    /**
     * An empty URL clears the image. Otherwise a load starts only when no drawable is set or the
     * URL differs from the last one, so two states carrying the same URL trigger a single load.
     */
    private fun loadThumbnail(imageUrl: String) {
        if (imageUrl.isEmpty()) {
            thumbnailView.setImageDrawable(null)
            thumbnailUrl = ""
            return
        }
        if (thumbnailView.drawable == null || imageUrl != thumbnailUrl) {
            val imageLoader = SKPAdImageLoader(thumbnailView.context)
            imageLoader.displayImage(imageUrl, thumbnailView)
            thumbnailUrl = imageUrl
        }
    }

    override val containerId get() = rootView.id

    override fun newState(state: T) {
        var thumbnailVisibility = View.GONE
        val adVideoState: SKPAdVideoState = state.skpAdVideoState()
        // Cases: not started and not finished shows the image, and finished with shownAfterFinish
        // shows it. Anything else hides it, such as playing (started, not finished) or finished
        // without shownAfterFinish.
        if (!adVideoState.videoState.isStarted && !adVideoState.videoState.isFinished) {
            // 디폴트 썸네일 가시화 (동영상 로드이전)
            thumbnailVisibility = View.VISIBLE

        } else {
            // 플레이 완료후 썸네일 표시 설정했다면
            if (adVideoState.thumbnailState.shownAfterFinish && adVideoState.videoState.isFinished) {
                thumbnailVisibility = View.VISIBLE
            }
        }

        // 썸네일 설정
        thumbnailView.visibility = thumbnailVisibility
        // Runs whatever the visibility, so the image is already loaded by the time the view
        // becomes visible.
        loadThumbnail(adVideoState.thumbnailState.thumbnailUrl)

        // 그림자 설정
        if (adVideoState.configState.shadowEnabled) {
            shadowView.visibility = View.VISIBLE
        } else {
            shadowView.visibility = View.GONE
        }
    }

    override fun registerStore() {
        SKPAdLog.d(TAG, "registerStore() called")
        store.subscribe(this)
    }

    override fun releaseStore() {
        SKPAdLog.d(TAG, "releaseStore() called")
        store.unsubscribe(this)
    }
}
