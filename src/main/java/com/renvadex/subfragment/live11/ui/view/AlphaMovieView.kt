/*
 * Plays a video with ExoPlayer onto a GL texture drawn by ExternalTextureRenderer. The chroma-key
 * colour, custom shader and alpha accuracy come from XML attributes. Construction sets up the EGL
 * config, the player, the renderer and its surface listener; once the renderer reports its
 * Surface, the player is attached to it on the UI thread. Media is read over OkHttp through a
 * CacheDataSource and can be looped. Player callbacks resize the view from the video dimensions
 * and forward start and end events to a VideoStateListener.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.LoopingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.renvadex.StyleableAttributes
import com.renvadex.global.util.ScreenInfo
import com.renvadex.subfragment.live11.ui.renderer.ExternalTextureRenderer
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import okhttp3.OkHttpClient

/**
 * 알파 비디오 재생
 */
@OptIn(UnstableApi::class)
class AlphaMovieView : GLTextureView {
    companion object {
        private const val TAG = "AlphaMovieView"
    }

    interface VideoStateListener {
        fun onVideoStarted()
        fun onVideoEnded()
    }

    /**
     * play sets STARTED or PAUSED, stopPlayback sets STOPPED, and NOT_PREPARED is the starting
     * value.
     */
    enum class PlayerState {
        NOT_PREPARED,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        RELEASE
    }

