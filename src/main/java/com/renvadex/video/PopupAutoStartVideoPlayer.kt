/*
 * Wraps a player view in a popup overlay layout with a thumbnail, a dimming layer, a speaker
 * toggle, play, pause and replay buttons and a message text. Player callbacks arrive in
 * onPlayerStateChanged, which maps playback states to the private status codes. updateUIForStatus
 * then keeps currentUserStatus and sets the visibility of every overlay view, the time-bar sync
 * and the auto-hide timer. Click and play events are logged from the JSON passed to
 * setMovieObjectData, and the lap time kept in movieData is copied into that JSON at each log. The
 * playRequested and replayRequested flags carry what the user just did from the button handlers
 * into the next status change.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * Status -1 means no status yet, so the first updateUIForStatus call always applies.
 * READY_PAUSE_STATUS is never produced by the player; only a tap on the root layout enters it.
 */
open class PopupAutoStartVideoPlayer : RenvadexExoPlayerView {
    private val tag: String = PopupAutoStartVideoPlayer::class.java.simpleName

    private val autoHideDelay: Long = 3000

    var currentUserStatus: Int = -1
    private var ended: Boolean = false
    /**
     * Set true by the pause button and false by the play button; outside code can read it but
     * cannot write it.
     */
    var pauseByUser: Boolean = false
        private set

    /**
     * Holds the logging JSON; when it is null, every log call does nothing.
     */
    private var movieObjectData: JSONObject? = null

    /**
     * Either the "movie" child of movieObjectData or a fresh empty object; it holds movie_laptime
     * between logs.
     */
    private var movieData: JSONObject? = null

    var thumbnail: GlideImageView? = null
    var speakerControl: ImageButton? = null
    private var messageView: TextView? = null
    var dimThumbnail: View? = null
    var btnPlay: ImageButton? = null
    var btnPause: ImageButton? = null
    var btnReplay: ImageButton? = null

