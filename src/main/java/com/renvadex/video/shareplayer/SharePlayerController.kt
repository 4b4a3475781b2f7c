/*
 * Owns one ExoPlayer and moves it between host layouts, each described by a VideoInfo, so several
 * screens can share one player. switchHost asks shouldReattach whether the new host needs a fresh
 * media source. If it does, the current host is detached, the new one attached, and an HLS or
 * progressive source is built from the URL and prepared. restoreHostState then applies the loop,
 * seek and autoplay settings. The listener registered at construction forwards player events to
 * the current host's layout and callback, fades the layout in once playback starts and drives a
 * 600 ms progress ticker.
 */
package com.renvadex.video.shareplayer

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil.VideoInfo
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import okhttp3.OkHttpClient
import java.util.Locale

open class SharePlayerController(context: Context) {
    /**
     * Current host; every callback reads it at call time, so events go to whichever host is
     * attached at that moment.
     */
    private var host: VideoInfo? = null

    companion object SharePlayerFactory {
        /**
         * Set only by getOrCreate and cleared only when that same instance is released.
         */
        private var instance: SharePlayerController? = null

        @Synchronized
        fun getInstance(): SharePlayerController? {
            return instance
        }

        @Synchronized
        fun getOrCreate(context: Context): SharePlayerController = instance ?: create(context).also { instance = it }

        /**
         * Returns a new controller on each call without storing it; releaseOnDestroy lets its
         * release() free the ExoPlayer.
         */
        @Synchronized
        fun create(context: Context): SharePlayerController = SharePlayerController(context).apply { releaseOnDestroy = true }
    }

    /**
     * All three factories are built in init: cached HLS and cached progressive for normal URLs,
     * and uncached HLS for live streams.
     */
    var cachedHlsFactory: HlsMediaSource.Factory
    var cachedProgressiveFactory: ProgressiveMediaSource.Factory
    var uncachedHlsFactory: HlsMediaSource.Factory
    var player: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * True only for controllers made through create or getOrCreate; a controller built with the
     * constructor keeps its player after release().
     */
    private var releaseOnDestroy: Boolean = false