    private var renderer: ExternalTextureRenderer? = null
    private var player: ExoPlayer? = null
    private var mediaSourceFactory: ProgressiveMediaSource.Factory? = null
    private var stateListener: VideoStateListener? = null
    private var surfaceReady = false
    /**
     * This flag is read when the surface arrives: if it is true, playback starts as soon as the
     * surface is attached.
     */
    private var playWhenReady = false
    /**
     * Holds the width/height ratio of the last video size with both sides positive, and stays 4:3
     * until such a size is reported.
     */
    private var aspectRatio = (4f / 3) // default aspect
    var state = PlayerState.NOT_PREPARED
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In the layout editor no EGL, player or renderer setup is done.
        if (isInEditMode) return
        init(context, attrs)
    }

    private fun initPlayer(context: Context) {
        player = ExoPlayer.Builder(context).build().apply {
            volume = 0.3f
        }

        // Starts are reported only when READY is reached with playWhenReady set, so preparing a
        // paused video does not fire onVideoStarted. ENDED is reported when the whole source,
        // including any loops, finishes.
        player?.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                try {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            if (playWhenReady) {
                                stateListener?.onVideoStarted()
                            }
                        }
                        Player.STATE_ENDED -> {
                            stateListener?.onVideoEnded()
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                try{
                    updateVideoSize(videoSize.width, videoSize.height)
                } catch (e: Exception) {
                    AppLog.logError(TAG, e)
                }
            }
        })

        // HTTP/HTTPS 스트리밍 리소스 미디어소스 팩토리 설정 (캐싱 적용)
        val userAgent = Util.getUserAgent(context, context.packageName)
        // Network reads go through OkHttp wrapped in a CacheDataSource, so a URL already in
        // VideoDisplayUtil's cache can be played without downloading it again.
        val dataSourceFactory =
            OkHttpDataSource.Factory(OkHttpClient()).setUserAgent(userAgent)
        // DataSource.Factory 업스트림 팩토리에 OkHttpDataSource.Factory 사용
        val cacheDataSourcefactory =
            CacheDataSource.Factory()
                .setCache(VideoDisplayUtil.getInstance().cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
        mediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourcefactory)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Requests an OpenGL ES 2 context with 8-bit RGBA and a 16-bit depth buffer. The alpha
        // channel, together with isOpaque = false, lets transparent pixels show the views behind.
        setEGLContextClientVersion(2)

        setEGLConfigChooser(8, 8, 8, 8, 16, 0)

        initPlayer(context)

        renderer = ExternalTextureRenderer()

        applyAttributes(attrs)

        // The surface listener is set before the renderer is handed over, so the renderer already
        // has it whenever it creates its surface.
        setSurfaceCallback()
        setRenderer(renderer)

        bringToFront()
        preserveEGLContextOnPause = true
        isOpaque = false
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Without attributes or a renderer, the renderer keeps its own defaults.
        if (attrs == null || renderer == null) {
            return
        }

        context.obtainStyledAttributes(
            attrs, StyleableAttributes.AlphaMovieView
        ).apply {
            renderer?.let {
                // Chroma key color
                getColor(
                    StyleableAttributes.AlphaMovieView_alphaColor,
                    0
                ).let {
                    // 0 is the fallback when the attribute is absent, so a colour value of 0
                    // counts as not set.
                    if (it != 0) {
                        renderer!!.setColor(it)
                    }
                }

                // Shader
                getString(
                    StyleableAttributes.AlphaMovieView_shader
                )?.let {
                    renderer!!.setCustomFragmentShader(it)
                }

                // Alpha accuracy
                getFloat(
                    StyleableAttributes.AlphaMovieView_accuracy,
                    -1f
                ).let {
                    // -1 marks an absent accuracy. Any other value, including 0, is passed to the
                    // renderer as a double.
                    if (it != -1f) {
                        renderer!!.setAlpha(it.toDouble())
                    }
                }
            }

            // The TypedArray is recycled after all reads are done.
            recycle()
        }
    }

    fun release() {
        stopPlayback()
        player?.release()
    }

    /**
     * Builds a progressive source from url through the cached factory. A repeatCount above 1 wraps
     * it in LoopingMediaSource, so 3 plays it three times; 0 or 1 plays it once. If parsing or
     * preparing throws, the exception is logged and state keeps its previous value.
     */
    fun play(
        url: String,
        repeatCount: Int,
        isAutoStart: Boolean
    ) {
        try {
            val uri = Uri.parse(url)

            mediaSourceFactory?.createMediaSource(
                MediaItem.Builder().setUri(uri).build()
            )?.let {
                player?.let { exoplayer ->
                    if (repeatCount > 1) { // 반복횟수가 2번이상일때만 LoopMediaSource 사용
                        // 반복횟수 적용
                        exoplayer.prepare(LoopingMediaSource(it, repeatCount))
                    } else {
                        exoplayer.setMediaSource(it)
                        exoplayer.prepare()
                    }

                    turnOnScreen()

                    // 자동재생여부 적용
                    exoplayer.playWhenReady = isAutoStart
                    state = if (isAutoStart) PlayerState.STARTED else PlayerState.PAUSED
                }
            }
        } catch (exception: Exception) {
            AppLog.logMessage(TAG, exception.message, exception)
        }
    }

    fun stopPlayback() {
        player?.let {
            turnOffScreen()

            // The player is stopped only after play has run. In NOT_PREPARED or STOPPED it is left
            // alone, although turnOffScreen is still called.
            if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
                it.stop()
                state = PlayerState.STOPPED
            }
        }
    }

    fun setMute(isMute: Boolean) {
        // Unmuting sets volume to 1, not the 0.3 set when the player is built.
        player?.volume = if (isMute) 0f else 1f
    }

    fun setOnVideoStateListener(onVideoStateListener: VideoStateListener?) {
        stateListener = onVideoStateListener
    }

    private fun setSurfaceCallback() {
        renderer?.surfaceListener = (object : ExternalTextureRenderer.SurfaceReadyListener {

            // The renderer calls this from its own thread, so attaching the surface to the player
            // is posted to the view's thread.
            override fun onSurfaceReady(surface: Surface?) {
                try {
                    surfaceReady = true
                    val p = player ?: return
                    this@AlphaMovieView.post {
                        try {
                            p.setVideoSurface(surface)
                            if (playWhenReady) {
                                p.playWhenReady = true
                            }
                        } catch (e: Exception) {
                            AppLog.logError(TAG, e)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logError(TAG, e)
                }
            }

        })
    }

    /**
     * Sets the view size from the video dimensions. If the parent is wider than 0.7 × the screen
     * height, the width is the full screen width; otherwise it is screenHeight × videoWidth /
     * videoHeight. Height then follows the video ratio in integer math. Example: parent 1080 px,
     * screen 2400 px gives 0.45, so a 720×1280 video gets width 2400×720/1280 = 1350 and height
     * 1350×1280/720 = 2400.
     */
    private fun updateVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            aspectRatio = videoWidth.toFloat() / videoHeight
        }

        val containerWidth =  if(parent is ViewGroup) ((parent) as ViewGroup).measuredWidth else measuredWidth
        val screenHeight = ScreenInfo.shared().heightPx
        val currentContainerRatio = containerWidth.toFloat() / screenHeight

        val containerLayoutWidth =
            if (currentContainerRatio > 0.7f) ScreenInfo.shared().widthPx
            else (screenHeight * videoWidth / videoHeight)
        val containerLayoutHeight = containerLayoutWidth * videoHeight / videoWidth
        // layoutParams are changed in place, and a relayout is requested only when a dimension
        // actually differs.
        if (containerLayoutHeight != layoutParams.height) {
            layoutParams.height = containerLayoutHeight
            requestLayout()
        }
        if (containerLayoutWidth != layoutParams.width) {
            layoutParams.width = containerLayoutWidth
            requestLayout()
        }
    }
}
