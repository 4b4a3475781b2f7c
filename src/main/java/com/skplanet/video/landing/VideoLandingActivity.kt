/*
 * Runs a fullscreen video landing screen whose state lives in an injected Redux-style store.
 * onCreate takes a landing key from the intent, injects this activity from the matching landing
 * data, builds the UI components inside the video container and sends the texture view to the
 * store. onStart and onStop subscribe and unsubscribe the activity and the listed components.
 * onResume and onPause send visibility and play or pause actions. Each new state picks the screen
 * orientation and switches the constraints between a fullscreen video and an inline 16:9 video
 * above a web view. onDestroy sends teardown, frees the landing data and tells the caller, unless
 * injection failed.
 */
package com.skplanet.video.landing

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.components.finished.FinishedPanelComponent
import com.skplanet.video.components.overlay.OverlayComponent
import com.skplanet.video.components.surface.VideoSurfaceComponent
import com.skplanet.video.components.webview.WebViewComponent
import com.skplanet.video.di.Injections
import com.skplanet.video.di.SKPAdVideoComponent
import com.skplanet.video.model.OverlayDisplayType
import com.skplanet.video.player.VideoPlayer
import com.skplanet.video.redux.LandingAction
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber
import com.skplanet.video.redux.UpdateVisibilityAction
import com.skplanet.video.redux.VideoAction
import javax.inject.Inject

class VideoLandingActivity : AppCompatActivity(), StoreSubscriber<SKPAdVideoAppState> {
    @Inject
    lateinit var store: Store<SKPAdVideoAppState>

    @Inject
    lateinit var videoLandingCaller: VideoLandingCaller<SKPAdVideoAppState>

    @Inject
    lateinit var player: VideoPlayer

    /**
     * Starts at -1, the same default used when the intent has no key, so a missing extra looks up
     * key -1 in the landing data map.
     */
    private var landingKey: Int = -1

    private lateinit var skpAdVideoComponent: SKPAdVideoComponent

    /**
     * Holds only the surface, finished panel and overlay components, so onStart and onStop
     * register and release the store on these three alone. The web view component is driven
     * directly through pause, resume, show and hide.
     */
    private val components = mutableListOf<UiComponent>()

    /**
     * Set only when injection throws in onCreate. onDestroy then returns early and never touches
     * the lateinit store, the caller or the landing data, none of which were set up.
     */
    private var dependencyFailed = false

    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<SKPAdVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<SKPAdVideoAppState>
    private lateinit var overlayComponent: OverlayComponent<SKPAdVideoAppState>
    private lateinit var webViewComponent: WebViewComponent<SKPAdVideoAppState>

    private lateinit var textureView: TextureView

    private lateinit var rootView: LinearLayout
    private lateinit var videoRootView: ConstraintLayout

    /**
     * Runs before super.onCreate and setContentView, because Android requires requestWindowFeature
     * to be called before content is added. The flags keep the window fullscreen over the lock
     * screen, and the sticky immersive flags hide the navigation bar.
     */
    private fun setupWindow() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun injectDependencies(landingKey: Int) {
        val landingData = Injections.landingDataMap[landingKey] ?: throw NullPointerException(
            "Landing data is null. landing key = $landingKey, data: ${Injections.landingDataMap}"
        )

        skpAdVideoComponent = landingData.skpAdVideoComponent
        skpAdVideoComponent.inject(this)
    }

    /**
     * Needs the injected store and the inflated container, so it must run after injection and
     * setContentView. The lateinit component fields it sets are read later by both layout methods.
     */
    private fun createComponents(container: ViewGroup) {
        VideoSurfaceComponent(
            container,
            textureView,
            store
        ).also {
            components.add(it)
            this@VideoLandingActivity.videoSurfaceComponent = it
        }

        FinishedPanelComponent(
            container,
            store
        ).also {
            components.add(it)
            finishedPanelComponent = it
        }

        OverlayComponent(
            container,
            store
        ).also {
            components.add(it)
            overlayComponent = it
        }

        webViewComponent = WebViewComponent(container, store)
    }