    fun resumeIfReady() {
        // Does nothing while buffering, idle or ended, whereas play() sets playWhenReady in any
        // state.
        if (player.playbackState == ExoPlayer.STATE_READY) {
            player.playWhenReady = true
        }
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun setMuted(isMuted: Boolean) {
        if (isMuted) {
            player.volume = 1f
        } else {
            player.volume = 0f
        }
    }

    fun showControls() {
        val layout = host?.baseSharePlayerLayout
        // Controls are shown only when the host's player view is bound to a player.
        if (layout != null && !(layout.playerView.player == null)) {
            layout.playerView.showController()
        }
    }

    fun fadeInView(view: View, duration: Long) {
        view.visibility = View.VISIBLE
        // Starts from fully transparent, so a view that is already visible jumps to zero and fades
        // back in.
        val fadeIn = AlphaAnimation(0f, 1f).apply { this.duration = duration }
        view.startAnimation(fadeIn)
    }

    fun restoreHostState() {
        val host = this.host ?: return
        // Looping hosts map to REPEAT_MODE_ONE. A user pause returns after repeat and seek are
        // applied, leaving playWhenReady unchanged.
        player.repeatMode = when (host.isLoop) {
            true -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
        if (host.seekToFirstOnResume) {
            player.seekTo(0)
        }
        if (host.userPause) {
            return
        }

        // Only lifts GONE to INVISIBLE; the listener fades the layout in once the player is READY
        // and playing.
        showHostLayout(host.baseSharePlayerLayout)
        player.playWhenReady = host.isPlayWhenReadyWhenInit
        
        // The first restore may start paused; setting the flag afterwards makes every later
        // restore for this host autoplay.
        if (!host.isPlayWhenReadyWhenInit) {
            host.isPlayWhenReadyWhenInit = true
        }
    }

    fun checkPlaybackEnd() {
        if (host?.baseSharePlayerLayout != null) {
            // While playing, reports the full duration as a time update, then refreshes progress.
            host?.callback?.let { 
                if (isPlaying()) it.onTimeUpdate(player.duration)
            }
        }
        updateProgress()
    }


    fun stopPlayback() {
        // A looping host is detached before the stop; any other host stays attached to a stopped
        // player.
        if (host?.isLoop == true) {
            detachHost()
        }
        player.stop()
    }

    protected fun updateProgress() {
        val layout = host?.baseSharePlayerLayout ?: return
        // Removing the pending tick first keeps a single 600 ms loop scheduled, however often this
        // runs.
        layout.removeCallbacks(progressTicker)
        val callback = host?.callback ?: return

        val durationMs = player.duration
        var playPositionMs = player.currentPosition
        // The clamp and the >= test below make progress 100 whenever the duration is zero or
        // unknown (negative), so the division never gets a zero divisor. Example: 3000 of 12000 ms
        // gives 100*3000/12000 = 25.
        if (playPositionMs > durationMs) {
            playPositionMs = durationMs
        }
        val progress = if (playPositionMs >= durationMs) 100 else (100 * playPositionMs / durationMs).toInt()
        // While playing, it reports progress and schedules itself again. Once stopped at 100 it
        // reports completion instead, and a pause below 100 ends the loop without a callback.
        if (isPlaying()) {
            callback.onProgress(playPositionMs, durationMs, progress, 600L)
            layout.postDelayed(progressTicker, 600L)
        } else if (progress == 100) {
            callback.onComplete()
        }
    }

    /**
     * Initialized before the init block registers the listener, so it exists before any player
     * callback.
     */
    private val progressTicker = Runnable {
        updateProgress()
    }

    fun addPlayerListener() {
        player.addListener(
            object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    try {
                        host?.baseSharePlayerLayout?.let {
                            it.eventListener?.onPlayerError(error)
                            it.clearAnimation()
                        }
                        // A disabled host makes shouldReattach return false, so switchHost will
                        // not load it until isEnable is set again.
                        host?.let {
                            it.isEnable = false
                        }
                        stopPlayback()
                    } catch (e: Exception) {
                        AppLog.e("ShareExoPlayer", e)
                    }
                }


                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    var isPlaying = false
                    try {
                        AppLog.d("ShareExoPlayer", "eventListener playWhenReady : $playWhenReady, playbackState : $playbackState, sharePlayer : ${player.hashCode()}")
                        host?.baseSharePlayerLayout?.eventListener?.onPlayerStateChanged(playWhenReady, playbackState)
                        // At the end only keepScreenOn is released here; completion reaches the
                        // callback through a pending progress tick, which sees 100 while not
                        // playing.
                        if (playbackState == ExoPlayer.STATE_ENDED) {
                            if (host?.keepScreenOn == true) {
                                host?.baseSharePlayerLayout?.keepScreenOn = false
                            }
                            return
                        }
                        // Buffering and idle states stop here after being forwarded.
                        if (playbackState != ExoPlayer.STATE_READY) {
                            return
                        }

                        // A layout that restoreHostState left INVISIBLE or GONE is faded in over
                        // 600 ms once playback actually runs.
                        if (playbackState == ExoPlayer.STATE_READY && host?.baseSharePlayerLayout?.visibility != View.VISIBLE && isPlaying()) {
                            host?.baseSharePlayerLayout?.let {
                                fadeInView(it, 600L)
                            }
                        }
                        // Read once inside the first try; an exception above returns before the
                        // second block.
                        isPlaying = isPlaying()
                    } catch (e: Exception) {
                        AppLog.e("ShareExoPlayer", e)
                        return
                    }

                    try {
                        if (isPlaying) {
                            if (host?.keepScreenOn == true) {
                                host?.baseSharePlayerLayout?.keepScreenOn = true
                            }
                            // checkPlaybackEnd already calls updateProgress; the second call
                            // cancels the tick the first one posted and posts it again.
                            checkPlaybackEnd()
                            updateProgress()
                        } else {
                            if (host?.keepScreenOn == true) {
                                host?.baseSharePlayerLayout?.keepScreenOn = false
                            }
                            // Reached when READY but not set to play, which is the paused case.
                            host?.callback?.onPaused()
                        }
                    } catch (e: Exception) {
                        AppLog.e("ShareExoPlayer", e)
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    host?.baseSharePlayerLayout?.eventListener?.onIsPlayingChanged(isPlaying)
                }

                override fun onPositionDiscontinuity(reason: Int) {

                }


                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    try {
                        host?.let {
                            // Passes the current host along with the new size.
                            it.callback?.onVideoSizeChanged(it, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
                        }
                    } catch (e: java.lang.Exception) {
                        AppLog.e("ShareExoPlayer", e)
                    }
                }
            }
        )
    }

