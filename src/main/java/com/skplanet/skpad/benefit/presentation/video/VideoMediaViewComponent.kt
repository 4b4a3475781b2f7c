/*
 * Shows a VAST video creative inside a native ad layout by wrapping an SKPAdVideoView and adapting
 * it to the media view contract and the VideoPlayManager controller contract. Construction builds
 * the player's initial state from the creative, the UI config and the user's autoplay preference,
 * then relays player events to a VideoEventListener and reward events to whichever
 * RewardEventListener is currently set. Per-campaign playback state (muted, finished) lives in a
 * VideoStatus stored as an extra on the bound NativeAd, so it is read back whenever the campaign
 * or creative changes. Attaching to and detaching from a window registers and unregisters the
 * component with VideoPlayManager, which is also told on every start, resume and visibility change
 * so that one video plays at a time.
 */
package com.skplanet.skpad.benefit.presentation.video

import android.content.Context
import android.widget.LinearLayout

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.ad.reward.RewardError
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.core.models.CreativeVastVideo
import com.skplanet.skpad.benefit.nativead.R
import com.skplanet.skpad.benefit.presentation.NativeCampaign
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.common.VisibilityTracker
import com.skplanet.skpad.benefit.presentation.media.MediaViewComponent
import com.skplanet.skpad.benefit.presentation.media.MediaViewComponent.AspectRatioType
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener
import com.skplanet.skpad.benefit.presentation.reward.RewardResult
import com.skplanet.skpad.benefit.presentation.video.custom.CustomOverlayComponent
import com.skplanet.skpad.benefit.presentation.video.custom.VideoPlayerOverlayView
import com.skplanet.skpad.benefit.presentation.video.data.BenefitVideoAuthManager
import com.skplanet.skpad.benefit.presentation.video.data.mapper.VideoErrorMapper
import com.skplanet.skpad.benefit.presentation.video.data.mapper.VideoUiConfigMapper
import com.skplanet.skpad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase
import com.skplanet.video.CustomOverlayProvider
import com.skplanet.video.SKPAdVideoView
import com.skplanet.video.VideoClickChecker
import com.skplanet.video.VideoRewardEventListener
import com.skplanet.video.auth.VideoAuthManager
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.SKPAdVideoAppState

/**
 * Sizes itself from an aspect ratio unless marked vertical, and keeps the bound NativeAd, reward
 * listener and campaign interactor in mutable fields that callers replace through the update
 * methods.
 */
