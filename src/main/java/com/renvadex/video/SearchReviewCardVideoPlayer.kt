/*
 * Shows a review card's video in a media3-based player view and switches between three screens: a
 * thumbnail with a play icon, the playing video with an elapsed-time label, and an end screen with
 * a dimmed thumbnail and an animated detail button. onPlayerStateChanged turns player states into
 * the numeric user status 1, 2, 3 or 6. updateUIForStatus acts only when that status changes: it
 * toggles views, starts or stops time bar sync and sends tracking events. Tracking, app links and
 * the count request all read the JSON given to setMovieObjectData, whose nested movie_object takes
 * lap-time and auto-play values in place.
 */
package com.renvadex.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.each.LinkUrlBuilder
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Title : 상품평 카드형 동영상 재생용 플레이어 .
 */
class SearchReviewCardVideoPlayer : RenvadexExoPlayerView {

    /**
     * Used only to turn dp into pixels for the detail slide; it is assigned in the constructor
     * before initViews runs.
     */
    private val viewContext: Context
    /**
     * Optional overlay supplied from outside; it is shown with the thumbnail and faded out with it
     * once playback reaches status 3.
     */
    private var additionalOnPlayEmergeView: View? = null
    /**
     * Set to GONE in initViews; hideTimer only clears its animation and zeroes its alpha.
     */
    private var timerView: View? = null

    private var thumbnailImageView: GlideImageView? = null
    /**
     * Exposes the thumbnail as a plain View; it is null until initViews has found it.
     */
    val thumbnailView: View? get() = thumbnailImageView

    private var progressBar: ProgressBar? = null
    private var leftLetterBox: View? = null
    private var rightLetterBox: View? = null
    private var playIcon: ImageView? = null

    /**
     * Full card JSON; null until setMovieObjectData, and while null, logging, link opening and
     * count requests do nothing.
     */
    private var movieData: JSONObject? = null // tracking Log
    /**
     * Same instance as movieData.logData.dataBody.movie_object, so every put here also changes
     * movieData and appears in later log copies.
     */
    private var movieObjectLog: JSONObject? = null // log data
    private var timeText: TextView? = null
    private var messageText: TextView? = null

    private var detailLayout: LinearLayout? = null

    private var detailButton: ImageView? = null
    private var detailText: TextView? = null

    private var speakerControl: ImageView? = null

    private var dimThumbnail: View? = null

    private val logTag: String = SearchReviewCardVideoPlayer::class.java.simpleName
    /**
     * Starts at -1 so the first updateUIForStatus call always counts as a change; click handlers
     * read 3 as the playing-or-paused state.
     */
    var currentUserStatus: Int = -1
    var timerDisappearEnable = false
    /**
     * Set when playback ends; the next onPlayStop clears it and skips its stop log and lap-time
     * reset.
     */
    private var playEnded = false

