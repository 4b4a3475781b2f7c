/*
 * Wraps a shared video player in a product-page view, showing a thumbnail, a spinner, play, pause
 * and replay buttons, top and bottom bars that slide away on their own, a view count and a
 * countdown of the time left. The Player.Listener assigned to eventListener in setupListeners
 * turns player states into private status codes, and updateUIForStatus handles each change: it
 * sets which overlays show, runs the play-time ticker, sends tracking logs and calls the result
 * callback. A repeated status is ignored, so each state change does its side effects once. Logs
 * and play requests read movieInfo, productNo, pageId and the VideoInfo view tag, so callers set
 * these before playback starts.
 */
package com.renvadex.subfragment.product.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout

import com.bumptech.glide.Priority
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.VideoPlayerBinding
import com.renvadex.deals.moviepopup.VideoUtil
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.anim.BottomMarginAnimation
import com.renvadex.subfragment.product.anim.TopMarginAnimation
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.StringUtil
import com.renvadex.video.SpeakerStatus
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.SharePlayerController
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

import org.json.JSONObject

/**
 * Inflates from layout_product_top_video_player through the base class and uses the status codes
 * in the companion object as its own state machine.
 */
@StabilityInferred(parameters = 0)
class ProductTopVideoPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSharePlayerLayout(context, attrs, defStyleAttr, LayoutIds.layout_product_top_video_player) {
    private val logTag = "ProductTopVideoPlayerLayout"
    /**
     * bind looks up the child views on this instance, so they must already exist when this
     * initializer runs.
     */
    private val binding = VideoPlayerBinding.bind(this)
    /**
     * Keeps the 100 ms ticker running; clearing it stops the ticker on its next run.
     */
    private var playTimeRunning = false
    private var movieInfo: JSONObject? = null
    /**
     * Zero means buffering has not yet been seen; set once by the first STATUS_BUFFERING.
     */
    private var startTimeMillis = 0L
    /**
     * Zero means not yet measured; updateBufferTime fills it once and every later log reuses it as
     * movie_buffer.
     */
    private var bufferDuration = 0L
    /**
     * Last known player position in milliseconds; buildLogObject reports it as movie_laptime.
     */
    private var playerPosition = 0L
    private var bottomHideRunnable: Runnable? = null
    private var topHideRunnable: Runnable? = null
    private var pageId: String? = null
    private var productNo = ""
    /**
     * Starts at -1, which matches no status constant, so the first updateUIForStatus call always
     * applies.
     */
    private var currentStatus = -1
    /**
     * Read from the player in setPlayTime while it is still below 1.
     */
    private var totalDurationSeconds = 0
    private var playedSeconds = 0
    /**
     * Flips in sendPlayStopLog so that only every other stop request sends a log; sendPlayStartLog
     * resets it.
     */
    private var playing = false
    /**
     * Limits the play-count request to one successful start per instance.
     */
    private var playCountRequested = false

    private var speakerOn = false
    /**
     * Non-empty only while sendFailLog builds its log, so only the fail log carries error_code.
     */
    private var errorCode: String = ""
    private var resultCallback : PlayResultCallback? = null
    private var playTimeListener: PlayTimeListener? = null

