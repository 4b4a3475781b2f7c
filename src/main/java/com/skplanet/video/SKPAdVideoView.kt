/*
 * A ConstraintLayout that shows one video ad. It builds a dependency graph from its constructor
 * arguments, gets its store, player and auto-play checker injected, and places a video surface
 * component and an overlay component in the layout. Public methods and lifecycle callbacks control
 * playback only by dispatching actions to the shared store, and they read their answers back from
 * store.state. Attaching to a window subscribes the view and its components and then loads the
 * VAST tag; detaching releases the video and unsubscribes. Landing opens a separate activity that
 * shares this view's graph, and when landing finishes the texture view is handed back and
 * auto-play is dispatched.
 */
package com.skplanet.video

import android.content.Context
import android.view.TextureView
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.ViewCompat
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.auth.DefaultVideoAuthManager
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.components.UiComponent
import com.skplanet.video.components.overlay.OverlayComponent
import com.skplanet.video.components.surface.VideoSurfaceComponent
import com.skplanet.video.di.DaggerSKPAdVideoComponent
import com.skplanet.video.di.SKPAdVideoComponent
import com.skplanet.video.domain.LandingBrowserUsecase
import com.skplanet.video.domain.RequestClickAndFetchVideoItemUsecase
import com.skplanet.video.domain.RequestEventUrlsUsecase
import com.skplanet.video.domain.RequestRewardPostbackUsecase
import com.skplanet.video.landing.LandingData
import com.skplanet.video.landing.LandingManager
import com.skplanet.video.landing.VideoLandingCaller
import com.skplanet.video.model.VideoError
import com.skplanet.video.model.VideoUiConfig
import com.skplanet.video.player.VideoPlayer
import com.skplanet.video.player.exo.ExoVideoPlayer
import com.skplanet.video.redux.CampaignAction
import com.skplanet.video.redux.ConfigAction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.SKPAdVideoAppState
import com.skplanet.video.redux.SKPAdVideoState
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.StateAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber
import com.skplanet.video.redux.UiResourceAction
import com.skplanet.video.redux.UpdateVisibilityAction
import com.skplanet.video.redux.VideoAction
import com.skplanet.video.util.AutoPlayChecker
import javax.inject.Inject

/**
 * The warning is suppressed because construction hands this to the listener wrappers and the
 * dependency graph before the constructor has finished.
 */