    // set by a tap on the play icon so that the next movie_play_start log is skipped
    private var suppressStartLog: Boolean = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends here, so each instance inflates its layout once through initViews.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewContext = context
        initViews()
    }

    /**
     * Zeroes movie_laptime in the shared movie_object, so the next event copy reports 0 until a
     * timer tick writes a new position.
     */
    private fun resetLapTime() {
        try {
            movieObjectLog?.put("movie_laptime", 0)
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * Raises the flag before logging so that a later stop transition does not also log
     * movie_play_stop for the same run.
     */
    private fun onPlayEnd() {
        playEnded = true
        logPlayEvent("movie_play_end")
    }

    /**
     * Sends a tracking event named from logData.area and typeName, for example area "card" with
     * "movie_play_end" gives "click.card.movie_play_end"; with no movieData, logData or area
     * nothing is sent.
     */
    private fun logPlayEvent(typeName: String) {
        try {
            // A play-icon tap has already logged movie_click_start, so one start event is
            // swallowed and the flag is cleared only here.
            if (typeName == "movie_play_start" && suppressStartLog) {
                suppressStartLog = false
                return
            }
            movieData?.let {
                if (JsonUtils.isKeyMissing(it, "logData"))
                    return@let
                // Works on a string copy, so the tracker gets the lap time and auto-play values as
                // they are at this moment.
                val fullJsonObject = JSONObject(it.toString())
                fullJsonObject.optJSONObject("logData")?.let { logData ->
                    if (logData.has("area")) {
                        val tl = TrackingLog(
                                "click.${logData.optString("area")}.$typeName",
                                fullJsonObject
                        )
                        // Each optJSONObject in this chain may return null; a missing movie,
                        // logData or dataBody then throws, and the catch below logs it without
                        // sending.
                        val dataBody = fullJsonObject.optJSONObject("movie")
                                .optJSONObject("logData")
                                .optJSONObject("dataBody")
                        tl.putStringField(Log20BodyField.CONTENT_NO, dataBody.optString("content_no"))
                        tl.putStringField(Log20BodyField.CONTENT_TYPE, dataBody.optString("content_type"))
                        Log20Tracker.trackCellSimple(tl)
                    }

                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(logTag, e)
        }
    }

    /**
     * Runs only when status leaves 3; after an end it consumes playEnded instead of logging a
     * second stop.
     */
    private fun onPlayStop() {
        if (playEnded) {
            playEnded = false
            return
        }
        logPlayEvent("movie_play_stop")
        resetLapTime()
    }

    /**
     * Set the laptime value for the movie object in the log data.
     *
     * @param second The duration in seconds.
     */
    private fun setLapTimeLogData(second: Int) {
        try {
            movieObjectLog?.put("movie_laptime", second)
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * Registered in initViews; the same position value feeds both the time label and
     * movie_laptime.
     */
    private fun onTimerSync(position: Int) {
        updateTimeDisplay(position, timeText)
        setLapTimeLogData(position)
    }

    /**
     * Logs "more", then opens the card's app link built with an empty second argument, unlike the
     * thumbnail tap, which passes movieNo.
     */
    private fun onDetailClick(viewClick: View) {
        try {
            logPlayEvent("more")
            Intro.getEventSubject().onNext("nothing")
            movieData?.let { data ->
                val buildDefaultLink = LinkUrlBuilder.buildAppLink(data, "")
                if (buildDefaultLink.isNotBlank()) {
                    HbComponentManager.getInstance().openAppLink(buildDefaultLink)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    private fun onThumbnailClick(click: View) {
        try {
            // Taps do nothing unless status is 3; on the thumbnail and end screens the play icon
            // handles input instead.
            if (currentUserStatus == 3) {
                getPlayer()?.let { player ->
                    val status = if (player.playWhenReady) 3 else 4
                    when(status) {
                        // While playing, a tap opens the movie's app link and logs "movie" only
                        // when a non-blank link was built.
                        3 -> {
                            Intro.getEventSubject().onNext("nothing")
                            movieData?.let {
                                val movieNo = it.optJSONObject("movie").optString("movieNo")
                                val buildAppLink = LinkUrlBuilder.buildAppLink(it, movieNo)
                                if (buildAppLink.isNotBlank()) {
                                    logPlayEvent("movie")
                                    HbComponentManager.getInstance().openAppLink(buildAppLink)
                                }
                            }
                        }
                        // While paused, a tap resumes in place and resets the lap time before
                        // logging movie_click_start.
                        4 -> {
                            playIcon?.visibility = View.INVISIBLE
                            videoComponent.playPlayer()
                            resetLapTime()
                            logPlayEvent("movie_click_start")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }
    }

    /**
     * Resumes a paused video if status is 3, otherwise starts playback with auto-play turned off;
     * both paths log movie_click_start.
     */
    private fun onPlayIconClick(viewPlayIcon: ImageView, click: View) {
        if (videoComponent == null) {
            return
        }
        // Set before either path, so the movie_play_start that status 3 would log is skipped.
        suppressStartLog = true
        getPlayer()?.let { player ->
            if (currentUserStatus == 3 && !player.playWhenReady) {
                viewPlayIcon.visibility = View.INVISIBLE
                videoComponent.playPlayer()
                logPlayEvent("movie_click_start")
                return
            }
        }
        try {
            Intro.getEventSubject().onNext("nothing")
        } catch (e: Exception) {
            AppLog.logger.logThrowable(e)
        }

        // Auto-play is turned off before the start, so a tap-started run is not treated as
        // automatic.
        videoComponent.setAutoPlay(false)
        videoComponent.startPlayer()
        logPlayEvent("movie_click_start")
    }

    /**
     * Drives four overlapping phases from one 900 ms timeline: the detail button's left margin,
     * the button's alpha, the text alpha and the dim thumbnail alpha.
     */
    private inner class SlideFadeAnimation(
            private val targetView: View,
            private val startMargin: Int,
            private val endMargin: Int
    ) : Animation() {

        // 좌측 마진 애니메이션 타이밍
        private val leftPhaseStart = 200.0F // 좌측 마진 애니메이션 시작 지연 시간 (ms)
        private val leftPhaseLength = 400.0F // 좌측 마진 애니메이션 지속 시간 (ms)

        // Fade 애니메이션 타이밍 (버튼 영역 전체)
        private val alphaPhaseStart = 200.0F // Fade 애니메이션 시작 지연 시간 (ms)
        private val alphaPhaseLength = 700f // Fade 애니메이션 지속 시간 (ms)

        // 텍스트 애니메이션 개별 타이밍
        private val textPhaseStart = 400.0F // 텍스트 애니메이션 시작 지연 시간 (ms)
        private val textPhaseLength = 300.0F // 텍스트 애니메이션 지속 시간 (ms)

        // 썸네일(dimThumbnail) 애니메이션 타이밍
        private val thumbPhaseStart = 200.0F  // 썸네일 애니메이션 시작 지연 시간 (ms)
        private val thumbPhaseLength = 200.0F // 썸네일 애니메이션 지속 시간 (ms)

        // 전체 애니메이션 길이 (from slideInDetailLayout)
        private val totalDuration = 900.0F // 전체 애니메이션 지속 시간 (ms)

        /**
         * Phase bounds as fractions of totalDuration, for example the left phase runs from 200/900
         * ≈ 0.222 to 600/900 ≈ 0.667.
         */
        private var leftStartFraction: Float
        private var leftEndFraction: Float
        private var alphaStartFraction: Float
        private var alphaEndFraction: Float
        private var textStartFraction: Float
        private var textEndFraction: Float
        private var thumbStartFraction: Float
        private var thumbEndFraction: Float

        /**
         * Alphas drop to 0 at construction, so the views stay hidden until their phase starts.
         */
        init {
            detailButton?.alpha = 0.0f
            detailText?.alpha = 0.0f
            dimThumbnail?.alpha = 0.0f
            leftStartFraction = leftPhaseStart / totalDuration
            leftEndFraction = (leftPhaseStart + leftPhaseLength) / totalDuration
            alphaStartFraction = alphaPhaseStart / totalDuration
            alphaEndFraction = (alphaPhaseStart + alphaPhaseLength) / totalDuration
            textStartFraction = textPhaseStart / totalDuration
            textEndFraction = (textPhaseStart + textPhaseLength) / totalDuration
            thumbStartFraction = thumbPhaseStart / totalDuration
            thumbEndFraction = (thumbPhaseStart + thumbPhaseLength) / totalDuration
        }

        /**
         * Each phase holds its start value before its start fraction and its end value after its
         * end fraction, and interpolates linearly in between.
         */
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            detailButton?.let {
                // The cast requires detailButton's parent to be a LinearLayout; if detailButton is
                // null, nothing is animated.
                val params = it.layoutParams as LinearLayout.LayoutParams
                when {
                    interpolatedTime < leftStartFraction -> params.leftMargin = startMargin
                    interpolatedTime >= leftEndFraction -> params.leftMargin = endMargin
                    else -> {
                        // Progress is elapsed phase time over phase length, for example at t=0.444
                        // the value is (0.444-0.222)*900/400 = 0.5, so a -72 px start margin
                        // becomes -36 px.
                        val currentTimeInAnimation = (interpolatedTime - leftStartFraction) * 1.0F / leftPhaseLength * totalDuration
                        params.leftMargin = (startMargin - (startMargin - endMargin) * currentTimeInAnimation).toInt()
                    }
                }

                when {
                    interpolatedTime < alphaStartFraction -> detailButton?.alpha = 0.0f
                    interpolatedTime >= alphaEndFraction -> detailButton?.alpha = 1.0f
                    else -> {
                        val currentTimeInAnimation = (interpolatedTime - alphaStartFraction) * 1.0F / alphaPhaseLength * totalDuration
                        // Alpha equals phase progress directly, rising from 0 at 200 ms to 1 at
                        // 900 ms.
                        detailButton?.alpha = currentTimeInAnimation
                    }
                }

                when {
                    interpolatedTime < textStartFraction -> detailText?.alpha = 0.0f
                    interpolatedTime >= textEndFraction -> detailText?.alpha = 1.0f
                    else -> {
                        val currentTimeInAnimation = (interpolatedTime - textStartFraction) * 1.0F / textPhaseLength * totalDuration
                        detailText?.alpha = currentTimeInAnimation
                    }
                }

                when {
                    interpolatedTime < thumbStartFraction -> dimThumbnail?.alpha = 0.0f
                    interpolatedTime >= thumbEndFraction -> dimThumbnail!!.alpha = 1.0f
                    else -> {
                        val currentTimeInAnimation = (interpolatedTime - thumbStartFraction) * 1.0F / thumbPhaseLength * totalDuration
                        dimThumbnail?.alpha = currentTimeInAnimation
                    }
                }
                // Margin changes made through layoutParams only show after this layout request.
                it.requestLayout()
            }
        }

        /**
         * Only margins and alpha change, never the bounds of the animated view itself.
         */
        override fun willChangeBounds(): Boolean {
            return false
        }
    }

    /**
     * Slides the detail button in from -36 dp to 0 dp and fades in the button, text and dim
     * thumbnail over 900 ms.
     */
    fun slideInDetailLayout() {
        val startValue = -36 * 1
        val endValue = 0 * 1
        val start = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                startValue.toFloat(),
                viewContext.resources.displayMetrics
        ).toInt()
        val end = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                endValue.toFloat(),
                viewContext.resources.displayMetrics
        ).toInt()

        // detailLayout must have been found by initViews, or this throws.
        val animation = SlideFadeAnimation(detailLayout!!, start, end)
        animation.interpolator = LinearInterpolator()
        // Matches totalDuration, and with a linear interpolator interpolatedTime equals elapsed
        // time divided by 900.
        animation.duration = 900
        detailLayout?.let {
            // Cancels any running slide so that the new one restarts from the start margin.
            it.clearAnimation()
            it.startAnimation(animation)
        }
    }

    /**
     * Leaves visibility unchanged; only the alpha hides the timer.
     */
    fun hideTimer() {
        timerView?.apply {
            clearAnimation()
            alpha = 0f
        }
    }


    /**
     * Fires a request to movie.countUrl once the last position is at least 3000; the callbacks
     * only write debug logs.
     */
    fun requestCountUrl() {
        movieData?.optJSONObject("movie")?.let { movie ->
            val countUrl = movie.optString("countUrl")
            // getLastPosition() > 2999 means 3000 or more; a position of 2999 or an empty URL
            // sends nothing.
            if (countUrl != null && StringUtil.isNotEmpty(countUrl) && getLastPosition() > 2999) {
                try {
                    ApiCalls.startCall(
                            countUrl,
                            -1,
                            true,
                            object : Callback<String> {
                                override fun onFailure(call: Call<String>, t: Throwable) {
                                    AppLog.logger.debug(logTag, "countUrl : $countUrl, error : $t")
                                }

                                override fun onResponse(call: Call<String>, response: Response<String>) {
                                    AppLog.logger.debug(logTag, "countUrl : $countUrl, body:  ${response.body()}")
                                }
                            })
                } catch (e: java.lang.Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }
        }
    }

    /**
     * Inflates the card layout into a full-size child, finds the subviews, wires their clicks and
     * registers the timer sync listener.
     */
    override fun initViews() {
        val inflatedView = LayoutInflater.from(context).inflate(LayoutIds.search_review_card_video_view, null)
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP or Gravity.LEFT
        )
        addView(inflatedView, layoutParams)
        // Height is half the screen width, for example 180 * 1080 / 360 = 540 px on a 1080 px wide
        // screen.
        defaultViewHeight = (180f * ScreenInfo.shared().widthPx / 360f).toInt()
        thumbnailImageView = findViewById(ViewIds.niv_thumbnail)
        thumbnailImageView?.apply {
            setNoneDefaultImage(true)
            alpha = 1.0F
            setOnClickListener {
                onThumbnailClick(this)
            }
        }
        progressBar = findViewById(ViewIds.pb_video)
        playIcon = findViewById(ViewIds.iv_play)
        playIcon?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The qualified this calls the outer view's handler with the icon itself and the
                // clicked view.
                this@SearchReviewCardVideoPlayer.onPlayIconClick(this, it)
            }
        }
        timeText = findViewById(ViewIds.tv_time)
        timeText?.apply {
            text = "00:00"
        }
        detailLayout = findViewById(ViewIds.layout_detail_view)
        detailButton = findViewById(ViewIds.detail_btn)
        detailText = findViewById(ViewIds.detail_text)
        detailButton?.apply {
            setOnClickListener {
                onDetailClick(it)
            }
        }
        speakerControl = findViewById(ViewIds.speaker_control)
        // Kept GONE, although onPositionTick still updates its icon.
        speakerControl?.apply { visibility = View.GONE }
        messageText = findViewById(ViewIds.tv_msg)
        dimThumbnail = findViewById(ViewIds.dim_thumbnail)
        dimThumbnail?.apply { visibility = View.INVISIBLE }
        timerView = findViewById(ViewIds.timer)
        timerView?.apply { visibility = View.GONE }
        leftLetterBox = findViewById(ViewIds.left_letter_box)
        rightLetterBox = findViewById(ViewIds.right_letter_box)
        // Each timer sync tick passes the position to onTimerSync, which updates the label and the
        // lap time.
        setOnTimerSyncChangedListener {
            onTimerSync(it)
        }
        setBackgroundColor(Color.WHITE)
    }

    /**
     * IDLE gives 2 and ENDED gives 6 in every case; BUFFERING gives 1 and READY gives 3 only while
     * playWhenReady is true, so pausing keeps the current status.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val stateName = getStateName(playbackState)
        val player = getPlayer()
        AppLog.logger.debug(
                logTag,
                "status precessPlayerStateChanged playWhenReady : $playWhenReady, playbackState_name : $stateName, playbackState : $playbackState, playerView : $this, player : $player"
        )

        when (playbackState) {
            Player.STATE_IDLE -> updateUIForStatus(2)
            Player.STATE_BUFFERING -> if (playWhenReady)  updateUIForStatus(1)
            Player.STATE_READY -> if (playWhenReady)  updateUIForStatus( 3)
            Player.STATE_ENDED -> updateUIForStatus( 6)
        }
    }

    override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
    ) {
        AppLog.logger.debug(
                logTag,
                "videoListener width : $width, height : $height, unappliedRotationDegrees : $unappliedRotationDegrees, pixelWidthHeightRatio : $pixelWidthHeightRatio"
        )
    }

    /**
     * Picks the speaker or the muted icon from isSpeakerOn; it is also called directly when
     * playback reaches status 3.
     */
    override fun onPositionTick() {
        val speakerOn = isSpeakerOn()
        if (speakerOn) {
            speakerControl?.setImageResource(DrawableIds.ic_speaker_autoplay)
        } else {
            speakerControl?.setImageResource(DrawableIds.ic_speaker_mute_autoplay)
        }
    }

    override fun setThumbnail2(url: String) {
        thumbnailImageView?.setImageUrl(url)
    }

    override fun setAdditionalOnPlayEmergeView(view: View) {
        additionalOnPlayEmergeView = view
    }

    /**
     * Sets both letterbox widths on their existing layout params; the new widths show once a
     * layout pass runs.
     */
    fun setLetterBoxSize(width: Int) {
        leftLetterBox?.layoutParams?.width = width
        rightLetterBox?.layoutParams?.width = width
    }

    /**
     * Stores the card JSON and binds movieObjectLog to logData.dataBody.movie_object, creating and
     * attaching that object if isKeyMissing reports it.
     */
    override fun setMovieObjectData(data: JSONObject) {
        this.movieData = data
        data?.let { movieData ->
            try {
                movieData.optJSONObject("logData")
                        ?.let {
                            // Without logData or dataBody, movieObjectLog is left as it was.
                            if (it.has("dataBody")) {
                                it.optJSONObject("dataBody").let { dataJSONObject ->
                                    if (dataJSONObject != null) {
                                        if (JsonUtils.isKeyMissing(dataJSONObject, "movie_object")) {
                                            movieObjectLog = JSONObject()
                                            dataJSONObject.put("movie_object", movieObjectLog)
                                        } else
                                            movieObjectLog = dataJSONObject.optJSONObject("movie_object")

                                        // Records whether auto-play is enabled at the moment the
                                        // data is set, as "Y" or "N".
                                        movieObjectLog?.put("movie_auto_play_yn", if (isAutoPlayEnabled()) "Y" else "N")
                                    }
                                }
                            }
                        }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logThrowable(e)
            }
        }
    }

    /**
     * Runs only when status changes: 1 shows the thumbnail screen, 2 and 4 do the same, 3 shows
     * playback, 6 shows the end screen, and any other value only stops time bar sync.
     */
    override fun updateUIForStatus(status: Int) {
        val beforeStatus = currentUserStatus
        if (beforeStatus != status) {
            currentUserStatus = status
            val statusName = getUserStatusName(status)
            val beforeStatusName = getUserStatusName(beforeStatus)
            val playerViewHashCode: Int = this.hashCode()
            val playerHashCode: Int = getPlayer()?.hashCode() ?: 0
            AppLog.logger.debug(
                    logTag,
                    "status updateUIForStatus status : $statusName, beforeStatus : $beforeStatusName, playerView : $playerViewHashCode, player : $playerHashCode"
            )

            when (currentUserStatus) {
                1 -> {
                    // Going from 6 to 1 stores the new status but returns early, so the end screen
                    // and its detail layout stay in place.
                    if (beforeStatus == 6) {
                        return
                    }
                    progressBar?.visibility = View.INVISIBLE
                    dimThumbnail?.visibility = View.INVISIBLE
                    thumbnailImageView?.let { theThumbnail ->
                        theThumbnail.clearAnimation()
                        theThumbnail.visibility = View.VISIBLE
                        theThumbnail.alpha = 1.0F
                    }
                    additionalOnPlayEmergeView?.let { layerView ->
                        layerView.alpha = 1.0F
                        layerView.visibility = View.VISIBLE
                    }
                    detailLayout?.visibility = View.INVISIBLE
                    timeText?.visibility = View.INVISIBLE
                    messageText?.visibility = View.INVISIBLE
                    playIcon?.visibility = View.VISIBLE
                    // The media3 content frame is hidden, so the thumbnail is what stays visible.
                    val frameLayout = findViewById<View>(R.id.exo_content_frame)
                    frameLayout?.visibility = View.INVISIBLE
                    stopTimeBarSync()
                    hideTimer()
                    // Only a change away from 3 counts as a stop, so onPlayStop logs once per
                    // playing stretch.
                    if (beforeStatus == 3) {
                        onPlayStop()
                    }
                }

                // Same screen as status 1, but with no early return after an end, so 6 to 2
                // replaces the end screen.
                2, 4 -> {
                    progressBar?.visibility = View.INVISIBLE
                    dimThumbnail?.visibility = View.INVISIBLE
                    thumbnailImageView?.let { theThumbnail ->
                        theThumbnail.clearAnimation()
                        theThumbnail.visibility = View.VISIBLE
                        theThumbnail.alpha = 1.0F
                    }
                    additionalOnPlayEmergeView?.let { layerView ->
                        layerView.alpha = 1.0F
                        layerView.visibility = View.VISIBLE
                    }
                    detailLayout?.visibility = View.INVISIBLE
                    timeText?.visibility = View.INVISIBLE
                    messageText?.visibility = View.INVISIBLE
                    playIcon?.visibility = View.VISIBLE
                    val frameLayout = findViewById<View>(R.id.exo_content_frame)
                    frameLayout?.visibility = View.INVISIBLE
                    stopTimeBarSync()
                    hideTimer()
                    if (beforeStatus == 3) {
                        onPlayStop()
                    }
                }

                // Shows the playing video, starts time bar sync, resets the lap time and logs
                // movie_play_start unless a play-icon tap suppressed it.
                3 -> {
                    progressBar?.visibility = View.INVISIBLE
                    dimThumbnail?.visibility = View.INVISIBLE
                    thumbnailImageView?.let { theThumbnail ->
                        if (theThumbnail.visibility == View.VISIBLE) {
                            theThumbnail.clearAnimation()
                            theThumbnail.alpha = 1.0F
                            FadeAnimation.fadeOutWithOffset(
                                    theThumbnail,
                                    AccelerateDecelerateInterpolator(),
                                    400L
                            )
                        }
                    }
                    additionalOnPlayEmergeView?.let { layerView ->
                        if (layerView.visibility == View.VISIBLE) {
                            layerView.alpha = 1.0F
                            FadeAnimation.fadeOutWithOffset(
                                    layerView,
                                    AccelerateDecelerateInterpolator(),
                                    400L
                            )
                        }
                    }
                    playIcon?.visibility = View.INVISIBLE
                    timeText?.apply {
                        visibility = View.VISIBLE
                    }
                    messageText?.visibility = View.INVISIBLE
                    detailLayout?.visibility = View.INVISIBLE
                    // Sets the speaker icon at once rather than waiting for the next tick.
                    onPositionTick()
                    val frameLayout = findViewById<View>(R.id.exo_content_frame)
                    frameLayout?.visibility = View.VISIBLE
                    startTimeBarSync()
                    resetLapTime()
                    logPlayEvent("movie_play_start")
                }

                // Shows the dimmed thumbnail and the detail layout, slides the detail button in,
                // stops time sync and logs movie_play_end.
                6 -> {
                    progressBar?.visibility = View.INVISIBLE
                    dimThumbnail?.visibility = View.VISIBLE
                    thumbnailImageView?.let { theThumbnail ->
                        theThumbnail.clearAnimation()
                        theThumbnail.visibility = View.VISIBLE
                        theThumbnail.alpha = 1.0F
                    }
                    additionalOnPlayEmergeView?.let { layerView ->
                        layerView.alpha = 1.0F
                        layerView.visibility = View.VISIBLE
                    }
                    playIcon?.visibility = View.INVISIBLE
                    timeText?.apply {
                        visibility = View.INVISIBLE
                    }
                    messageText?.visibility = View.INVISIBLE
                    detailLayout?.visibility = View.VISIBLE
                    val frameLayout = findViewById<View>(R.id.exo_content_frame)
                    frameLayout?.visibility = View.INVISIBLE
                    slideInDetailLayout()
                    stopTimeBarSync()
                    // Runs last, so playEnded is set before any later transition calls onPlayStop.
                    onPlayEnd()
                }

                else -> stopTimeBarSync()
            }

            // Reaching 2 or 6 may send the count request, which still requires countUrl and a last
            // position of at least 3000.
            if (currentUserStatus == 6 || currentUserStatus == 2) {
                requestCountUrl()
            }
        }
    }
}