    /**
     * Both flags are cleared on the next entry to PLAYING. While either is set, that entry does
     * not log movie_play_start, because the button handler has already logged its own click.
     */
    private var replayRequested = false
    private var playRequested = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initViews()
    }

    // Intentionally empty: no additional view is shown on play emerge
    override fun setAdditionalOnPlayEmergeView(view: View?) {
    }

    override fun initViews() {
        // Inflated with a null parent, so the root's XML layout params are dropped, and explicit
        // MATCH_PARENT params are given when the view is added.
        val v = LayoutInflater.from(context).inflate(LayoutIds.popup_autostart_movieview, null)
        addView(v, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT))
        // Multiplies before dividing so integer division loses less; a 1080 px wide screen gives
        // 1080*9/16 = 9720/16 = 607.
        defaultViewHeight = ScreenInfo.shared().getScreenWidth() * 9 / 16
        thumbnail = findViewById<GlideImageView>(ViewIds.thumbnail).apply { visibility = View.VISIBLE }
        dimThumbnail = findViewById<View>(ViewIds.dim_thumbnail).apply { visibility = View.VISIBLE }
        speakerControl = findViewById<ImageButton>(ViewIds.speaker_control)?.apply {
            // Sets the speaker icon to match the current speaker state before any playback tick.
            onPositionTick()
            setOnClickListener { v -> onSpeakerClick(v) }
        }
        btnPlay = findViewById<ImageButton>(ViewIds.play_btn).apply { setOnClickListener { v -> onPlayClick(v) } }
        btnPause = findViewById<ImageButton>(ViewIds.pause_btn).apply { setOnClickListener { v -> onPauseClick(v) } }
        btnReplay = findViewById<ImageButton>(ViewIds.replay_btn).apply { setOnClickListener { v -> onReplayClick(v) } }
        messageView = findViewById<TextView>(ViewIds.tv_msg)
        findViewById<View>(ViewIds.root_layout).setOnClickListener { v -> onRootClick(v) }
        // Each timer sync value is stored as the current lap time, so later logs report how far
        // playback got.
        setOnTimerSyncChangedListener { value -> onTimerSyncChanged(value) }
    }

    fun onTimerSyncChanged(value: Int) {
        setLapTimeLogData(value)
    }

    /**
     * The hide task is posted before the status change. Entering PLAYING cancels it, but entering
     * READY_PAUSE does not, so the pause overlay shown by a tap disappears after autoHideDelay.
     */
    fun onRootClick(view: View?) {
        try {
            ClickTracker.track(view)

            scheduleHide()
            val s = currentUserStatus
            if (s == STATUS_PLAYING) {
                showReadyPause()
            } else if (s == READY_PAUSE_STATUS) {
                resumePlayback()
            }
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    /**
     * Writes the current lap time into logData.dataBody.movie_object of the stored object itself,
     * not a copy, and then sends the whole movieObjectData. The event name is
     * "click.<area>.<action>".
     */
    open fun logClick(action: String) {
        try {
            movieObjectData?.apply {
                val logData = optJSONObject("logData")
                logData?.apply {
                    // Keep data updated
                    optJSONObject("dataBody")?.optJSONObject("movie_object")?.apply {
                        put("movie_laptime", movieData?.optInt("movie_laptime", 0) ?: 0)
                    }
                    val area = optString("area")
                    Log20Tracker.trackCellSimple(TrackingLog("click.$area.$action", movieObjectData))
                }
            }
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    /**
     * A paused player is resumed in place; from any other status, playback restarts from the lap
     * time reset in playNextContent.
     */
    fun onPlayClick(view: View?) {
        logClick("movie_click_start")
        pauseByUser = false
        playRequested = true

        // resumePlayer only acts when the player is in STATE_READY, so a click in PAUSED while the
        // player is in any other state changes nothing except the flags.
        if (currentUserStatus == STATUS_PAUSED) {
            resumePlayer()
        } else {
            playNextContent()
        }
    }

    fun onPauseClick(view: View?) {
        logClick("movie_click_pause")
        // The UI moves to PAUSED at once, so the later player callback for the same state is
        // dropped by isTransitionTo.
        pauseFromUser()
        pauseByUser = true
    }

    fun onReplayClick(view: View?) {
        logClick("movie_click_replay")
        replayRequested = true
        // Clearing the status gets past the ENDED guard in isTransitionTo, which would otherwise
        // drop the BUFFERING, PAUSED and IDLE updates that follow the restart.
        currentUserStatus = -1
        playNextContent()
    }

    fun onSpeakerClick(view: View?) {
        try {
            // The icon is refreshed and the log written after the toggle, so both show the new
            // speaker state.
            toggleSpeaker()
            onPositionTick()
            logSpeakerClick("movie_click_mute")
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    open fun isSpeakerOff(): Boolean = SpeakerStatus.getInstance().isOn

    /**
     * Returns true when an update should be skipped: the status is unchanged, or playback has
     * ended and the new status is BUFFERING, PAUSED or IDLE. From ENDED, only READY, PLAYING,
     * ERROR and READY_PAUSE get through.
     */
    fun isTransitionTo(status: Int): Boolean {
        return currentUserStatus == status ||
                (currentUserStatus == STATUS_ENDED &&
                        (status == STATUS_BUFFERING ||
                                status == STATUS_PAUSED ||
                                status == STATUS_IDLE))
    }

    /**
     * Works on a deep copy made through a toString round-trip, so check_value never reaches the
     * stored movieObjectData, although movie_laptime is still written into the copy. Nothing is
     * logged unless both logData and dataBody are present.
     */
    private fun logSpeakerClick(action: String) {
        try {
            movieObjectData?.apply {
                if (has("logData")) {
                    val logData = JSONObject(this@apply.toString())
                    val logDataObj = logData.optJSONObject("logData")
                    logDataObj?.apply {
                        if (has("dataBody")) {
                            optJSONObject("dataBody")?.apply {
                                put("check_value", if (isSpeakerOff()) "off" else "on")
                                optJSONObject("movie_object")?.apply {
                                    put("movie_laptime", movieData?.optInt("movie_laptime", 0) ?: 0)
                                }
                            }
                            val area = optString("area")
                            Log20Tracker.trackCellSimple(TrackingLog("click.$area.$action", logData))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    fun muteSpeaker() {
        // Does nothing while there is no video component.
        if (videoComponent != null) setSpeakerOn(false)
    }

    open fun showAllViews() {
        thumbnail?.visibility = View.VISIBLE
        dimThumbnail?.visibility = View.VISIBLE
        btnPlay?.visibility = View.VISIBLE
    }

    private fun logPlayEnd() {
        logClick("movie_play_end")
    }

    fun logPlayStop() {
        logClick("movie_play_stop")
        resetLapTime()
    }

    /**
     * Runs from the delayed hideTask. It sets the status directly, not through updateUIForStatus,
     * so no log is written and the time bar and thumbnail are left as they are.
     */
    private fun hideOverlays() {
        try {
            currentUserStatus = STATUS_PLAYING
            btnPause?.visibility = View.GONE
            dimThumbnail?.visibility = View.GONE
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    /**
     * A single Runnable instance is kept so removeCallbacks in cancelHide can find and remove
     * every pending post of it.
     */
    private val hideTask = Runnable { hideOverlays() }

    fun scheduleHide() {
        postDelayed(hideTask, autoHideDelay)
    }

    fun cancelHide() {
        removeCallbacks(hideTask)
    }

    fun showReadyPause() {
        try {
            updateUIForStatus(READY_PAUSE_STATUS)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    fun resumePlayback() {
        try {
            updateUIForStatus(STATUS_PLAYING)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    fun pauseFromUser() {
        pausePlayer()
        updateUIForStatus(STATUS_PAUSED)
    }

    fun pausePlayer() {
        // Only writes playWhenReady when it is currently true.
        if (player?.playWhenReady == true) {
            player?.playWhenReady = false
        }
    }

    fun resumePlayer() {
        if (player?.playbackState == Player.STATE_READY) {
            player?.playWhenReady = true
        }
    }

    open fun playNextContent() {
        // The whole body is skipped when there is no video component, so no lap reset and no start
        // happen.
        videoComponent?.apply {
            try {
                // A failure in the event emit is logged and does not stop the player from
                // starting.
                Intro.getEventSubject().onNext("nothing")
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
            resetLapTime()
            startPlayer()
        }
    }

    override fun onDetachedFromWindow() {
        // Logged before the superclass detaches, while the view's data is still in place.
        logClick("close")
        super.onDetachedFromWindow()
    }

    override fun setThumbnail2(thumbnail2Url: String?) = setThumbnail(thumbnail2Url)

    /**
     * A null URL or a missing thumbnail view leaves the current image untouched.
     */
    open fun setThumbnail(url: String?) {
        url ?: return
        val thumb = thumbnail ?: return
        thumb.apply {
            setImageUrl(url)
            visibility = View.VISIBLE
        }
    }

    /**
     * Resets alpha to 1 and passes the view to FadeAnimation.fadeOutWithOffset with 400 ms. The
     * guard keeps later PLAYING entries from restarting the animation once the thumbnail is hidden
     * or fully transparent.
     */
    fun fadeInThumbnail(thumb: View) {
        // Only animate a thumbnail that is visible and not already transparent
        if (thumb.visibility != View.VISIBLE || thumb.alpha == 0F) return
        thumb.apply {
            clearAnimation()
            alpha = 1f
        }
        FadeAnimation.fadeOutWithOffset(thumb, AccelerateDecelerateInterpolator(), 400L)
    }

    /**
     * The new status is stored before any branch runs, so an early return inside a branch still
     * leaves currentUserStatus updated.
     */
    override fun updateUIForStatus(status: Int) {
        if (isTransitionTo(status)) return   // nothing to do
        val beforeStatus = currentUserStatus
        currentUserStatus = status

        AppLog.debug(tag,
            "status updateUIForStatus status : ${statusName(status)}, beforeStatus : ${statusName(beforeStatus)}, playerView : ${this.hashCode()}, player : ${player?.hashCode() ?: 0}")

        when (status) {
            STATUS_BUFFERING -> {
                // Coming from ERROR, the status becomes BUFFERING but the error overlay stays on
                // screen.
                if (beforeStatus == STATUS_ERROR) return
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.GONE
                thumbnail?.apply {
                    clearAnimation()
                    visibility = View.VISIBLE
                    alpha = 1f
                }
                messageView?.visibility = View.GONE
                // Hides the player's content frame so only the thumbnail shows until PLAYING shows
                // the frame again.
                findViewById<View>(R.id.exo_content_frame)?.visibility = View.GONE
                stopTimeBarSync()
                cancelHide()
                if (beforeStatus == STATUS_BUFFERING) {
                    logPlayStop()
                }
            }
            STATUS_READY -> {
                // After a replay, the play button stays hidden because the restart is already
                // under way.
                btnPlay?.visibility = if (replayRequested) View.GONE else View.VISIBLE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.VISIBLE
                thumbnail?.visibility = View.VISIBLE
                stopTimeBarSync()
                cancelHide()
            }
            STATUS_PLAYING -> {
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.GONE
                thumbnail?.let { fadeInThumbnail(it) }
                messageView?.visibility = View.GONE
                onPositionTick()
                findViewById<View>(R.id.exo_content_frame)?.visibility = View.VISIBLE
                startTimeBarSync()
                cancelHide()
                // For example, after the play button sets playRequested, the next PLAYING does not
                // log movie_play_start; any PLAYING entry with neither flag set, such as autoplay
                // or a tap from READY_PAUSE, does log it.
                if (!playRequested && !replayRequested) logClick("movie_play_start")
                playRequested = false
                replayRequested = false
            }
            STATUS_PAUSED -> {
                btnPlay?.visibility = View.VISIBLE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.VISIBLE
                thumbnail?.apply {
                    // When pausing from PLAYING, the thumbnail is hidden so the paused video frame
                    // stays visible under the dim layer.
                    if (beforeStatus == STATUS_PLAYING) {
                        visibility = View.GONE
                    } else visibility = View.VISIBLE
                }
                stopTimeBarSync()
                cancelHide()
            }
            STATUS_ERROR -> {
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.VISIBLE
                thumbnail?.visibility = View.VISIBLE
                cancelHide()
                stopTimeBarSync()
            }
            STATUS_IDLE -> {
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.GONE
                thumbnail?.visibility = View.GONE
                cancelHide()
                stopTimeBarSync()
            }
            STATUS_ENDED -> {
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.VISIBLE
                dimThumbnail?.visibility = View.VISIBLE
                thumbnail?.apply {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
                stopTimeBarSync()
                cancelHide()
            }
            // The auto-hide and the time bar are left running here, so hideTask can return the
            // overlay to PLAYING.
            READY_PAUSE_STATUS -> {
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.VISIBLE
                btnReplay?.visibility = View.GONE
                dimThumbnail?.visibility = View.VISIBLE
                thumbnail?.apply {
                    visibility = View.GONE
                }
            }
            else -> stopTimeBarSync()
        }
    }

    /**
     * Used only to make the debug log lines readable.
     */
    fun statusName(status: Int): String = when (status) {
        STATUS_IDLE -> "IDLE"
        STATUS_BUFFERING -> "BUFFERING"
        STATUS_READY -> "READY"
        STATUS_PLAYING -> "PLAYING"
        STATUS_PAUSED -> "PAUSED"
        STATUS_ENDED -> "ENDED"
        STATUS_ERROR -> "ERROR"
        READY_PAUSE_STATUS -> "READY_PAUSE"
        else -> ""
    }

    /**
     * Creates dataBody.movie_object if it is missing and stamps movie_no and the autoplay Y/N flag
     * into it. When data has no "movie" child, movieData becomes a fresh object that lap times are
     * written to.
     */
    override fun setMovieObjectData(data: JSONObject?) {
        movieObjectData = data
        movieData = data?.optJSONObject("movie") ?: JSONObject()
        try {
            movieObjectData?.optJSONObject("logData")?.optJSONObject("dataBody")?.apply {
                if (!has("movie_object")) put("movie_object", JSONObject())
                optJSONObject("movie_object")?.apply {
                    put("movie_no", movieData?.optString("movieNo", "0") ?: "")
                    val mute = if (isAutoPlayEnabled()) "Y" else "N"
                    put("movie_auto_play_yn", mute)
                }
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    private fun setLapTimeLogData(laptime: Int) {
        try {
            movieData?.put("movie_laptime", laptime)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    fun resetLapTime() {
        movieData?.put("movie_laptime", 0)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        AppLog.debug(tag, "status precessPlayerStateChanged playWhenReady : $playWhenReady, playbackState_name : ${getStateName(playbackState)}, playbackState : $playbackState, playerView : ${this@PopupAutoStartVideoPlayer}, player : ${player}")

        // Clears the ended latch on any other state, so each real end of playback is logged
        // exactly once.
        if (playbackState != Player.STATE_ENDED) ended = false
        when (playbackState) {
            Player.STATE_IDLE -> updateUIForStatus(STATUS_IDLE)
            Player.STATE_BUFFERING -> {
                // A buffering player that will play once ready maps to READY; one that will not
                // play maps to BUFFERING.
                if (playWhenReady) updateUIForStatus(STATUS_READY)
                else updateUIForStatus(STATUS_BUFFERING)
            }
            Player.STATE_READY -> {
                if (playWhenReady) updateUIForStatus(STATUS_PLAYING)
                else updateUIForStatus(STATUS_PAUSED)
            }
            Player.STATE_ENDED -> {
                if (!ended) {
                    ended = true
                    logPlayEnd()
                    updateUIForStatus(STATUS_ENDED)
                }
            }
            else -> updateUIForStatus(STATUS_ERROR)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        AppLog.debug(tag, "videoListener width : $width, height : $height, unappliedRotationDegrees : $unAppliedRotationDegrees, pixelWidthHeightRatio : $pixelWidthHeightRatio")
    }

    /**
     * Called on every position tick as well as after a speaker toggle, so the icon follows speaker
     * changes made elsewhere.
     */
    override fun onPositionTick() {
        try {
            speakerControl?.setImageDrawable(
                if (isSpeakerOn())
                    ContextCompat.getDrawable(context, DrawableIds.ic_speaker_shadow)
                else
                    ContextCompat.getDrawable(context, DrawableIds.ic_speaker_mute_shadow)
            )
        } catch (e: Exception) {
            AppLog.logException(tag, e)
        }
    }

    /**
     * Private status codes for this view, separate from the Player.STATE_* values that
     * onPlayerStateChanged receives.
     */
    companion object {
        private const val STATUS_PAUSED = 1
        private const val STATUS_ENDED = 2
        private const val STATUS_BUFFERING = 3
        private const val STATUS_READY = 4
        private const val STATUS_PLAYING = 5
        private const val STATUS_ERROR = 6
        private const val STATUS_IDLE = 7
        private const val READY_PAUSE_STATUS = 8
    }
}