class VideoMediaViewComponent constructor(
    context: Context,
    var creativeVideo: CreativeVastVideo,
    val videoUIConfig: VideoUIConfig?,
    val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    val requestClickBeaconUsecase: RequestClickBeaconUsecase,
    val landingUsecase: LandingBrowserUsecase,
    val videoEventListener: VideoEventListener,
    val customVideoPlayerOverlayView: VideoPlayerOverlayView?,
    val videoClickChecker: VideoClickChecker,
    val authManager: AuthManager,
) : LinearLayout(context), MediaViewComponent, VideoPlayManager.VideoController {
    private var nativeAd: NativeAd? = null
    private var campaignInteractor: CampaignInteractor? = null
    private var rewardEventListener: RewardEventListener? = null
    private val videoAuthManager: VideoAuthManager = BenefitVideoAuthManager(authManager)
    private var aspectRatio = 0.5224999785423279
    private var defaultAspectRatio = 1.9138755798339844
    private var aspectRatioType = AspectRatioType.WIDTH_FIXED
    private var scaleX = 1f
    private var scaleY = 1f
    /**
     * Both flags start true and are cleared after the first start or end callback; nothing here
     * sets them back, so onVideoStarted and onVideoEnded each fire at most once per component
     * instance, even across updateCreative.
     */
    private var videoStartNotified = true
    private var videoEndNotified = true
    /**
     * Created during field initialization, before init assigns videoView; its listener reads
     * videoView only when a visibility change fires, so that listener must not run before init
     * finishes.
     */
    private val visibilityTracker: VisibilityTracker = createVisibilityTracker()

    private lateinit var videoView: SKPAdVideoView
    private var vertical = false

    override fun isPlaying(): Boolean = videoView.isVideoPlaying()

    override fun isFinished(): Boolean = videoView.isVideoFinished()

    init {
        val videoAppState =
            buildVideoAppState(
                creativeVideo,
                videoUIConfig,
                VideoStatus(),
            )
        val customOverlayProvider = createOverlayProvider(customVideoPlayerOverlayView)

        // A local val shadows the lateinit property while the listeners are wired; the property is
        // assigned only at the end of init.
        val videoView =
            SKPAdVideoView(
                context = context,
                initialState = videoAppState,
                rewardPostbackUsecase = requestRewardPostbackUsecase,
                clickAndFetchVideoItemUsecase = requestClickAndFetchVideoItemUsecase,
                eventUrlsUsecase = requestClickBeaconUsecase,
                landingBrowserUsecase = landingUsecase,
                customOverlayProvider = customOverlayProvider,
                videoClickChecker = videoClickChecker,
                videoAuthManager = videoAuthManager,
            )

        getVideoStatus(nativeAd)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        videoView.videoEventListener =
            object : com.skplanet.video.VideoEventListener {
                // On each start the campaign's status is marked unfinished, this component becomes
                // the last play controller and every other registered controller is paused.
                override fun onStarted() {
                    if (videoStartNotified) {
                        videoStartNotified = false
                        videoEventListener.onVideoStarted()
                    }

                    getVideoStatus(nativeAd).isFinished = false
                    VideoPlayManager
                        .getInstance()
                        .updateLastPlayController(this@VideoMediaViewComponent)
                    VideoPlayManager
                        .getInstance()
                        .pauseOthers(this@VideoMediaViewComponent)
                }

                // Resume repeats the controller bookkeeping of onStarted so a resumed video also
                // pauses the rest.
                override fun onResume() {
                    videoEventListener.onResume()
                    VideoPlayManager
                        .getInstance()
                        .updateLastPlayController(this@VideoMediaViewComponent)
                    VideoPlayManager
                        .getInstance()
                        .pauseOthers(this@VideoMediaViewComponent)
                }

                override fun onPause() {
                    videoEventListener.onPause()
                }

                override fun onFinished() {
                    if (videoEndNotified) {
                        videoEndNotified = false
                        videoEventListener.onVideoEnded()
                    }
                    // Stored on the campaign's VideoStatus so a later updateNativeCampaign passes
                    // isFinished back to the player.
                    getVideoStatus(nativeAd).isFinished = true
                }

                override fun onReplay() {
                    videoEventListener.onReplay()
                }

                override fun onError(videoError: VideoError) {
                    // Out-of-memory errors are recorded against the running version before the
                    // error is mapped and reported.
                    if (videoError is VideoError.OutOfMemory) {
                        SKPAdBenefitBase
                            .getInstance()
                            .core.versionContext
                            .markThisVersionOomOccurred()
                    }
                    val videoErrorStatus = VideoErrorMapper.transform(videoError)

                    SKPAdLog.d(TAG, "VideoEventListener:onError() videoErrorStatus:$videoErrorStatus")

                    // Only three mapped statuses get specific strings; every other status,
                    // including future ones, falls back to the unknown-error message.
                    val message =
                        when (videoErrorStatus) {
                            VideoErrorStatus.SERVER_ERROR_ALREADY_PARTICIPATED ->
                                context.getString(R.string.skpad_notiplus_reward_fail_already_participated)

                            VideoErrorStatus.PLAY_ERROR_NETWORK_RECOVERABLE ->
                                context.getString(R.string.skpad_video_play_error_network_recoverable)

                            VideoErrorStatus.PLAY_ERROR_NETWORK_UNRECOVERABLE ->
                                context.getString(R.string.skpad_video_play_error_network_unrecoverable)

                            else -> {
                                context.getString(R.string.skpad_video_play_error_unknown)
                            }
                        }

                    SKPAdLog.d(
                        TAG,
                        "[VideoEventListener.onError] videoErrorStatus:$videoErrorStatus " +
                            "message:$message",
                    )
                    videoEventListener.onError(videoErrorStatus, message)
                }

                override fun onLanding() {
                    videoEventListener.onLanding()
                }

                override fun onVolumeChanged(volume: Float) {
                    // Muted means exactly zero volume; any non-zero level is stored as unmuted and
                    // later restored as full volume 1f.
                    getVideoStatus(nativeAd).isMuted = volume == 0f
                }
            }

        videoView.videoRewardEventListener =
            object : VideoRewardEventListener {
                // Reward events go to the listener set through updateRewardEventListener at the
                // time they arrive; with none set they are dropped.
                override fun onSuccess() {
                    rewardEventListener?.onSuccess()
                }

                override fun onFailure(throwable: Throwable) {
                    // The raw throwable is wrapped in RewardError so RewardResult can map it to a
                    // native ad reward result.
                    rewardEventListener?.onFailure(
                        RewardResult.getNativeAdRewardResultFromException(
                            RewardError(
                                throwable,
                            ),
                        ),
                    )
                }

                override fun onMissingReward() {
                    rewardEventListener?.onFailure(RewardResult.MISSING_REWARD)
                }

                override fun onRequested() {
                    rewardEventListener?.onRequested()
                }
            }

        this.videoView = videoView
    }

    /**
     * VertView 설정.
     * 설정된 경우, MediaViewComponent VertView 동일한 속성을 가짐.
     */
    fun setVertical(isVertical: Boolean) {
        vertical = isVertical
    }

    fun isVertical(): Boolean = vertical

    /**
     * The tracker starts from the View's own scale values, not the private scale fields, and
     * setScaleValue updates it later.
     */
    private fun createVisibilityTracker(): VisibilityTracker =
        VisibilityTracker(this, 0.5f, super.getScaleX(), super.getScaleY()).apply {
            addOnVisibilityChangeListener { visible ->
                videoView.updateVisibilityIfNotLanded(this.isVisible)
                VideoPlayManager
                    .getInstance()
                    .onVideoControllerVisibilityChanged(this.isVisible, this@VideoMediaViewComponent)
            }
        }

    // The video status is kept as an extra on the campaign so it survives view rebinding.
    private fun getVideoStatus(nativeCampaign: NativeCampaign?): VideoStatus {
        if (nativeCampaign == null) return VideoStatus()

        if (nativeCampaign.hasExtra("EXTRA_KEY_VIDEO_STATUS")) {
            return nativeCampaign.getExtra("EXTRA_KEY_VIDEO_STATUS") as VideoStatus
        } else {
            val videoStatus = VideoStatus()
            nativeCampaign.setExtra("EXTRA_KEY_VIDEO_STATUS", videoStatus)
            return videoStatus
        }
    }

    /**
     * Triggers a relayout at once, unlike setAspectRatioType, whose new type takes effect only on
     * the next measure pass.
     */
    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun setAspectRatioType(type: AspectRatioType) {
        aspectRatioType = type
    }

    fun setScaleValue(
        scaleX: Float,
        scaleY: Float,
    ) {
        this@VideoMediaViewComponent.scaleX = scaleX
        this@VideoMediaViewComponent.scaleY = scaleY
        // The tracker gets the new scale so its visibility checks match how the view is drawn.
        visibilityTracker.updateScale(scaleX, scaleY)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // VertView 속성이 동일함.
        if (vertical) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // A ratio of zero or less also falls back to the parent's specs.
        if (aspectRatio > 0) {
            // Container View 속성에 따라 가로세로 결정.
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)

            // Example with the default ratio 0.5225: under WIDTH_FIXED a 1080 px width gives a
            // height of (1080 * 0.5225).toInt() = 564. Under HEIGHT_FIXED the height is divided
            // by the same ratio instead. Any other type keeps both sizes from the specs but
            // still forces EXACTLY.
            if (AspectRatioType.HEIGHT_FIXED == this.aspectRatioType) {
                // For example a 564 px height gives (564 / 0.5225).toInt() = 1079 px, since toInt
                // truncates.
                width = (height / aspectRatio).toInt()
            } else if (AspectRatioType.WIDTH_FIXED == this.aspectRatioType) {
                height = (width * aspectRatio).toInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The reward listener hears about every click, but the fullscreen landing opens only when
     * landingRequired is true.
     */
    fun click(landingRequired: Boolean) {
        rewardEventListener?.onClicked()

        if (!landingRequired) {
            return
        }

        videoView.landingToFullscreenVideo()
    }

    override fun loadMediaImage(imageUrl: String?) {}

    /**
     * Returns whatever the player reports for the autoplay attempt; playback is skipped by the
     * player once it has landed.
     */
    override fun play(): Boolean = videoView.autoPlayVideoIfNotLanded()

    override fun pause() {
        videoView.pauseVideoIfNotLanded()
    }

    override fun setAutoPlayEnabled(isPlayable: Boolean) {
        videoView.updateAutoPlayEnabled(isPlayable)
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    private fun createOverlayProvider(customVideoPlayerOverlayView: VideoPlayerOverlayView?): CustomOverlayProvider<SKPAdVideoAppState>? =
        if (customVideoPlayerOverlayView != null) {
            CustomOverlayComponent.BenefitCustomOverlayProvider(customVideoPlayerOverlayView)
        } else {
            null
        }

    private fun buildVideoAppState(
        creativeVideo: CreativeVastVideo,
        videoUiConfig: VideoUIConfig?,
        videoStatus: VideoStatus,
    ): SKPAdVideoAppState {
        val userPreferences = SKPAdBenefitBase.getInstance().core.userPreferences
        val autoplayType = userPreferences?.autoplayType

        return StateBuilder.buildFromVastCreative(creativeVideo, videoUiConfig, videoStatus, autoplayType)
    }

    /**
     * Converts the config and pushes it straight to the player without storing it, so a later
     * updateCreative rebuilds state from the constructor's videoUIConfig.
     */
    fun updateVideoUiConfig(videoUiConfig: VideoUIConfig) {
        videoView.updateVideoUiConfig(VideoUiConfigMapper.transform(videoUiConfig))
    }

    /**
     * Re-pushes the currently bound NativeAd; before any campaign is bound this does nothing.
     */
    override fun update() {
        updateNativeCampaign(nativeAd)
    }

    /**
     * An equal creative is ignored. Otherwise the campaign's existing VideoStatus is carried into
     * the rebuilt state, so mute and finished flags survive a creative swap.
     */
    fun updateCreative(creative: CreativeVastVideo) {
        if (creativeVideo == creative) return

        val videoStatus = getVideoStatus(nativeAd)
        this.creativeVideo = creative
        val state = buildVideoAppState(creative, videoUIConfig, videoStatus)
        videoView.resetByState(state.skpAdVideoState)
    }

    override fun updateNativeCampaign(ad: NativeAd?) {
        // A null ad keeps the previous binding rather than clearing it.
        if (ad == null) return
        nativeAd = ad

        // Extras are flattened to strings, a missing payload becomes an empty string, and volume
        // is restored as 0f or 1f from the stored muted flag.
        val extra = ad.ad.extra.orEmpty().mapValues { it.value.toString() }
        val payload = ad.ad.payload ?: ""
        val videoStatus = getVideoStatus(ad)
        val volume = if (videoStatus.isMuted) 0f else 1f

        videoView.updateCampaign(
            ad.id,
            ad.isParticipated,
            ad.clickBeacons,
            extra,
            payload,
            volume,
            videoStatus.isFinished,
            ad.reward,
        )
    }

    /**
     * Registration happens after the super call, so VideoPlayManager only knows about components
     * that are attached to a window.
     */
    override fun onAttachedToWindow() {
        SKPAdLog.d(TAG, "[onAttachedToWindow] called")
        super.onAttachedToWindow()
        VideoPlayManager.getInstance().registerController(this)
    }

    override fun onDetachedFromWindow() {
        SKPAdLog.d(TAG, "[onDetachedFromWindow] called")
        super.onDetachedFromWindow()
        // Unregistering on detach keeps VideoPlayManager from pausing or tracking a view that is
        // no longer on screen.
        VideoPlayManager.getInstance().unregisterController(this)
    }

    /**
     * Same behaviour as click.
     */
    fun onClicked(landingRequired: Boolean) {
        click(landingRequired)
    }

    companion object {
        /**
         * Prefix used by every SKPAdLog call in this class.
         */
        const val TAG = "VideoMediaViewComponent"
    }

    override fun setCreativeType(creativeType: Creative.Type?) {
    }
}