@Suppress("LeakingThis")
class SKPAdVideoView(
    context: Context,
    private val initialState: SKPAdVideoAppState,
    private val rewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val clickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val eventUrlsUsecase: RequestEventUrlsUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val customOverlayProvider: CustomOverlayProvider<SKPAdVideoAppState>?,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager = DefaultVideoAuthManager(),
) : ConstraintLayout(context),
    StoreSubscriber<SKPAdVideoAppState>, VideoLandingCaller<SKPAdVideoAppState>, ExoVideoPlayer.AdViewProvider,
    VideoEventListenerWrapper.Provider, VideoRewardEventListenerWrapper.Provider {

    companion object {
        const val TAG = "SKPAdVideoView"
    }

    /**
     * Built from this view as its Provider, so each event reads videoEventListener at call time
     * and the listener can be set after construction.
     */
    private val videoEventListenerWrapper: VideoEventListenerWrapper =
        VideoEventListenerWrapper(this)

    /**
     * Reads videoRewardEventListener at call time, the same way as the playback wrapper.
     */
    private val videoRewardEventListenerWrapper =
        VideoRewardEventListenerWrapper(this)

    private val applicationContext: Context = context.applicationContext

    /**
     * Holds the surface component first and the overlay second; attach registers all of them with
     * the store and detach releases all of them.
     */
    private val components: MutableList<UiComponent> = mutableListOf()

    /**
     * Uses the inherited identity hash, so one view passes the same request code on every landing
     * start.
     */
    private val requestCode: Int
        get() = hashCode()

    /**
     * Property initializers run in declaration order, so both wrappers are already built when they
     * are passed here; moving this above them would hand the graph uninitialized references.
     */
    private val component: SKPAdVideoComponent = DaggerSKPAdVideoComponent.factory().create(
        applicationContext,
        initialState,
        rewardPostbackUsecase,
        clickAndFetchVideoItemUsecase,
        eventUrlsUsecase,
        landingBrowserUsecase,
        customOverlayProvider,
        videoClickChecker,
        videoAuthManager,
        this,
        this,
        videoEventListenerWrapper,
        videoRewardEventListenerWrapper
    )

    /**
     * Set by component.inject in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var store: Store<SKPAdVideoAppState>

    @Inject
    lateinit var player: VideoPlayer

    @Inject
    lateinit var autoPlayChecker: AutoPlayChecker

    /**
     * The only texture view: the surface component shows it, and it is sent to the player through
     * SetVideoView on attach and again when landing finishes.
     */
    private val videoTextureView = TextureView(context).apply {
        id = ViewCompat.generateViewId()
    }

    internal lateinit var videoSurfaceComponent: VideoSurfaceComponent<SKPAdVideoAppState>

    internal lateinit var overlayComponent: UiComponent

    /**
     * If this is null, the wrapper only logs playback events.
     */
    var videoEventListener: VideoEventListener? = null

    var videoRewardEventListener: VideoRewardEventListener? = null

    /**
     * Injection must run first because createComponents reads store, and constraints need both
     * components' container ids to exist.
     */
    init {
        component.inject(this)
        createComponents(this)
        applyConstraints(this)
    }

    /**
     * Adds the surface before the overlay. The overlay is the provider's component when it returns
     * one, and otherwise the default OverlayComponent on the same container and store.
     */
    private fun createComponents(container: ViewGroup) {
        VideoSurfaceComponent(container, videoTextureView, store).let {
            components.add(it)
            videoSurfaceComponent = it
        }

        (customOverlayProvider?.provideComponent(container, store) ?: OverlayComponent(
            container,
            store
        )).also {
            components.add(it)
            overlayComponent = it
        }
    }

    /**
     * Starts from the root's current constraints and pins the top, bottom and start of each
     * component container to the parent, then writes the set back to the root.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        ConstraintSet().apply {
            this.clone(rootViewContainer)
            this.connect(
                videoSurfaceComponent.containerId,
                TOP,
                PARENT_ID,
                TOP
            )
            this.connect(
                videoSurfaceComponent.containerId,
                BOTTOM,
                PARENT_ID,
                BOTTOM
            )
            this.connect(
                videoSurfaceComponent.containerId,
                START,
                PARENT_ID,
                START
            )
            this.connect(
                videoSurfaceComponent.containerId,
                BOTTOM,
                PARENT_ID,
                BOTTOM
            )

            this.connect(
                overlayComponent.containerId,
                TOP,
                PARENT_ID,
                TOP
            )
            this.connect(
                overlayComponent.containerId,
                BOTTOM,
                PARENT_ID,
                BOTTOM
            )
            this.connect(
                overlayComponent.containerId,
                START,
                PARENT_ID,
                START
            )
            this.connect(
                overlayComponent.containerId,
                BOTTOM,
                PARENT_ID,
                BOTTOM
            )
            // Nothing above changes the layout until applyTo runs.
            applyTo(rootViewContainer)
        }
    }

    /**
     * Dispatches, in order, init, load of the VAST tag from the current campaign state, the stored
     * volume, and finally the texture view the player should render into.
     */
    private fun initializeVideo() {
        store.dispatch(VideoAction.Init)
        store.dispatch(VideoAction.LoadFromTag(store.state.skpAdVideoState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(store.state.skpAdVideoState.videoState.volume))
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
    }

    private fun releaseVideo() {
        store.dispatch(VideoAction.Release)
    }

    /**
     * Returns false without asking the checker while the video is landed in the overlay screen.
     * Otherwise it passes the config flags and the participated, finished and visible state to the
     * checker. It dispatches AutoPlay only when the checker says yes and returns that answer.
     */
    fun autoPlayVideoIfNotLanded(): Boolean {
        if (store.state.skpAdVideoState.landingState.isLandedToVideoOverlay) {
            return false
        }

        val autoPlayType = store.state.skpAdVideoState.configState.autoPlayType
        val autoPlayEnabled = store.state.skpAdVideoState.configState.autoPlayEnabled
        return autoPlayChecker.isAutoPlayAvailable(
            context,
            autoPlayEnabled,
            autoPlayType,
            store.state.skpAdVideoState.campaignState.isParticipated,
            store.state.skpAdVideoState.videoState.isFinished,
            store.state.skpAdVideoState.visible
        ).also {
            if (it) {
                store.dispatch(VideoAction.AutoPlay)
            }
        }
    }

    /**
     * Builds a new empty list on each read, so the player is told about no overlay views.
     */
    override val adOverlayViews: MutableList<AdOverlayInfo> get() {
        return mutableListOf()
    }

    /**
     * The cast throws when the view has no parent, so this is usable only while the view is
     * attached.
     */
    override val adViewGroup: ViewGroup get() = parent as ViewGroup

    fun isVideoFinished(): Boolean {
        return store.state.skpAdVideoState.videoState.isFinished
    }

    /**
     * Paused means started, not playing and not finished. Before the first start, this and
     * isVideoPlaying are both false; for example isStarted=false and isPlaying=false gives false
     * here.
     */
    fun isVideoPaused(): Boolean {
        return !store.state.skpAdVideoState.videoState.isPlaying &&
                store.state.skpAdVideoState.videoState.isStarted &&
                !store.state.skpAdVideoState.videoState.isFinished
    }

    fun isVideoPlaying(): Boolean {
        return store.state.skpAdVideoState.videoState.isPlaying &&
                store.state.skpAdVideoState.videoState.isStarted &&
                !store.state.skpAdVideoState.videoState.isFinished
    }

    /**
     * A participated campaign gets an AlreadyParticipated error event instead of the fullscreen
     * click action.
     */
    fun landingToFullscreenVideo() {
        if (store.state.skpAdVideoState().campaignState.isParticipated) {
            store.dispatch(ErrorEvents.Error(VideoError.AlreadyParticipated))
            return
        }
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    /**
     * The view and every component subscribe before initializeVideo dispatches the first video
     * actions.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SKPAdLog.d(TAG, "onAttachedToWindow() called.")
        store.subscribe(this)
        components.forEach {
            it.registerStore()
        }
        initializeVideo()
    }

    /**
     * The view keeps no state of its own; it only reads store.state when asked.
     */
    override fun newState(state: SKPAdVideoAppState) {
    }

    /**
     * The release action is dispatched while the view is still subscribed, and only then do the
     * view and components unsubscribe.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SKPAdLog.d(TAG, "onDetachedFromWindow() called.")
        releaseVideo()
        store.unsubscribe(this)
        components.forEach {
            it.releaseStore()
        }
    }

    /**
     * Sends this view's texture view to the player again, marks the video visible and dispatches
     * AutoPlay, without running the auto-play checker.
     */
    override fun onLandingFinish() {
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
    }

    override fun onLandingRequested() {
    }

    /**
     * LandingData carries this view's dependency graph, so the landing activity works with the
     * same store and player.
     */
    override fun onLandingStart() {
        LandingManager.startLandingActivity(context, requestCode, LandingData(component))
    }

    /**
     * While landed, pausing is left to the landing screen's flow, and this call does nothing.
     */
    fun pauseVideoIfNotLanded() {
        if (!store.state.skpAdVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(VideoAction.Pause)
        }
    }

    override fun providesVideoEventListener(): VideoEventListener? = videoEventListener

    override fun providesVideoRewardEventListener(): VideoRewardEventListener? =
        videoRewardEventListener

    /**
     * Stops playback, swaps in the whole new state, and then reloads using the tag and volume from
     * updatedState itself. It neither dispatches Init nor resends the texture view.
     */
    fun resetByState(updatedState: SKPAdVideoState) {
        store.dispatch(VideoAction.Stop)
        store.dispatch(StateAction.UpdateSKPAdVideoState(updatedState))

        store.dispatch(VideoAction.LoadFromTag(updatedState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(updatedState.videoState.volume))
    }

    fun updateAutoPlayEnabled(enabled: Boolean) {
        store.dispatch(ConfigAction.SetAutoPlayEnabled(enabled))
    }

    /**
     * Dispatches one action per field in a fixed order. isFinished=true adds a Finish action;
     * false dispatches nothing, so a video that is already finished stays finished.
     */
    fun updateCampaign(
        id: Long,
        participated: Boolean,
        clickBeacons: Collection<String>,
        extra: Map<String, String>,
        payload: String,
        volume: Float,
        isFinished: Boolean,
        reward: Int
    ) {
        store.dispatch(CampaignAction.SetId(id))
        store.dispatch(CampaignAction.SetIsParticipated(participated))
        store.dispatch(CampaignAction.SetClickBeacons(clickBeacons))
        store.dispatch(CampaignAction.SetExtra(extra))
        store.dispatch(CampaignAction.SetPayload(payload))
        store.dispatch(CampaignAction.SetReward(reward))
        store.dispatch(VideoAction.SetVolume(volume))

        if (isFinished) {
            SKPAdLog.d(TAG, "[updateCampaign]")
            store.dispatch(VideoAction.Finish)
        }
    }

    fun updateVideoUiConfig(videoUiConfig: VideoUiConfig) {
        store.dispatch(UiResourceAction.SetVideoUiConfig(videoUiConfig))
    }

    /**
     * Visibility changes are ignored while landed; onLandingFinish sets the video visible again.
     */
    fun updateVisibilityIfNotLanded(visible: Boolean) {
        if (!store.state.skpAdVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(UpdateVisibilityAction(visible))
        }
    }
}