    fun attachHost(v: VideoInfo) {

        host = v
        val layout = host!!.baseSharePlayerLayout

        if (host!!.visibleOnAttach) {
            // Hosts marked visibleOnAttach fade in over 300 ms; others stay as they are until
            // restoreHostState and the fade on READY.
            fadeInView(layout, 300 )
        }

        layout.playerView.player = player

        // Controller show and hide events are reported to the callback as onPlaybackChanged(host,
        // visible).
        if (host!!.callback != null) {
            host!!.baseSharePlayerLayout?.playerView?.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility: Int ->
                host?.let {
                    it.callback?.onPlaybackChanged(it, visibility == View.VISIBLE)
                }
            })
        }
    }

    fun detachHost() {
        // The layout is hidden even when unbound, but host is cleared only if its view was bound,
        // so an unbound host stays current.
        host?.baseSharePlayerLayout?.let {
            val layout: BaseSharePlayerLayout = it
            layout.visibility = View.GONE
            if (layout.playerView.player != null) {
                pausePlayback()
                layout.playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
                layout.playerView.player = null
                host = null
            }
            // Cancels the progress loop posted on this layout.
            layout.removeCallbacks(progressTicker)
        }
    }


    fun play() {
        player.playWhenReady = true
    }

    fun getCurrentPosition(): Long = player.currentPosition

    fun getHostUrl(): String? = host?.videoUrl

    fun createMediaSource(uri: Uri): MediaSource? {

        // The type comes from the last path segment only. For example, /v/Index.M3U8 lowercases to
        // index.m3u8 and becomes HLS, while /v/clip.mp4 becomes progressive. A URI with no path
        // segment gives null.
        var type = uri.lastPathSegment
        if (type != null) {
            type = type.lowercase(Locale.ROOT)
            if (type.contains("m3u8")) {
                // Live state is read from the current host, so attachHost has to run before this.
                val isLive = host?.isLive ?: false
                return when {
                    isLive -> uncachedHlsFactory.createMediaSource(MediaItem.fromUri(uri))
                    else -> cachedHlsFactory.createMediaSource(MediaItem.fromUri(uri))
                }
            } else {
                return cachedProgressiveFactory.createMediaSource(MediaItem.fromUri(uri))
            }
        } else {
            return null
        }
    }

    fun hideControls() {
        val layout = host?.baseSharePlayerLayout ?: return
        if (!(layout.playerView.player == null)) {
            layout.playerView.hideController()
        }
    }

    /**
     * Both checks require playWhenReady, so a player that is ready but paused counts as neither
     * buffering nor playing.
     */
    fun isBuffering(): Boolean = player.playWhenReady && (player.playbackState == Player.STATE_BUFFERING)

    fun isPlaying(): Boolean = player.playWhenReady && (player.playbackState == Player.STATE_READY)

    // 미디어 소스를 새로 준비해야 하면 true 를 반환한다.
    private fun shouldReattach(host: VideoInfo?): Boolean {
        if (host != null && !StringUtil.isEmpty(host.videoUrl) && host.isEnable) {
            val layout = host.baseSharePlayerLayout
            val newHost = host.videoUrl
            val isBuffering = isBuffering()
            val isPlaying = isPlaying()

            // Same layout, same URL and already playing, or a live stream still buffering: nothing
            // to do.
            if ((isPlaying || host.isLive && isBuffering) && this.host != null && layout == this.host!!.baseSharePlayerLayout && newHost == this.host?.videoUrl) {
                return false
            }

            // Same URL: a different layout takes over the player. Live streams are then prepared
            // again, while other hosts only have their settings reapplied.
            if (newHost == this.host?.videoUrl) {

                if (layout != this.host?.baseSharePlayerLayout) {
                    detachHost()
                    attachHost(host)
                }

                if (host.isLive) {
                    return true
                }

                restoreHostState()
                return false
            }

            // Different URL on the current layout while neither playing nor buffering: live hosts
            // are reloaded, and for others restoreHostState runs on the current host and false is
            // returned.
            if (!isPlaying && !isBuffering && layout == this.host?.baseSharePlayerLayout) {
                if (host.isLive) {
                    return true
                }
                restoreHostState()
                return false
            }

            // Any other URL is loaded if it parses with a non-empty last path segment.
            val uri = Uri.parse(newHost)
            if (uri != null && StringUtil.isNotEmpty(uri.lastPathSegment)) {
                return true
            }
        }
        return false
    }


    fun pausePlayback() {
        // Acts only while playing. Live streams are stopped rather than paused, and the layout is
        // told through onPlayerViewReady; a failure there is only logged.
        if (isPlaying()) {
            if (host?.isLive == true) {
                player.stop()
                try {
                    host?.baseSharePlayerLayout?.onPlayerViewReady()
                } catch (t: Exception) {
                    AppLog.eQuitly(t)
                }
            } else {
                player.playWhenReady = false
            }

            if (player.playbackState == Player.STATE_BUFFERING) {
            }
        }
    }

    fun switchHost(host: VideoInfo) {
        if (shouldReattach(host)) {
            try {
                // The outgoing layout is notified before it loses the player.
                this.host?.baseSharePlayerLayout?.onPlayerViewReady()
            } catch (t: Exception) {
                AppLog.eQuitly(t)
            }

            detachHost()
            attachHost(host)

            val uri = Uri.parse(this.host?.videoUrl)
            // If no source can be built, the new host stays attached but nothing is prepared or
            // restored.
            createMediaSource(uri)?.let {
                player.setMediaSource(it)
                player.prepare()
                restoreHostState()
            }
        }

    }

    internal fun showHostLayout(layout: BaseSharePlayerLayout?) {
        layout?.let {
            it.visibility = when (it.visibility) {
                // GONE becomes INVISIBLE so the layout takes up space but stays hidden until a
                // fade; VISIBLE and INVISIBLE are kept.
                View.GONE -> View.INVISIBLE
                else -> it.visibility
            }
        }

    }


    fun release() {
        stopPlayback()
        // The singleton slot is cleared only if it still points at this instance, under the same
        // companion lock the @Synchronized factory methods use.
        if (releaseOnDestroy) {
            player.release()
            synchronized(SharePlayerFactory) {
                if (instance === this) instance = null
            }
        }
    }

    init {
        // The cached path goes through OkHttp into the shared cache from VideoDisplayUtil. The
        // live path uses DefaultHttpDataSource inside DefaultDataSource, with 4 s timeouts and no
        // redirects between http and https.
        val userAgent = Util.getUserAgent(context, context.packageName)

        val okHttpClient = OkHttpClient()

        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setAllowCrossProtocolRedirects(false)
            .setReadTimeoutMs(4000)
            .setConnectTimeoutMs(4000)

        val upstream: DataSource.Factory = OkHttpDataSource.Factory(okHttpClient).setUserAgent(userAgent)

        val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context, httpFactory)

        val cachedUpstream = CacheDataSource.Factory()
            .setCache(VideoDisplayUtil.getInstance().getCache())
            .setUpstreamDataSourceFactory(upstream)


        cachedHlsFactory = HlsMediaSource.Factory(cachedUpstream)
        cachedProgressiveFactory = ProgressiveMediaSource.Factory(cachedUpstream)
        uncachedHlsFactory = HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)

        // Registered at construction; calling addPlayerListener again would add a second listener
        // and double every callback.
        addPlayerListener()
    }

}
