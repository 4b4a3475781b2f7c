/*
 * Plays a video ad through ExoPlayer with an IMA ads loader, where the ad response arrives as a
 * string, and republishes player callbacks as PlayerEvents on a replaying subject. Callers run
 * init() to build the player, then loadVideoFromTag() to build the ads media source, then play(),
 * which prepares the player when it is idle and starts playback. Every state-change callback feeds
 * handlePlayerReady, handleProgressTimer, handleFinishedEvent and handleStartedEvent in turn. The
 * started and finished flags and the last published progress fields are shared between these
 * handlers and the track-change callback. release() disposes the timer, player and ads loader and
 * resets the mutable state so init() can run again.
 */
package com.skplanet.video.player.exo

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.model.PlayerError
import com.skplanet.video.player.VideoPlayer
import com.skplanet.video.redux.PlayerEvents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.concurrent.TimeUnit

class ExoVideoPlayer(
    val context: Context,
    val logTag: String = TAG,
    val adViewProvider: AdViewProvider? = null) : VideoPlayer {

    /**
     * Supplies overlay views and a view group for the ad UI; createMediaSource reads it on each
     * request through an ExoPlayer AdViewProvider adapter, and a null provider yields an empty
     * overlay list.
     */
    interface AdViewProvider {
        val adOverlayViews: MutableList<AdOverlayInfo>?
        val adViewGroup: ViewGroup?
    }

    companion object {
        const val TAG = "ExoVideoPlayer"
        /**
         * Period of the progress polling timer; onTracksChanged also uses it as the slack for
         * deciding that the last published position reached the end.
         */
        const val PROGRESS_TICK_INTERVAL_MS = 100L

        /**
         * Passed to DefaultLoadControl as the minimum (5000 ms) and maximum (10000 ms) buffer.
         */
        const val MIN_BUFFER_MS = 1000 * 5

        const val MAX_BUFFER_MS = 1000 * 10

        /**
         * When a track change arrives and the last published position is less than this far from
         * the duration, a final ProgressChanged at the full duration is emitted.
         */
        const val FINAL_PROGRESS_THRESHOLD_MS = 500L
    }

    var player: SimpleExoPlayer? = null
    var adsLoader: ImaAdsLoader? = null
    var surfaceView: SurfaceView? = null

    /**
     * Edge flags, so StartedStateChanged and FinishedStateChanged fire only when the state flips,
     * not on every repeated callback.
     */
    var started = false
    var finished = false

    var mediaSource: MediaSource? = null
    /**
     * Kept so replay() can rebuild the media source and ads loader from the same tag.
     */
    var currentTag: String? = null

    var progressDisposable: Disposable? = null

    /**
     * Late subscribers receive every event published since construction; the buffer is unbounded
     * and release() does not clear it.
     */
    val playerEventsSubject: Subject<PlayerEvents> = ReplaySubject.create()

    /**
     * -1 means nothing published yet; the progress timer sets these, and onTracksChanged and
     * release() reset them.
     */
    var lastPublishedProgressPosition: Long = -1
    var lastPublishedProgressTotalDuration: Long = -1

    /**
     * Returns -1 before init() or after release().
     */
    override fun getDurationInMs(): Long = player?.duration ?: -1

    override val playerEvents: Subject<PlayerEvents>
        get() = playerEventsSubject

    override val playerView: View?
        get() = surfaceView

    /**
     * Replaces any previous IMA loader with a new one bound to the current player, so if init()
     * has not run, the loader is bound to null. The returned AdsMediaSource wraps a progressive
     * content source, reads the ad response from the DataSpec built from tag, and loads ad media
     * through the cache-backed factory.
     */
    fun createMediaSource(tag: String): MediaSource {
        val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory: DefaultDataSourceFactory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, context.packageName), bandwidthMeter)

        // ImaAdLoader를 새로 생성하기 전에 기존에 생성된것을 reset 해 줌.
        if (adsLoader != null) {
            // Detach and release the old loader so that only one loader is attached to the player.
            adsLoader?.setPlayer(null)
            adsLoader?.release()
        }

        val imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()

        // Create a AdsLoader.
        val imaAdsLoader = ImaAdsLoader.Builder(context)
            .setImaSdkSettings(imaSdkSettings)
            .build()
        SKPAdLog.d(logTag, "imaAdsLoader.build. player[${player}]")
        imaAdsLoader.setPlayer(player)
        adsLoader = imaAdsLoader

        // The listeners registered here only log, so they are added only when logging is on.
        if (SKPAdLog.isEnabled()) {
            val adsLoader = this.adsLoader!!.adsLoader
            adsLoader?.addAdsLoadedListener { adsManagerLoadedEvent ->
                SKPAdLog.d(logTag, "[buildMediaSource] onAdsManagerLoaded() called")
                adsManagerLoadedEvent.adsManager.apply {
                    addAdEventListener { adEvent ->
                        SKPAdLog.d(logTag, "[onAdEvent] ${adEvent.type.name}")
                    }
                    addAdErrorListener { adError ->
                        SKPAdLog.d(logTag, "[addAdErrorListener] $adError")
                    }
                }
            }
        }

        val mediaUri = Uri.fromFile(File("//android_asset/skpad-exoplayer-videos/skpad-vast-fadeout.mp4"))
        // Ad media goes through the shared disk cache, while the content source uses the plain
        // data source factory built above.
        val cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context)
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(mediaUri))

        // The tag is base64-encoded into a data: URI, so IMA reads the ad response from the string
        // itself instead of fetching a URL; for example, tag "abc" becomes
        // data:text/plain;base64,YWJj followed by the newline that Base64.DEFAULT appends.
        val dataSpec =
            DataSpec(
                Uri.parse("data:text/plain;base64," + Base64.encodeToString(tag.toByteArray(), Base64.DEFAULT))
            )
        val mediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourceFactory)

        val adMediaSource = AdsMediaSource(
            videoSource, dataSpec, "", mediaSourceFactory, adsLoader!!,
            object : com.google.android.exoplayer2.ui.AdViewProvider {
                // Looked up on every call; returns an empty list when the provider or its list is
                // null.
                override fun getAdOverlayInfos(): MutableList<AdOverlayInfo> {
                    val adOverlayViews: MutableList<AdOverlayInfo>? = adViewProvider?.adOverlayViews
                    SKPAdLog.d(logTag, "getAdOverlayInfos() view:$adOverlayViews")
                    return adViewProvider?.adOverlayViews ?: mutableListOf()
                }

                override fun getAdViewGroup(): ViewGroup {
                    val adViewGroup: ViewGroup? = adViewProvider?.adViewGroup
                    SKPAdLog.d(logTag, "getAdViewGroup() viewGroup:$adViewGroup")
                    return FrameLayout(context)
                }
            })

        return adMediaSource
    }

    /**
     * Any existing player is released first, and that also clears mediaSource, adsLoader and
     * currentTag, so loadVideoFromTag must be called after init().
     */
    override fun init() {
        if (player != null) {
            release()
        }

        // Load control arguments in order: minimum buffer 5000 ms, maximum 10000 ms, 2500 ms
        // buffered before playback starts, and 5000 ms after a rebuffer.
        player = SimpleExoPlayer.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, 2500, 5000).createDefaultLoadControl()
            ).build().apply {
            addListener(object : Player.EventListener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    SKPAdLog.d(logTag, "onIsPlayingChanged($isPlaying)")
                    playerEventsSubject.onNext(PlayerEvents.Playing(isPlaying))
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                    SKPAdLog.d(logTag, "onLoadingChanged($isLoading)")
                    playerEventsSubject.onNext(PlayerEvents.Loading(isLoading))
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // Each of the four handled error types maps to the matching PlayerError; any
                    // other type emits nothing.
                    when (error.type) {
                        ExoPlaybackException.TYPE_SOURCE -> {
                            playerEventsSubject.onNext(PlayerEvents.Error(PlayerError.SOURCE, error))
                        }

                        ExoPlaybackException.TYPE_RENDERER -> {
                            playerEventsSubject.onNext(PlayerEvents.Error(PlayerError.RENDERER, error))
                        }

                        ExoPlaybackException.TYPE_UNEXPECTED -> {
                            playerEventsSubject.onNext(PlayerEvents.Error(PlayerError.UNEXPECTED, error))
                        }

                        ExoPlaybackException.TYPE_REMOTE -> {
                            playerEventsSubject.onNext(PlayerEvents.Error(PlayerError.REMOTE, error))
                        }
                    }
                }

                override fun onPlayerStateChanged(
                    playWhenReady: Boolean, @Player.State playbackState: Int
                ) {
                    SKPAdLog.d(
                        "$logTag[${hashCode()}][$player]",
                        "onPlayerStateChanged(playWhenReady[$playWhenReady], playbackState[$playbackState])"
                    )
                    // All four handlers run on every callback; started and finished use their own
                    // edge detection, but PlayerReady, and Paused or Resumed, are emitted again on
                    // each READY callback.
                    handlePlayerReady(playbackState)
                    handleProgressTimer(playWhenReady, playbackState)
                    handleFinishedEvent(playbackState)
                    handleStartedEvent(playWhenReady, playbackState)
                }

                override fun onTracksChanged(
                    trackGroup: TrackGroupArray,
                    trackSelection: TrackSelectionArray
                ) {
                    SKPAdLog.d(
                        logTag,
                        "onTracksChanged(trackGroup: $trackGroup)"
                    )
                    SKPAdLog.d(
                        logTag,
                        "onTracksChanged(trackSelections: $trackSelection)"
                    )
                    SKPAdLog.d(
                        logTag,
                        "onTracksChanged(lastPublishedProgressPosition: $lastPublishedProgressPosition)"
                    )
                    SKPAdLog.d(
                        logTag,
                        "onTracksChanged(lastPublishedProgressTotalDuration: $lastPublishedProgressTotalDuration)"
                    )

                    // Playback stopped just short of the end: publish the full duration as the last progress.
                    if (lastPublishedProgressPosition > 0 &&
                        lastPublishedProgressTotalDuration > 0 &&
                        lastPublishedProgressPosition < lastPublishedProgressTotalDuration &&
                        (lastPublishedProgressTotalDuration - lastPublishedProgressPosition) < FINAL_PROGRESS_THRESHOLD_MS) {
                        // For position 9700 and duration 10000, the gap of 300 ms is under 500, so
                        // ProgressChanged(10000, 10000) is emitted.
                        playerEventsSubject.onNext(
                            PlayerEvents.ProgressChanged(
                                lastPublishedProgressTotalDuration, lastPublishedProgressTotalDuration
                            )
                        )
                    }

                    // The last published progress is within one tick of the end: treat it as finished.
                    if (lastPublishedProgressTotalDuration > 0 &&
                        lastPublishedProgressPosition > 0 &&
                        (lastPublishedProgressPosition + PROGRESS_TICK_INTERVAL_MS) >= lastPublishedProgressTotalDuration) {
                        SKPAdLog.d(
                            logTag,
                            "onTracksChanged(trackGroup: $trackGroup) handleFinishedEvent(Player.STATE_ENDED)"
                        )
                        // With position 9950 and duration 10000, 9950 + 100 reaches the duration,
                        // so the finished flag is raised; with 9700, 9800 falls short and nothing
                        // happens here.
                        handleFinishedEvent(Player.STATE_ENDED)
                    }

                    // Reset so that a later track change does not reuse this playback's progress.
                    lastPublishedProgressPosition = -1
                    lastPublishedProgressTotalDuration = -1
                }
            })

            addVideoListener(object : VideoListener {
                override fun onRenderedFirstFrame() {
                    SKPAdLog.d(logTag, "onRenderedFirstFrame()")
                    playerEventsSubject.onNext(PlayerEvents.RenderedFirstFrame)
                }
            })
        }
    }

    /**
     * Emits FinishedStateChanged only when the flag flips: ENDED sets it once, and any other state
     * clears it if it was set.
     */
    fun handleFinishedEvent(playbackState: Int) {
        SKPAdLog.d(logTag, "handleFinishedEvent() called! playbackState:$playbackState")

        val lastState = finished
        if (playbackState == Player.STATE_ENDED) {
            if (lastState.not()) {
                finished = true
                SKPAdLog.d(logTag, "handleFinishedEvent() PlayerEvents.FinishedStateChanged:$finished")
                playerEventsSubject.onNext(PlayerEvents.FinishedStateChanged(finished))
            }
        } else {
            if (lastState) {
                finished = false
                SKPAdLog.d(logTag, "handleFinishedEvent() PlayerEvents.FinishedStateChanged:$finished 2")
                playerEventsSubject.onNext(PlayerEvents.FinishedStateChanged(finished))
            }
        }
    }

    /**
     * Only builds the source; the player is prepared with it later by play(), prepareIfNotLoaded()
     * or replay().
     */
    override fun loadVideoFromTag(tag: String) {
        SKPAdLog.d(logTag, "loadVideoFromTag() called")
        mediaSource = createMediaSource(tag)
        currentTag = tag
    }

    override fun loadVideoFromUrl(url: String) = TODO("not implemented")

    /**
     * IDLE clears started. READY while paused emits Paused. The first READY while playing emits
     * StartedStateChanged(true), and later ones emit Resumed. BUFFERING and ENDED emit nothing
     * here.
     */
    fun handleStartedEvent(playWhenReady: Boolean, @Player.State playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                if (started) {
                    started = false
                    playerEventsSubject.onNext(PlayerEvents.StartedStateChanged(false))
                }
            }

            Player.STATE_READY -> {
                if (playWhenReady.not()) {
                    playerEventsSubject.onNext(PlayerEvents.Paused)
                } else {
                    if (started.not()) {
                        started = true
                        playerEventsSubject.onNext(PlayerEvents.StartedStateChanged(true))
                    } else {
                        playerEventsSubject.onNext(PlayerEvents.Resumed)
                    }
                }
            }
        }
    }

    fun handlePlayerReady(@Player.State playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            playerEventsSubject.onNext(PlayerEvents.PlayerReady)
        }
    }

    override fun pause() {
        player ?: return
        player?.playWhenReady = false
    }

    /**
     * If no media source is loaded, playWhenReady is still set, but nothing is prepared.
     */
    override fun play() {
        prepareIfNotLoaded()
        player ?: return
        player?.playWhenReady = true
    }

    override fun prepareIfNotLoaded() {
        // Prepares only from IDLE, so calling play() during playback does not reload the source.
        if (player != null && player?.playbackState == Player.STATE_IDLE) {
            mediaSource?.apply {
                player?.prepare(this)
            }
        }
    }

    /**
     * Starts 100 ms polling while READY and playing, and stops it on ENDED. Pausing or buffering
     * leaves the timer running, but distinctUntilChanged suppresses ticks whose position and
     * duration did not change.
     */
    fun handleProgressTimer(playWhenReady: Boolean, @Player.State playbackState: Int) {
        val isPlaying = playbackState == Player.STATE_READY && playWhenReady
        val isFinished = playbackState == Player.STATE_ENDED
        if (isPlaying) {
            // Repeated READY callbacks must not start a second timer.
            if (progressDisposable == null || progressDisposable?.isDisposed == true) {
                progressDisposable =
                    Observable.interval(PROGRESS_TICK_INTERVAL_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread()).filter {
                            (player?.currentPosition ?: -1) > 0
                        }.filter {
                            (player?.duration ?: -1) > 0
                        }.map {
                            // The filters drop ticks until both position and duration are
                            // positive, so the null branches below are reached only if the player
                            // is released between steps.
                            player?.currentPosition to player?.duration
                        }.distinctUntilChanged().subscribe(
                            { pair ->
                                if (pair.first != null && pair.second != null) {
                                    playerEventsSubject.onNext(
                                        PlayerEvents.ProgressChanged(pair.first!!, pair.second!!)
                                    )
                                    // Remembered for the end-of-playback checks in
                                    // onTracksChanged.
                                    lastPublishedProgressPosition = pair.first!!
                                    lastPublishedProgressTotalDuration = pair.second!!
                                }
                            }, { error ->
                                SKPAdLog.e(logTag, error)
                            })
            }
        } else if (isFinished) {
            progressDisposable?.dispose()
            progressDisposable = null
        }
    }

    /**
     * Disposes the timer first, then the player, then the ads loader, leaving every field in its
     * initial state for another init().
     */
    override fun release() {
        progressDisposable?.dispose()
        progressDisposable = null

        player?.release()
        player = null

        adsLoader?.setPlayer(null)
        adsLoader?.release()
        adsLoader = null

        surfaceView = null

        started = false
        finished = false

        mediaSource = null
        currentTag = null

        lastPublishedProgressPosition = -1
        lastPublishedProgressTotalDuration = -1
    }

    /**
     * Does nothing without a player or a loaded tag. stop(true) resets the player; a new media
     * source and IMA loader are then built from the saved tag, prepared and started.
     */
    override fun replay(callbackNeeded: Boolean) {
        SKPAdLog.d(logTag, "replay() called")
        if (player != null && currentTag != null) {
            player?.stop(true)
            loadVideoFromTag(currentTag!!)
            player?.prepare(mediaSource!!)

            player?.playWhenReady = true
            if (callbackNeeded) {
                playerEventsSubject.onNext(PlayerEvents.Replayed)
            }
        }
    }

    /**
     * No-op before init().
     */
    override fun setVideoView(textureView: TextureView) {
        player?.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        player ?: return
        player?.volume = volume
    }

    override fun stop() {
        player?.stop(true)
    }

    /**
     * Pauses and forces the finished flag, emitting FinishedStateChanged(true) unless it was
     * already set; a later state callback with any state other than ENDED clears it again.
     */
    override fun finish() {
        SKPAdLog.d(logTag, "finish() called")
        pause()
        handleFinishedEvent(Player.STATE_ENDED)
    }
}