    /**
     * Chooses orientation and layout from the campaign's overlay display type. For
     * LandscapeInPortrait it reads the expanded flag from store.state rather than from the state
     * argument: expanded gives landscape and fullscreen, and not expanded gives portrait and the
     * inline layout. Any other display type leaves orientation and layout unchanged.
     */
    override fun newState(state: SKPAdVideoAppState) {
        when (state.skpAdVideoState.campaignState.overlayDisplayType) {
            OverlayDisplayType.LandscapeFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                applyFullscreenLayout(videoRootView)
            }
            OverlayDisplayType.PortraitFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                applyFullscreenLayout(videoRootView)
            }
            OverlayDisplayType.LandscapeInPortrait -> {
                when (store.state.skpAdVideoState.fullscreenState.isExpanded) {
                    true -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        applyFullscreenLayout(videoRootView)
                    }
                    false -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        applyInlineLayout(videoRootView)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Does not call super, so the back key never finishes the activity by itself. It only sends a
     * back-click action, with this activity attached, to the store.
     */
    override fun onBackPressed() {
        store.dispatch(
            ScreenAction.ClickBackBtn(
                this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)

        // The key selects which entry of the shared landing data map this screen uses. The same
        // key is released again in onDestroy.
        landingKey = intent.getIntExtra("EXTRA_LANDING_KEY", -1)

        try {
            injectDependencies(landingKey)
        } catch (t: Throwable) {
            SKPAdLog.e(TAG, "Dependency injection is failed", t)
            dependencyFailed = true
            finish()
            return
        }

        // Gets a generated id before it is passed to the surface component and then to the store.
        textureView = TextureView(this).apply {
            id = ViewCompat.generateViewId()
        }

        setContentView(R.layout.skpad_video_activity_video_landing)

        rootView = findViewById(R.id.rootView)
        videoRootView = findViewById(R.id.videoRootView)

        // The views from findViewById must exist first, because every component is created inside
        // videoRootView.
        createComponents(videoRootView)

        // Sent before the texture view is handed to the store, so the overlay-created action
        // always comes first.
        store.dispatch(LandingAction.VideoOverlayCreated)

        store.dispatch(
            VideoAction.SetVideoView(
                textureView
            )
        )
    }

    /**
     * Sends the destroyed action, then releases this key's landing data, then notifies the caller.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (dependencyFailed) {
            return
        }

        store.dispatch(LandingAction.VideoOverlayDestroyed)
        Injections.releaseLandingData(landingKey)
        videoLandingCaller.onLandingFinish()
    }

    /**
     * Marks the screen hidden before pausing playback. The web view component is paused too,
     * because it is outside the components list.
     */
    override fun onPause() {
        super.onPause()

        store.dispatch(
            UpdateVisibilityAction(
                false
            )
        )
        store.dispatch(VideoAction.Pause)
        webViewComponent.pause()
    }

    /**
     * Mirrors onPause: it marks the screen visible, requests autoplay and resumes the web view.
     */
    override fun onResume() {
        super.onResume()

        store.dispatch(
            UpdateVisibilityAction(
                true
            )
        )
        store.dispatch(VideoAction.AutoPlay)
        webViewComponent.resume()
    }

    /**
     * The activity only receives newState between onStart and onStop. The components register with
     * the store in the same window.
     */
    override fun onStart() {
        super.onStart()
        store.subscribe(this)

        components.forEach {
            it.registerStore()
        }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)

        components.forEach {
            it.releaseStore()
        }
    }

    /**
     * Pins the video to the top, start and end of the parent and derives its height from its
     * width. The overlay and finished panel cover the video's bounds exactly. The web view fills
     * the space from the video's bottom down to the parent's bottom and is made visible.
     */
    private fun applyInlineLayout(
        rootViewContainer: ConstraintLayout
    ) {
        val constraintSet = ConstraintSet()

        constraintSet.clone(rootViewContainer)

        // Clearing first removes the bottom-to-parent link set by the fullscreen layout. Without
        // it, the video would stay stretched to the bottom.
        constraintSet.clear(videoSurfaceComponent.containerId)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.constrainWidth(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        // "H" means the height follows the width. For example, a width of 1080 px gives a height
        // of 1080 × 9 / 16 = 607.5 px.
        constraintSet.setDimensionRatio(videoSurfaceComponent.containerId, "H, 16:9")

        constraintSet.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        // Cleared before being re-anchored, so no constraint from an earlier layout remains.
        constraintSet.clear(webViewComponent.containerId)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(webViewComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(webViewComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        webViewComponent.show()

        // Nothing changes on screen until this call. Every connect above only edits the cloned
        // set.
        constraintSet.applyTo(rootViewContainer)
    }

    /**
     * Pins the video to all four edges of the parent and keeps the overlay and finished panel over
     * the video's bounds. The web view's constraints are cleared and the view is hidden.
     */
    private fun applyFullscreenLayout(
        rootViewContainer: ConstraintLayout
    ) {
        val constraintSet = ConstraintSet()

        constraintSet.clone(rootViewContainer)

        constraintSet.clear(videoSurfaceComponent.containerId)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        constraintSet.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        constraintSet.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.clear(webViewComponent.containerId)
        webViewComponent.hide()

        constraintSet.applyTo(rootViewContainer)
    }

    companion object {
        /**
         * Log tag used when dependency injection fails in onCreate.
         */
        private const val TAG: String = "VideoLandingActivity"
    }
}