    /**
     * Runs before the handler and autoHideHandler initializers below, so setupListeners must not
     * touch either handler directly; its listeners use them only when they fire later.
     */
    init {
        try {
            setupListeners()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view.
     */
    private val handler = Handler()

    /**
     * Reports whole seconds played: a position of 12,345 ms gives 12. Stopping only clears the
     * flag, so a run that is already queued returns without posting again.
     */
    private val playTimeRunnable = object : Runnable {
        override fun run() {
            if (!playTimeRunning) return
            playTimeListener?.onPlayTimeChanged((getCurrentPosition() / 1000).toInt())
            handler.postDelayed(this, 100) // 0.1초마다 갱신
        }
    }

    private val autoHideHandler = Handler()

    /**
     * Skips a status equal to the current one. sendLog matters only for PLAYING, PAUSED, STOPPED
     * and STOPPED_REWIND. Every branch except READY_PAUSE clears autoHideHandler, which cancels a
     * pending hidePlayingControls.
     */
    fun updateUIForStatus(status: Int, sendLog: Boolean = false) {
        Logger.debug(
            logTag,
            "updateUIForStatus currentUserStatus : ${getStatusName(currentStatus)}, status : ${getStatusName(status)}, playerView : ${hashCode()}, getTotalBufferedDuration : ${playerView.player?.totalBufferedDuration}"
        )
        // Two STATE_READY callbacks in a row with playWhenReady true reach here as PLAYING twice,
        // and the second one returns, so the start log and onSuccess fire once.
        if (currentStatus.equals(status)) {
            return
        }

        currentStatus = status

        when (status) {
            STATUS_IDLE -> {
                stopPlayTimeUpdates()
                binding.progressBar.visibility = View.VISIBLE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                binding.dimThumbnail.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_BUFFERING -> {
                stopPlayTimeUpdates()
                binding.progressBar.visibility = View.VISIBLE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.VISIBLE
                // Only the first buffering sets the start time, so later rebuffers do not restart
                // the measurement.
                if (startTimeMillis.compareTo(0L) == 0) {
                    // 버퍼링 시작이면
                    startTimeMillis = System.currentTimeMillis()
                }
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_READY -> {
                stopPlayTimeUpdates()
                binding.progressBar.visibility = View.VISIBLE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE

                binding.dimThumbnail.visibility = View.GONE
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_PLAYING -> {
                // Fixes the buffer duration before sendPlayStartLog puts it into the log.
                updateBufferTime()
                if (sendLog) {
                    sendPlayStartLog()
                }
                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                // 비디오 표시
                binding.dimThumbnail.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                // Snaps both bars to zero margin at once; scheduleHideControls then slides them
                // away after 3 s.
                val contParams = binding.rlController.layoutParams as FrameLayout.LayoutParams
                contParams.bottomMargin = 0
                val headerviewParams = binding.videoViewsLayout.layoutParams as FrameLayout.LayoutParams
                headerviewParams.topMargin = 0
                scheduleHideControls()
                startPlayTimeUpdates()
                // This clears only autoHideHandler; the bar hides are posted on the views, so the
                // ones just scheduled stay pending.
                autoHideHandler.removeCallbacksAndMessages(null)
                resultCallback?.onSuccess()
                // speakerStatus와 동기화
                if (speakerOn != SpeakerStatus.getInstance().isOn) {
                    speakerOn = SpeakerStatus.getInstance().isOn
                    updateSpeakerIcon()
                }
            }
            STATUS_PAUSED -> {
                updateBufferTime()
                if (sendLog) {
                    sendPlayStopLog()
                }
                stopPlayTimeUpdates()
                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.VISIBLE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.GONE
                // Nothing schedules a hide here, so the bars stay visible while paused.
                showControlsNow()
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_STOPPED -> {
                if (sendLog) {
                    sendPlayStopLog()
                }
                stopPlayTimeUpdates()

                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.VISIBLE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                //재생 중지 될 떄, 표시했던 비디오 숨김
                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.VISIBLE
                // Puts the bars back at zero margin so they are in place when playback starts
                // again.
                resetMargins()
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_STOPPED_REWIND -> {
                if (sendLog) {
                    sendPlayEndLog()
                }
                stopPlayTimeUpdates()

                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.VISIBLE
                binding.tvDuration.visibility = View.GONE

                //재생 중지 될 떄, 표시했던 비디오 숨김
                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.VISIBLE
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            STATUS_ERROR -> {
                stopPlayTimeUpdates()
                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.GONE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.VISIBLE
                resultCallback?.onFail()
                autoHideHandler.removeCallbacksAndMessages(null)
            }
            // Shown by a tap during playback. The ticker keeps running, and after 3 s
            // hidePlayingControls returns to the playing look.
            STATUS_READY_PAUSE -> {
                binding.progressBar.visibility = View.GONE
                binding.btnPlay.visibility = View.GONE
                binding.btnPause.visibility = View.VISIBLE
                binding.btnRewind.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE

                binding.dimThumbnail.visibility = View.VISIBLE
                binding.thumbnail.visibility = View.GONE

                showControlsNow()
                scheduleHidePlayingControls()
            }
            else -> stopPlayTimeUpdates()
        }
    }

    /**
     * Also refreshes the view-count label from moviePlayCnt.
     */
    fun setMovieInfo(movieInfo: JSONObject) {
        this.movieInfo = movieInfo
        updatePlayCountView()
    }

    fun setOnVideoPlaySuccessCallback(onVideoPlaySuccessCallback: PlayResultCallback) {
        resultCallback = onVideoPlaySuccessCallback
    }

    fun setPageId(pageId: String) {
        this.pageId = pageId
    }

    fun setProductNo(productNumber: String) {
        productNo = productNumber
    }

    // Scheduled hide actions
    private fun scheduleHidePlayingControls() {
        // Posted on autoHideHandler, so any later status other than READY_PAUSE cancels it.
        autoHideHandler.postDelayed({
            hidePlayingControls()
        }, 3000)
    }

    /**
     * Sets currentStatus directly instead of calling updateUIForStatus, so the PLAYING branch
     * (logs, onSuccess, margin reset) does not run again, and the next tap still goes back to
     * READY_PAUSE.
     */
    private fun hidePlayingControls() {
        try {
            currentStatus = STATUS_PLAYING
            scheduleHideControls()
            binding.btnPause.visibility = View.GONE
            binding.dimThumbnail.visibility = View.GONE
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }

    }

    private fun showControlsNow() {
        showBottomControlsNow()
        showTopControlsNow()
    }

    private fun scheduleHideControls() {
        scheduleHideBottomControls()
        scheduleHideTopControls()
    }

    /**
     * A tap switches between PLAYING and READY_PAUSE. In any other status the tap is only tracked.
     */
    private fun onLayoutClick(v: View) {
        try {
            ClickTracker.trackView(v)
            when (currentStatus) {
                STATUS_PLAYING -> {
                    showReadyPauseState()
                }
                STATUS_READY_PAUSE -> {
                    showPlayingState()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }

    }

    private fun showReadyPauseState() {
        try {
            updateUIForStatus(STATUS_READY_PAUSE)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    private fun showPlayingState() {
        try {
            // Passes false so a tap that brings the controls back sends no start log, although the
            // PLAYING branch still calls onSuccess.
            updateUIForStatus(STATUS_PLAYING, false)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    // 클릭 리스너 설정
    private fun setupListeners() {
        try {
            // Starts from the shared speaker state so the icon drawn below matches it.
            speakerOn = SpeakerStatus.getInstance().isOn

            binding.btnPlay.setOnClickListener {
                onStartClick(it)
            }
            binding.btnPause.setOnClickListener {
                onPauseClick(it)
            }
            binding.btnRewind.setOnClickListener {
                onReplayClick(it)
            }
            updateSpeakerIcon()
            binding.ivMute.setOnClickListener {
                onMuteClick(it)
            }
            binding.ivFullSize.setOnClickListener {
                onFullscreenClick(it)
            }

            setOnClickListener {
                onLayoutClick(it)
            }

            playTimeListener = object : PlayTimeListener {
                override fun onPlayTimeChanged(playTime: Int) {
                    setPlayTime(playTime)
                }
            }
            // Turns media3 playback states into this view's status codes; every UI change driven
            // by the player goes through here.
            eventListener = object : Player.Listener {
                // Does not change the status; it fixes the buffer time, sends the fail log and
                // calls onFail.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    updateBufferTime()
                    sendFailLog(error)
                    resultCallback?.onFail()
                }
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState : Int) {

                    try {
                        Logger.debug(logTag, "onPlayerStateChanged : $playWhenReady, playbackState : $playbackState")
                        updateSpeakerIcon()
                        when (playbackState) {
                            Player.STATE_IDLE -> {
                                updateUIForStatus(STATUS_IDLE)
                            }
                            Player.STATE_BUFFERING -> {
                                // When buffering starts at a position past zero, the player is
                                // sought to that same position and the status is left as it was.
                                // For example, a rebuffer at 15,000 ms seeks to 15,000 ms.
                                playerPosition = SharePlayerController.getOrCreate(context).getCurrentPosition()
                                if (playerPosition > 0) {
                                    ShareExoPlayerUtil.seekVideoTo(context, playerPosition)
                                } else {
                                    // At position zero, playWhenReady true shows READY (spinner,
                                    // no thumbnail), and false shows BUFFERING (spinner over the
                                    // dimmed thumbnail), which also starts the buffer timer.
                                    when(playWhenReady) {
                                        true -> {
                                            updateUIForStatus(STATUS_READY)
                                        }
                                        else -> {
                                            updateUIForStatus(STATUS_BUFFERING)
                                        }
                                    }
                                }
                            }
                            Player.STATE_READY -> {
                                when(playWhenReady) {
                                    true -> {
                                        // Called on every ready-and-playing callback; the
                                        // playCountRequested guard limits it to one request.
                                        updateMoviePlayCount(movieInfo?.optString("movieNo")?:"")
                                        updateUIForStatus(STATUS_PLAYING, true)
                                    }
                                    else -> {
                                        updateUIForStatus(STATUS_PAUSED, true)
                                    }
                                }
                            }
                            Player.STATE_ENDED -> {
                                // Resets the position before the end log is built; that log
                                // reports movieRunningTime, not the position.
                                playerPosition = 0
                                updateUIForStatus(STATUS_STOPPED_REWIND, true)
                            }
                            else -> {
                                // Any playback state not handled above is shown as an error.
                                updateUIForStatus(STATUS_ERROR)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logException(logTag, e)
                    }
                }
            }

            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            // Starting look before any player callback: the dimmed thumbnail with the play button.
            binding.dimThumbnail.visibility = View.VISIBLE
            binding.thumbnail.visibility = View.VISIBLE

            binding.tvDuration.visibility = View.GONE

            binding.btnPlay.visibility = View.VISIBLE
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * The tracking log records the mute state before the toggle. The new state is then stored in
     * SpeakerStatus so other players and the PLAYING sync read it.
     */
    private fun onMuteClick(v: View) {
        try {
            val log = TrackingLog("click.movie.movie_click_mute", Log20BodyField.CHECK_VALUE, if(speakerOn) "on" else "off")
            ClickTracker.trackClick(v, log)

            speakerOn = !speakerOn
            updateSpeakerIcon()
            SpeakerStatus.getInstance().isOn = speakerOn
            // Passes the new speaker state to the shared player.
            ShareExoPlayerUtil.setPlaybackEnabled(context, speakerOn)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }

    }

    /**
     * If the VideoInfo tag is missing, nothing plays and the popup is not shown. If
     * showVideoAutoStartPopup returns false, playback is requested here; otherwise it is left to
     * the lambda given to the popup.
     */
    private fun onStartClick(v: View) {
        val log = TrackingLog("click.movie.movie_click_start").apply {
            putJsonField(Log20BodyField.MOVIE_OBJECT, buildLogObject("click.movie.movie_click_start"))
        }
        ClickTracker.trackClick(v, log)
        val videoInfo = getVideoInfoFromTag()
        if (videoInfo != null && !Intro.showVideoAutoStartPopup(
                "동영상을 자동재생으로\n변경하고 편하게 보세요!",
                "자동재생",
                "click.movie_popup.btn",
                Intro.VideoAutoStartSettingPopupType.PDP_TOP_GALLERY,
            ) {
                videoInfo.userPause = false
                ShareExoPlayerUtil.requestVideoPlay(context, videoInfo)
            }) {
            videoInfo.userPause = false
            ShareExoPlayerUtil.requestVideoPlay(context, videoInfo)
        }
    }

    /**
     * Failures to open the external player are caught and logged, so the tap only loses its
     * effect.
     */
    private fun onFullscreenClick(v: View) {
        ClickTracker.trackClick(
            v, TrackingLog("click.movie.movie_click_fullscreen").apply {
                putJsonField(
                    Log20BodyField.MOVIE_OBJECT,
                    buildLogObject("click.movie.movie_click_fullscreen")
                )
            }
        )
        try {
            openExternalPlayer()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }

    }

    /**
     * Seeks to zero first so the play request starts from the beginning. Playback is requested
     * only when canPlayNow allows it.
     */
    private fun onReplayClick(v: View) {
        ClickTracker.trackClick(
            v, TrackingLog("click.movie.movie_click_replay").apply {
                putJsonField(
                    Log20BodyField.MOVIE_OBJECT,
                    buildLogObject("click.movie.movie_click_replay")
                )
            }
        )
        ShareExoPlayerUtil.seekVideoTo(context, 0)
        if (ShareExoPlayerUtil.canPlayNow()) {
            ShareExoPlayerUtil.requestVideoPlay(context, getVideoInfoFromTag())
        }
    }

    /**
     * Marks the pause as the user's, then forces PAUSED with a log. The player's own
     * ready-and-not-playing callback that follows is then ignored as a duplicate status.
     */
    private fun onPauseClick(v: View) {
        ClickTracker.trackClick(
            v, TrackingLog("click.movie.movie_click_pause").apply {
                putJsonField(
                    Log20BodyField.MOVIE_OBJECT,
                    buildLogObject("click.movie.movie_click_pause")
                )
            }
        )
        getVideoInfoFromTag()?.apply {
            userPause = true
        }
        pausePlayback()
        updateUIForStatus(STATUS_PAUSED, true)
    }

    private fun markStartTime() {
        if (startTimeMillis.compareTo(0) == 0) {
            startTimeMillis = System.currentTimeMillis()
        }
    }

    // 영상 시작 로그용
    private fun sendPlayStartLog() {
        // Clears the flag so the next stop after this start is logged.
        playing = false
        sendMovieLog("click.movie.movie_play_start")
    }

    /**
     * Tracing the flag: start sets it false; a pause logs and sets it true; a STOPPED right after
     * skips its log and sets it back to false.
     */
    private fun sendPlayStopLog() {
        if (playing) {
            playing = false
            // 멈춤 로그를 보내지 않음
        } else {
            playing = true
            sendMovieLog("click.movie.movie_play_stop")
        }
    }


    // 로그용
    private fun sendFailLog(e: PlaybackException?) {
        if (e == null) return
        try {
            // errorCode is set only while this log is built, so buildLogObject adds error_code
            // here, and it is cleared so later logs leave it out.
            errorCode = "error type:${e.errorCodeName}, msg:${e.message}"
            Logger.error(logTag, "sendFailLog msg=$errorCode")
            sendMovieLog("click.movie.movie_fail")
            errorCode = ""
        } catch (logException: Exception) {
            Logger.logThrowable(logException)
        }
    }

    private fun sendPlayEndLog() {
        sendMovieLog("click.movie.movie_play_end")
    }

    /**
     * Tags the log with pageId as sourceId only when a page id was set.
     */
    private fun sendMovieLog(status: String) {
        val log = TrackingLog(status).apply {
            this@ProductTopVideoPlayerLayout.pageId?.let { this@apply.sourceId = it }
            putJsonField(Log20BodyField.MOVIE_OBJECT, buildLogObject(status))
        }
        Log20Tracker.trackCellSimple(log)
    }

    /**
     * Animates the bottom bar's margin to 0 over 300 ms. clearAnimation first cancels a slide
     * already running so two animations do not fight.
     */
    private fun showBottomControls() {
        val anim: Animation = BottomMarginAnimation(binding.rlController, 0)
        anim.interpolator = AccelerateDecelerateInterpolator() // 가감속
        anim.duration = 300
        binding.rlController.clearAnimation()
        binding.rlController.startAnimation(anim)
    }

    private fun hideBottomControls() {
        // A negative bottom margin of dp48 slides the bar past the bottom edge.
        val anim: Animation = BottomMarginAnimation(binding.rlController, -Mobile11stApplication.dp48)
        anim.interpolator = AccelerateDecelerateInterpolator() // 가감속
        anim.duration = 300
        binding.rlController.clearAnimation()
        binding.rlController.startAnimation(anim)
    }

    private fun showTopControls() {
        val anim: Animation = TopMarginAnimation(binding.videoViewsLayout, 0)
        anim.interpolator = AccelerateDecelerateInterpolator() // 가감속
        anim.duration = 300
        binding.videoViewsLayout.clearAnimation()
        binding.videoViewsLayout.startAnimation(anim)
    }

    private fun hideTopControls() {

        // A negative top margin of dp48 slides the view-count header past the top edge.
        val anim: Animation = TopMarginAnimation(binding.videoViewsLayout, -Mobile11stApplication.dp48)
        anim.interpolator = AccelerateDecelerateInterpolator() // 가감속
        anim.duration = 300
        binding.videoViewsLayout.clearAnimation()
        binding.videoViewsLayout.startAnimation(anim)
    }
    /**
     * Removes the previous runnable first, so only one hide is pending; each call restarts the 3 s
     * wait.
     */
    private fun scheduleHideBottomControls() {
        binding.rlController.removeCallbacks(bottomHideRunnable)
        bottomHideRunnable = Runnable {
            hideBottomControls()
        }
        binding.rlController.postDelayed(bottomHideRunnable, 3000)
    }
    private fun scheduleHideTopControls() {
        binding.videoViewsLayout.removeCallbacks(topHideRunnable)
        topHideRunnable = Runnable {
            hideTopControls()
        }
        binding.videoViewsLayout.postDelayed(topHideRunnable, 3000)
    }
    /**
     * Uses the same field as the hide runnable, so removing it cancels a pending hide before the
     * show is posted.
     */
    private fun showBottomControlsNow() {
        binding.rlController.removeCallbacks(bottomHideRunnable)
        bottomHideRunnable = Runnable {
            showBottomControls()
        }
        binding.rlController.post(bottomHideRunnable)
    }

    private fun showTopControlsNow() {
        binding.videoViewsLayout.removeCallbacks(topHideRunnable)
        topHideRunnable = Runnable {
            showTopControls()
        }
        binding.videoViewsLayout.post(topHideRunnable)
    }

    /**
     * Unlike the PLAYING branch, this calls requestLayout so the zero margins are laid out at
     * once.
     */
    private fun resetMargins() {
        // 마진을 0으로 해주고
        try {
            val contParams = binding.rlController.layoutParams as FrameLayout.LayoutParams
            contParams.bottomMargin = 0
            binding.rlController.requestLayout()
            val headerviewParams = binding.videoViewsLayout.layoutParams as FrameLayout.LayoutParams
            headerviewParams.topMargin = 0
            binding.videoViewsLayout.requestLayout()
        }catch (e :Exception){
            Logger.logThrowable(e)
        }
    }


    /**
     * Takes the URL from VideoUtil, falls back to movieInfo's movieUrl, and returns without doing
     * anything if both are empty. Marks the pause as the user's so the shared player does not
     * resume it. startActivity throws if no app handles video; onFullscreenClick catches that.
     */
    fun openExternalPlayer() {

        var url = VideoUtil.getMovieUrl(movieInfo)
        if (StringUtil.isEmpty(url)) {
            url = movieInfo?.optString("movieUrl")
            if (StringUtil.isEmpty(url)) return
        }

        getVideoInfoFromTag()?.apply {
            userPause = true
        }
        // 외부 플레이어를 통해 전체 화면으로 재생합니다.
        val uri = Uri.parse(url)
        val openVideo = Intent(Intent.ACTION_VIEW, uri)
        // The view context may not be an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        openVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        openVideo.setDataAndType(uri, "video/*")
        openVideo.putExtra("force_fullscreen", true)
        context.startActivity(openVideo)
    }

    /**
     * Builds the URL from the updateMoviePlayCntPrefix setting by replacing each {{movieNo}} with
     * the movie number; for movie 123 the placeholder becomes 123. The flag is set only after
     * startCall returns, so if the call throws, the next ready-and-playing callback tries again.
     */
    private fun updateMoviePlayCount(movieNo: String) {
        try {
            if (playCountRequested || StringUtil.isEmpty(movieNo)) {
                return
            }

            val url = DataManager.AppSettings.getInstance()
                .getValue("updateMoviePlayCntPrefix")
                .replace("\\{\\{movieNo\\}\\}".toRegex(), movieNo)
            val callback = object : MoviePlayCountCallback() {
            }

            ApiCalls.startCall(url, 0, false, callback)
            playCountRequested = true
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * A missing, zero or negative count hides the label as INVISIBLE, which keeps its space in the
     * layout. A positive count is shown with NumberFormatUtil.addCommas after the 조회수 prefix.
     */
    private fun updatePlayCountView() {
        var moviePlayCount = 0
        try {
            moviePlayCount = movieInfo?.optInt("moviePlayCnt", 0)?:0
        } catch (e : Exception) {
            Logger.logException(logTag, e)
            binding.tvVideoViews.visibility = View.INVISIBLE
            return
        }
        try {
            if (moviePlayCount > 0) {
                binding.tvVideoViews.text ="조회수 "+ NumberFormatUtil.addCommas(moviePlayCount.toString())
                binding.tvVideoViews.visibility = View.VISIBLE
            } else {
                binding.tvVideoViews.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
            binding.tvVideoViews.visibility = View.INVISIBLE
        }
    }

    /**
     * The flag guard stops a second call from starting a second loop while one is running.
     */
    private fun startPlayTimeUpdates() {
        if (playTimeRunning) return
        playTimeRunning = true
        handler.postDelayed(playTimeRunnable, 100)
    }

    private fun stopPlayTimeUpdates() {
        playTimeRunning = false
    }

    interface PlayTimeListener {
        fun onPlayTimeChanged(playedTime: Int)
    }

    /**
     * onSuccess runs on each entry into PLAYING and onFail on each player error or STATUS_ERROR,
     * so either can be called more than once.
     */
    interface PlayResultCallback {
        fun onSuccess()
        fun onFail()
    }


    /**
     * Measured once, from the first buffering to the first PLAYING or PAUSED. Buffering at 1,000
     * ms and playing at 3,500 ms gives 2,500. If buffering was never seen, it stays 0.
     */
    private fun updateBufferTime() {
        if ((bufferDuration == 0L)
            && (startTimeMillis > 0)) {
            val currentTimeMillis = System.currentTimeMillis()
            bufferDuration = currentTimeMillis - startTimeMillis
        }
    }

    /**
     * Used for debug output; -1 and any unknown code give an empty string.
     */
    fun getStatusName(status: Int): String {
        return when (status) {
            STATUS_IDLE -> "IDLE"
            STATUS_BUFFERING -> "BUFFERING"
            STATUS_READY -> "READY"
            STATUS_PLAYING -> "PLAYING"
            STATUS_PAUSED -> "PAUSED"
            STATUS_STOPPED -> "STOPPED"
            STATUS_ERROR -> "ERROR"
            STATUS_READY_PAUSE -> "READY_PAUSE"
            STATUS_STOPPED_REWIND -> "STOPPED_REWIND"
            else -> ""
        }
    }

    /**
     * Also stores the position in playerPosition, so logs built while the ticker runs carry the
     * latest position; without a player it reads 0.
     */
    private fun getCurrentPosition(): Long {
        playerPosition = playerView.player?.currentPosition ?: 0L
        return playerPosition
    }

    /**
     * For the end and replay actions, laptime comes from movieRunningTime; for other actions it
     * comes from the last player position. Both are divided by 1000 with integer division, so a
     * position of 45,600 gives "45".
     */
    fun buildLogObject(action: String): JSONObject {
        val json = JSONObject()
        try {
            json.put("product_no", productNo)
            movieInfo?.apply {
                json.put("movie_no", optString("movieNo"))
                json.put("movie_ext_yn", optString("movie_ext_yn","N"))
            }
            val runningTime = if (StringUtil.isNotEmpty(action)
                && (action.equals("click.movie.movie_play_end", ignoreCase = true)
                || action.equals("click.movie.movie_click_replay", ignoreCase = true)))  {
                movieInfo?.optInt("movieRunningTime") ?: 0
            } else {
                playerPosition.toInt()
            }
            if (StringUtil.isNotEmpty(errorCode)) {
                json.put("error_code", errorCode)
            }
            json.put("movie_buffer", bufferDuration)
            json.put("movie_laptime", (runningTime / 1000).toString())
            json.put("movie_auto_play_yn", if (Intro.isVideoAutoPlayEnabled()) "Y" else "N")
        } catch (e: java.lang.Exception) {
            Logger.logException(logTag, e)
        }
        return json
    }

    /**
     * Returns null when the tag is absent; a tag of any other type makes the cast throw.
     */
    private fun getVideoInfoFromTag(): ShareExoPlayerUtil.VideoInfo? {
        return getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID) as ShareExoPlayerUtil.VideoInfo?
    }

    /**
     * Remaining time is total minus played. With 60 s total and 12 s played the label shows 48 s,
     * formatted by VideoDisplayUtil. The total is read from the player only while it is below 1,
     * so it is read again on each tick until the player reports a duration.
     */
    fun setPlayTime(playedTime: Int) {
        playedSeconds = playedTime

        playerView.player
            ?.takeIf { totalDurationSeconds < 1 }
            ?.let { player ->
                totalDurationSeconds = player.duration.toInt() / 1000
            }

        val remainingSeconds = totalDurationSeconds - playedSeconds

        // playedSeconds is overwritten only after remainingSeconds is computed, so the label is
        // not affected; the field then holds the total.
        if (playedSeconds > 0 && totalDurationSeconds != 0) {
            playedSeconds = totalDurationSeconds
        }

        binding.progressTime.text =
            VideoDisplayUtil.getInstance().formatTime(remainingSeconds)
    }

    fun setThumbnailImgUrl(url : String) {
        // Loads the thumbnail with immediate priority and caches it with DiskCacheStrategy.ALL.
        binding.thumbnail.loadUrl(url, true, Priority.IMMEDIATE, com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
    }

    /**
     * Shows the speaker icon when sound is on and the muted icon when it is off.
     */
    private fun updateSpeakerIcon() {
        if (speakerOn) {
            binding.ivMute.setImageResource(DrawableIds.ic_speaker)
        } else {
            binding.ivMute.setImageResource(DrawableIds.ic_speaker_mute)
        }
    }

    /**
     * Status codes 1 to 9 are private to this view; the -1 start value in currentStatus is none of
     * them.
     */
    companion object {
        private const val STATUS_PAUSED = 1
        private const val STATUS_STOPPED = 2
        private const val STATUS_BUFFERING = 3
        private const val STATUS_READY = 4
        private const val STATUS_PLAYING = 5
        private const val STATUS_ERROR = 6
        private const val STATUS_IDLE = 7
        private const val STATUS_READY_PAUSE = 8
        private const val STATUS_STOPPED_REWIND = 9
    }
}
