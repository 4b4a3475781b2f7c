package com.braterex.video11st.lite.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources
import com.renvadex.ViewIds
import com.renvadex.cell.each.DeliveryCallCenterCell
import com.renvadex.databinding.RealtimeTextureMovieBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.braterex.video11st.lite.config.MovieConfig
import com.braterex.video11st.lite.mediaPlayer.MediaPlayerRegistry
import com.braterex.video11st.lite.mediaPlayer.MoviePlayer

import kotlin.math.min

import org.json.JSONObject

@SuppressLint("SetTextI18n")
class TextureRealTimeMovieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var TAG_SUB: String = ""

    /**
     * Inflated without a parent and added by init as a full-size child; the player controls are
     * reached through this binding, while bindLowBar looks its views up in the convertView it is
     * given.
     */
    private val binding = RealtimeTextureMovieBinding.inflate(LayoutInflater.from(context))
    interface GoDetailPageCallback {
        /**
         * 상세보기 클릭됨
         * @param data view를 bind할 때 입력했던 데이터
         */
        fun onDetailRequested(data: JSONObject?)
    }

    /**
     * Thin progress strip along the bottom; it is also the view on which progressUpdater is posted
     * and removed, so posting and removal must both go through timeBar.
     */
    private val timeBar = TimeBar(context)

    private var goDetailPageCallback: GoDetailPageCallback? = null


    /**
     * 현재 view를 bind했던 cell의 view instance
     */
    private var convertView: View? = null

    /**
     * 현재 view를 bind했던 cell의 데이터 JSONObject
     */
    private var movieData: JSONObject? = null

    /** 시작버튼 resource  */
    private var playIconRes = MovieConfig.playIconRes
    /** 소리켬 resource  */
    private var soundIconRes = MovieConfig.soundOnIconRes
    /** 소리끔 resource  */
    private var mutedIconRes = MovieConfig.mutedIconRes


    /** 동영상 url  */
    private var movieUrl: String = ""

    /** 전체 영상 url */
    private var fullMovieUrl: String? = null

    /** 재생 시간  */
    private var playTimeSec = 0

    /**
     * 상태(정지, 재생, 에러)
     */
    private var status = 2

    /**
     * 다음 상태(정지, 재생, 에러)
     */
    private var nextStatus = 2

    /**
     * 사용자 컨트롤러 움직임 상태
     */
    private var userInteractionStatus = 5

    /**
     * 컨트롤러를 내릴지 말지 유무
     */
    private var controllerDownEnable = true

    /****************************************
     * TextureView 용 변수 생성 영역 start
     */
    /** 미디어 플레이어   */
    private var mediaPlayer: MoviePlayer? = null
    /**
     * Wraps the texture's SurfaceTexture for the current player; created in preparePlayer or
     * onSurfaceTextureAvailable, and released and cleared in releaseMovie.
     */
    private var surface: Surface? = null
    /**
     * Last size from onSizeChanged; applyVideoRatio fits the video into this box.
     */
    var determinedWidth: Int = 0
        private set
    var determinedHeight: Int = 0
        private set
    /**
     * Video size reported by the player or set by a caller; applyVideoRatio resets both to 0 after
     * resizing, so each report is applied only once.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * The view the video renders into, kept at child index 0 so the controls draw over it;
     * resetTextureView adds a new one after its surface is destroyed.
     */
    private var textureView: View? = null

    /**
     * Position read on the previous progressUpdater tick; an unchanged value near the end counts
     * as a stall.
     */
    private var mPrevProgressValue = 0
    /**
     * Delay before the next tick: mCtrlHideDelayTime while the position is under 100 ms, 200 ms
     * after that.
     */
    private var mProgressInterval = 10
    /**
     * Position in ms after which a tick switches the status to playing; set to 30 when playback
     * starts and reset to -1 after the switch, so it fires only once per start.
     */
    private var mPartialUpdateMillis = -1L
    /**
     * Set to MC_FOCUS_TIMEOUT (10 ms) on the first tick and used as the fast polling interval at
     * the start of playback.
     */
    private var mCtrlHideDelayTime = -1
    private var mvLastPosition = 0

    /**
     * Lets startProgressUpdates start only one tick chain; stopProgressUpdates clears it.
     */
    private var progressRunning = false

    /** surface 생성 전에 플레이어가 준비된 경우 true */
    private var pendingSurface = false

    /** 플레이어 준비(prepare) 완료 여부 */
    private var playerPrepared = false

    /** 컨트롤 영역 hide 하기 위한 animation  */
    private var hideRunnable: Runnable? = null

    /**
     * Receives play button taps; the view itself does not start playback on a tap.
     */
    private var playBtnCallback: PlayBtnCallback? = null


    /**
     * 전체화면 재생 클릭 리스너
     */
    private val fullButtonClickListener =
        OnClickListener { v ->
            ClickTracker.trackClick(v)
            // Launch failures, such as no installed app handling the intent, are logged instead of
            // crashing.
            try {
                launchExternalIntent()
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

    private val playButtonClickListener =
        OnClickListener { v ->
            ClickTracker.trackClick(v)
            try {
                // Without a callback the tap does nothing; with one, it gets the bound cell view
                // and the "movie" object of the bound data, which is null when nothing is bound or
                // the key is absent.
                if (playBtnCallback != null) {
                    playBtnCallback!!.onPlayRequested(convertView, movieData?.optJSONObject("movie"))
                }
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }


    /**
     * 상세보기 클릭 리스너
     */
    private val detailPageButtonClickListener =
        OnClickListener { v ->
            ClickTracker.trackClick(v)
            try {
                // Without a callback the tap does nothing; the whole bound JSON is passed, not
                // only its movie part.
                if (goDetailPageCallback != null) {
                    goDetailPageCallback!!.onDetailRequested(movieData)
                }
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }

    /**
     * 컨트롤 버튼(소리켬/소리끔) 클릭 리스너
     */
    private val controlButtonClickListener =
        OnClickListener { v ->
            ClickTracker.trackClick(v)
            // setMute updates the shared flag and the volume of the companion's current instance,
            // which may be another view; the branch below then gives this view's own player the
            // same volume.
            setMute(!isMuted)
            updateIcons()
            if (isMuted) {
                mute()
            } else {
                unmute()
            }
        }

    init {
        // Full size with top-left gravity makes the inflated layout cover the whole frame.
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT))

        binding.thumbnailImage.apply {
            setNoneDefaultImage(true)
        }

        binding.playIcon.setOnClickListener(playButtonClickListener)

        // Placeholder texts until setPlayTime or playback replaces them.
        binding.timeText.text="00:00"
        binding.videoViewsText.text="0 Views"
        binding.muteIcon.setOnClickListener(controlButtonClickListener)
        binding.fullSizeIcon.setOnClickListener(fullButtonClickListener)
        binding.detailPageButton.setOnClickListener(detailPageButtonClickListener)

        // Height of 7 px aligned to the bottom; added after the layout so it draws above it, and
        // it starts invisible.
        val lll = LayoutParams(LayoutParams.MATCH_PARENT, 7)
        lll.gravity = Gravity.BOTTOM
        addView(timeBar, lll)
        timeBar.visibility = View.INVISIBLE

        setBackgroundColor(Color.BLACK)

        /**
         * TextureView 용 변수 생성 영역 start
         */
        // Instance of view use for rendering the video
        textureView = TextureView(context)
        val videoViewParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Index 0 places the video beneath the inflated controls and the time bar in drawing
        // order.
        addView(textureView, 0, videoViewParams) // 0번 index 자식으로 추가

        val isDebuggable = Mobile11stApplication.debugEnabled

        // TextView.textSize is in sp, so debug builds get 14 sp bar text instead of 10 sp.
        var textSize = 10f
        if (isDebuggable) {
            textSize = 14f
        }

        binding.text1View.textSize = textSize
        binding.text2View.textSize = textSize

        // Bar height is a fixed share of the shorter screen side, e.g. 1080 px × 0.05277778 ≈ 57
        // px; it lives in the companion, so all views share the last value written.
        controllerHeight = (min(
            ScreenInfo.getInstance().widthPx,
            ScreenInfo.getInstance().heightPx
        ) * 0.05277778f).toInt()

        // The same height becomes the controller's bottom margin while the bar is shown, so the
        // controller sits just above the bar.
        binding.barLayout.layoutParams.height = controllerHeight
        // The bar's own mute and full-screen icons reuse the listeners of the main controls.
        binding.realtimeMuteIcon.setOnClickListener(controlButtonClickListener)
        binding.realtimeFullIcon.setOnClickListener(fullButtonClickListener)

        movieUrl = ""
    }

    /**
     * Runs on the main thread through timeBar and keeps reposting itself while progressRunning is
     * true.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (mCtrlHideDelayTime == -1) mCtrlHideDelayTime = MC_FOCUS_TIMEOUT
            val currentPosition = updateProgress()
            // The first tick past 30 ms marks playback as really running, e.g. position 45 > 30
            // switches to status 5, which shows the texture and moves the controller.
            if (mPartialUpdateMillis != -1L && currentPosition > mPartialUpdateMillis) {
                changeStatus(5, getUserInteractionStatus())
                mPartialUpdateMillis = -1
            }
            // Polls every 10 ms until 100 ms into the clip, so the switch to playing comes
            // quickly, then every 200 ms.
            mProgressInterval = if (currentPosition < 100) mCtrlHideDelayTime else 200
            if (progressRunning) {
                // The repost happens before the stall check; stopProgressUpdates below removes
                // this pending post again.
                timeBar.postDelayed(this, mProgressInterval.toLong())
            }
            val duration = if (mediaPlayer != null) mediaPlayer!!.duration else 0
            // 재생 위치가 더 이상 변하지 않고 끝에 가까우면 정지 처리
            if (duration > 0 && mPrevProgressValue == currentPosition) {
                // A stall counts only near the end, e.g. duration 60000 with the position stuck at
                // 59300 gives 59300 + 800 = 60100 ≥ 60000, so playback is paused and shown as
                // stopped; a stall earlier in the clip just keeps polling.
                if (currentPosition + MC_GAB_10_SEC >= duration) {
                    stopProgressUpdates()
                    changeStatus(2, getUserInteractionStatus())
                    mediaPlayer?.pause()
                    getCallback()
                }
            }
            mPrevProgressValue = currentPosition
        }
    }

    /**
     * bind. 데이터를 세팅한다.
     * @param convertView bind 중인 view instance
     * @param data bind 될 데이터 JSONObject
     *
     */
    fun bind(convertView: View?, data: JSONObject?) {
        // Only stores references and redraws nothing; the stored data later goes to the play and
        // detail callbacks.
        this.convertView = convertView
        this.movieData = data
    }

    /**
     * Fills the bottom bar from data.movie.lowBarText, finding its views in the given convertView
     * rather than in this view's binding.
     */
    fun bindLowBar(data: JSONObject, convertView: View) {
        try {
            val barLayout = convertView.findViewById<View>(ViewIds.l_bar_layout)

            val textViewsId =
                intArrayOf(ViewIds.text1, ViewIds.text2)

            val movieJsonObj = data.optJSONObject("movie")
            val barTextJsonArr = movieJsonObj?.optJSONArray("lowBarText")

            val childCtrlLayout =
                convertView.findViewById<View>(ViewIds.realtime_controller)
            val childCtrlLayoutParams =
                childCtrlLayout.layoutParams as LayoutParams

            // 관련데이터 없으면 레이아웃 숨기기
            if (barTextJsonArr == null || barTextJsonArr.length() <= 0) {
                barLayout.visibility = View.GONE
                childCtrlLayoutParams.bottomMargin = 0
                return
            }

            // At most two entries are shown, one per text view; extra array items are ignored.
            val barTxtCnt = min(barTextJsonArr.length(), 2)

            // Both texts start hidden, so a slot filled by an earlier bind with more entries does
            // not stay visible.
            for (i in 0..1) {
                val textView = barLayout.findViewById<TextView>(textViewsId[i])
                textView.visibility = View.INVISIBLE
            }

            val line = barLayout.findViewById<View>(ViewIds.line)
            // The separator shows only between two entries.
            line.visibility = if ((barTxtCnt > 1)) View.VISIBLE else View.GONE

            for (i in 0..<barTxtCnt) {
                // Each entry is guarded on its own, so a malformed or null entry leaves its slot
                // hidden while the other can still show.
                try {
                    val textView = barLayout.findViewById<TextView>(textViewsId[i])
                    val barTextObj = barTextJsonArr.optJSONObject(i)

                    val title: String =
                        barTextObj.optString("title").trim().toString()
                    val number: String =
                        barTextObj.optString("number").trim().toString()

                    // Title and number joined by one space, e.g. title "A" and number "123" give
                    // "A 123", with the title span over 0..1 and the number span over 2..5.
                    val spannableString: Spannable = SpannableString("$title $number")

                    run {
                        // 잘못된 색상값은 무시
                        val color = barTextObj.optString("titleColor", "#000000").trim().toString()
                        // Color.parseColor throws on a malformed value; the span is then skipped
                        // and that part keeps the default text color.
                        try {
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(color)),
                                0,
                                title.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) {
                            AppLog.logThrowable(e)
                        }
                    }

                    run {
                        // 잘못된 색상값은 무시
                        val start = title.length + 1
                        val color = barTextObj.optString("numberColor", "#000000").trim().toString()
                        try {
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(color)),
                                start,
                                start + number.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) {
                            AppLog.logThrowable(e)
                        }
                    }

                    textView.text = spannableString

                    textView.visibility = View.VISIBLE

                    // Tapping an entry dials its trimmed number.
                    textView.setOnClickListener { v ->
                        callPhone(
                            number,
                            v
                        )
                    }

                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
            }

            // Only the first slot decides: the bar shows when it was filled, so if only the second
            // entry succeeded the bar stays hidden; when shown, its height is kept free below the
            // controller.
            if (barLayout.findViewById<View>(textViewsId[0]).visibility == View.VISIBLE) {
                barLayout.visibility = View.VISIBLE
                childCtrlLayoutParams.bottomMargin = controllerHeight
            } else {
                barLayout.visibility = View.GONE
                childCtrlLayoutParams.bottomMargin = 0
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     *  재생 버튼 콜백 인터페이스
     *
     */

    interface PlayBtnCallback {
        /**
         * 재생 버튼 클릭
         *
         * @param data view를 bind할 때 입력했던 데이터
         */
        fun onPlayRequested(convertView: View?, data: JSONObject?)
    }

    fun setGoDetailPageCallback(callback: GoDetailPageCallback?) {
        this.goDetailPageCallback = callback
    }

    fun getGoDetailPageCallback(): GoDetailPageCallback? {
        return goDetailPageCallback
    }

    fun setPlayBtnCallback(playBtnCallback: PlayBtnCallback?) {
        this.playBtnCallback = playBtnCallback
    }

    fun getPlayBtnCallback(): PlayBtnCallback? {
        return playBtnCallback
    }

    /**
     * Only records the laid-out size; applyVideoRatio reads it the next time it runs.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        determinedWidth = w
        determinedHeight = h
    }

    /**
     * 플레이 버튼이 있어야하는 상태에 TRUE, 없어야하는 상태에 false
     * @param isShow 플레이 버튼을 노출 여부
     */
    private fun setPlayButtonVisible(isShow: Boolean) {
        // The icon goes INVISIBLE and keeps its space, while its backdrop goes GONE.
        binding.playIcon.visibility=if (isShow) View.VISIBLE else View.INVISIBLE
        binding.bgPlayView.visibility=if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 플레이어 에러시 동작
     * @param mp 영상 플레이어
     * @param what 에러 종류
     * @param extra 에러시 확장값
     * @return 항상 true
     */
    private fun handleError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Releases the player with status 6 and shows the error text; nextStatus 6 makes a later
        // onPrepared stop and stay in the error state.
        try {
            setErrorState()
            binding.messageText.text=context.getString(MovieConfig.errorMessageRes)
            nextStatus = 6
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called after it.
        return true
    }


    /**
     * 바 레이아웃을 조정한다.
     * @param layout 조정할 바 인스턴스
     * @param maxTraceY 최대 표시용 Y
     * @param hide 애니메이션 종료 후 컨트롤러를 숨길지 여부
     */
    private fun slideLayout(layout: LinearLayout, maxTraceY: Int, hide: Boolean) {
        try {
            // Moves the layout's bottom margin from its current value to maxTraceY over 300 ms.
            val anim = BottomMarginAnimation(layout, maxTraceY)
            anim.setInterpolator(AccelerateDecelerateInterpolator())
            anim.setDuration(300)
            // With hide set, the end of this slide calls hideController, which schedules the
            // slide-down after MC_DELAY.
            if (hide) anim.setAnimationListener(AnimationEndListener(this))
            // Stops any running margin animation first, so two animations do not both write
            // bottomMargin.
            layout.clearAnimation()
            layout.startAnimation(anim)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 바 레이아웃을 숨긴다.
     * @param layout 숨길 바 인스턴스
     * @param maxTraceY 최대 표시용 Y
     */
    private fun hideLayout(layout: LinearLayout, maxTraceY: Int) {
        try {
            // A negative target pushes the layout below the frame's bottom edge by its height.
            val anim = BottomMarginAnimation(layout, -maxTraceY)
            anim.setInterpolator(AccelerateDecelerateInterpolator())
            anim.setDuration(300)
            layout.clearAnimation()
            layout.startAnimation(anim)
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 전화번호로 전화를 건다.
     * @param phoneNo 전화번호
     * @param v 클릭이 수신된 뷰 인스턴스
     */
    private fun callPhone(phoneNo: String, v: View?) {
        try {
            // On failure the user sees a toast, shown with the intro instance as context, and the
            // error is logged.
            DeliveryCallCenterCell.dialPhone(phoneNo)
        } catch (e: Exception) {
            Toast.makeText(Intro.instance, StringResources.phone_not_support_call, Toast.LENGTH_SHORT).show()
            AppLog.logException(TAG, e)
        }
    }


    interface MovieCallback

    fun setCallback(callback: MovieCallback?) {
    }
    fun getCallback(): MovieCallback? {
        return null
    }

    /****************************************
     * TextureView Action 분기 영역
     */

    /**
     * 비디오 사이즈 변경 리스너
     *
     * @param mp 미디어플레이어 객체
     * @param width 가로 사이즈
     * @param height 세로 사이즈
     */
    private fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        try {
            AppLog.info(TAG + " " + TAG_SUB, "onVideoSizeChanged $width $height")
            // Stores the size and tries to apply it now; before layout, the computed size equals
            // the unmeasured texture, so nothing changes and the size is kept for a later call.
            videoWidth = width
            videoHeight = height
            applyVideoRatio()
        } catch (e: java.lang.Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 플레이어 준비 완료 리스너
     *
     * @param mp 미디어플레이어 객체
     */
    private fun onPrepared(mp: MediaPlayer) {
        try {
            AppLog.info(TAG + " " + TAG_SUB, "onPrepared")
            // Set before branching, so onSurfaceTextureAvailable knows it may start the player
            // when the surface arrives after preparation.
            playerPrepared = true
            if (textureView != null) {
                // nextStatus holds what should happen once preparation ends: 6 stays in error, 5
                // plays, anything else stops.
                when (nextStatus) {
                    6 -> {
                        stopMovie()
                        changeStatus(6, userInteractionStatus)
                    }
                    5 -> {
                        // Starts the ticks and lets the first one past 30 ms switch to playing;
                        // the shared mute state is applied before start, so audio begins at the
                        // right volume.
                        mPartialUpdateMillis = 30L
                        startProgressUpdates()
                        applyMuteState()
                        mp.start()
                    }
                    else -> {
                        // The stopped status is set before stopMovie, which then finds it
                        // unchanged and only releases.
                        changeStatus(2, userInteractionStatus)
                        nextStatus = 2
                        stopMovie()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 버퍼링 중 업데이트 리스너
     *
     * @param mediaPlayer 미디어플레이어 객체
     * @param i 버퍼링 퍼센트
     */
    private fun onBufferingUpdate(mediaPlayer: MediaPlayer, i: Int) {
        try {
            AppLog.info(TAG + " " + TAG_SUB, "onBufferingUpdate $i")
            // 준비 중(3) 또는 준비 완료(4) 상태에서만 표시
            if (status != 4 && status != 3) {
                return
            }
            binding.timeText.text=("$i %")
        } catch (e: java.lang.Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 재생 완료 처리 리스너
     *
     * @param mp 플레이어 객체
     */
    private fun onCompletion(mp: MediaPlayer?) {
        try {
            // Releases the player, passing through status 2, then shows status 8 with the rewind
            // icon.
            stopMovie()
            changeStatus(8, userInteractionStatus)
        } catch (e: java.lang.Exception) {
            AppLog.logThrowable(e)
        }
    }

    fun stopProgressUpdates() {
        // The flag stops a tick that is running from reposting, and the removal drops one already
        // queued; together they end the chain.
        progressRunning = false
        timeBar.removeCallbacks(progressUpdater)
    }

    fun resetTextureView() {
        // Adds a new TextureView at index 0 after the old surface was destroyed; the next
        // playMovie sets its listener.
        val videoViewParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        textureView = TextureView(context)
        addView(textureView, 0, videoViewParams)
    }

    /**
     * textureView 사이즈가 확정된 경우 사이즈값을 반영 해준다.
     */
    fun applyVideoRatio() {
        val textureView = textureView
        if (textureView != null && videoHeight > 0 && videoWidth > 0) {
            // Height that keeps the video's aspect at full width, capped at the view height.
            var finalheight = videoHeight * determinedWidth / videoWidth
            if (finalheight > determinedHeight) {
                finalheight = determinedHeight
            }
            var resultHeight = determinedHeight
            // Gaps under 10% of the view height are filled by stretching to full height, larger
            // ones stay letterboxed; e.g. view 1080×608 with video 1920×1080 gives 607, gap 1 <
            // 60.8, so 608, while video 1920×800 gives 450, gap 158, so 450 centered.
            if (!((determinedHeight - finalheight) < determinedHeight * VIDEO_RAITO_RATE)) {
                resultHeight = finalheight
            }
            // Layout is replaced only when the size differs; the stored video size is then
            // cleared, so the same report is not applied twice.
            if (textureView.height != resultHeight || textureView.width != determinedWidth) {
                AppLog.info(TAG + " " + TAG_SUB, "applyRatioIfReserved")
                val textureViewParams = LayoutParams(determinedWidth, resultHeight, Gravity.CENTER)
                textureView.layoutParams = textureViewParams
                textureView.requestLayout()
                videoHeight = 0
                videoWidth = 0
            }
        }
    }

    /**
     * Returns the pending video size, which is 0 once it has been applied.
     */
    fun getDeterminedTextureViewRatioHeight(): Int {
        return videoHeight
    }

    fun getDeterminedTextureViewRatioWidth(): Int {
        return videoWidth
    }

    private fun preparePlayer() {
        try {
            AppLog.info(TAG + " " + TAG_SUB, "preparePlayer")
            // A new player for each playback; playMovie releases the previous one through
            // stopMovie first.
            val mp = MoviePlayer()
            mediaPlayer = mp
            playerPrepared = false

            // All player callbacks go to this view's handlers.
            mp.setOnVideoSizeChangedListener { mediaPlayer, width, height ->  onVideoSizeChanged(mediaPlayer, width, height) }

            mp.setOnPreparedListener { mediaPlayer ->
                onPrepared(mediaPlayer)
            }

            mp.setOnBufferingUpdateListener { mediaPlayer, percent -> onBufferingUpdate(mediaPlayer, percent) }
            mp.setOnErrorListener { mediaPlayer, what, extra -> handleError(mediaPlayer, what, extra) }
            mp.setOnCompletionListener { mediaPlayer -> onCompletion(mediaPlayer) }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setLooping(false)
            // If the texture already has a SurfaceTexture, the surface is attached now; otherwise
            // pendingSurface makes onSurfaceTextureAvailable attach it.
            val surfaceTexture: SurfaceTexture? = (textureView as TextureView).getSurfaceTexture()
            if (surfaceTexture != null) {
                surface = Surface(surfaceTexture)
                mp.setSurface(surface)
            } else {
                pendingSurface = true
            }

            AppLog.info(TAG + " " + TAG_SUB, "preparePlayer mp.setDataSource(path)")
            // In debug builds, a stored cookie for the fixed host is sent together with the app's
            // user agent; without a cookie, or on any error, the plain URL is used.
            if (AppLog.debugEnabled) {
                try {
                    val cm = CookieManager.getInstance()
                    val ckStr = cm.getCookie("shop.example")
                    if (ckStr != null) {
                        val headers: HashMap<String, String> =
                            hashMapOf(
                                Pair(
                                    "Cookie",
                                    ckStr
                                ), Pair("User-Agent", UserAgentManager.instance.getUserAgent())
                            )
                        mp.setDataSource(
                            context,
                            Uri.parse(movieUrl),
                            headers
                        )
                    } else {
                        mp.setDataSource(movieUrl)
                    }
                } catch (ex: Exception) {
                    AppLog.logException(TAG, ex)
                    mp.setDataSource(movieUrl)
                }
            } else { //운영
                mp.setDataSource(movieUrl)
            }
            AppLog.info(TAG + " " + TAG_SUB, "preparePlayer mp.prepareAsync Start")
            // Returns at once; onPrepared or the error listener reports the result later.
            mp.prepareAsync()
            AppLog.info(TAG + " " + TAG_SUB, "preparePlayer mp.prepareAsync End")
        } catch (e: java.lang.Exception) {
            AppLog.logThrowable(e)
            // Any setup failure releases what was created and shows the stopped state.
            stopMovie()
        }
    }

    fun moveController(hide: Boolean, is_sliding: Boolean) {
        try {
            val controller: LinearLayout = binding.realtimeController
            // Target margin: just above the bottom bar when the bar is visible, otherwise flush
            // with the bottom.
            var y = 0

            if (binding.barLayout.visibility == View.VISIBLE)
                y = controllerHeight

            // Cancels a running animation and any pending show or hide, so only the latest request
            // takes effect.
            controller.clearAnimation()
            controller.removeCallbacks(hideRunnable)

            if ((is_sliding)) {
                val runnable = Runnable {
                    slideLayout(
                        controller,
                        y,
                        hide
                    )
                }
                hideRunnable = runnable
                // The slide starts after MC_DELAY_300, which is 1000 ms.
                controller.postDelayed(runnable, MC_DELAY_300.toLong())
            } else {
                val lp: LayoutParams =
                    controller.getLayoutParams() as LayoutParams
                // Without sliding, the margin is set at once.
                lp.bottomMargin = y
                controller.requestLayout()
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * 컨트롤바를 숨김 처리. 컨트롤바를 부드러운 animation 과 함께 비 가시화 한다.
     */
    fun hideController() {
        // Defaults to the delayed, animated hide.
        hideController(true)
    }

    fun hideController(is_sliding: Boolean) {
        try {
            // setControllerDownEnable(false) keeps the controller in place.
            if (controllerDownEnable) {
                val controller: LinearLayout = binding.realtimeController
                // 40 dp in pixels, e.g. 105 at density 2.625; the controller moves this far below
                // the bottom edge.
                val y: Int = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40.0f,
                    context.getResources().getDisplayMetrics()
                ).toInt()

                controller.clearAnimation()
                controller.removeCallbacks(hideRunnable)

                if (is_sliding) {
                    val runnable = Runnable {
                        hideLayout(
                            controller,
                            y
                        )
                    }
                    hideRunnable = runnable
                    // Slides down after MC_DELAY (3000 ms) unless another move cancels it first.
                    controller.postDelayed(runnable, MC_DELAY.toLong())
                } else {
                    val lp: LayoutParams =
                        controller.getLayoutParams() as LayoutParams
                    lp.bottomMargin = -y
                    controller.requestLayout()
                }
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    fun showController() {
        // Delayed slide into place, with no hide afterwards.
        moveController(false, true)
    }

    fun getControllerDownEnable(): Boolean {
        return controllerDownEnable
    }


    fun getCurrentPosition(): Int {
        // Returns 0 without a player; positive values are also kept in mvLastPosition.
        val p = (if (mediaPlayer != null) mediaPlayer!!.getCurrentPosition() else 0)
        if (p > 0) {
            mvLastPosition = p
        }
        return p
    }

    fun updateProgress(): Int {
        val position = getCurrentPosition()
        val duration = if (mediaPlayer != null) mediaPlayer!!.duration else 0
        if (duration > 0) {
            // Fraction of the clip played, e.g. 15000 of 60000 ms gives 0.25.
            timeBar.setProgress(position.toFloat() / duration)
        }
        // The time text follows playback only while playing; other states show the total play
        // time.
        if (status == 5) setTimeText(position / 1000)
        return position
    }

    fun setControllerDownEnable(b: Boolean) {
        controllerDownEnable = b
    }

    fun setDefaultImageResId(resId: Int) {
        binding.thumbnailImage.setDefaultImageResId(resId)
    }

    fun unmute() {
        if (mediaPlayer != null) {
            mediaPlayer!!.setVolume(1f, 1f)
        }
    }

    fun setDeterminedTextureViewRatioHeight(height: Int) {
        videoHeight = height
    }

    fun setDeterminedTextureViewRatioWidth(width: Int) {
        videoWidth = width
    }

    fun setPlayTime(playTime: Int) {
        playTimeSec = playTime
        // Only the stopped and error states show the new total at once; other states show it at
        // their next status change.
        if (status == 2 || status == 6) updateTimeText()
    }

    fun mute() {
        if (mediaPlayer != null) mediaPlayer!!.setVolume(0f, 0f)
    }

    /**
     * 외부 플레이어로 전체 영상을 재생한다.
     */
    fun launchExternalIntent() {
        // Prefers the full movie URL and falls back to the preview URL when the full one is null
        // or empty.
        val urlToPlay = if (fullMovieUrl.isNullOrEmpty()) (movieUrl) else (fullMovieUrl!!)
        // Switches the UI to the stopped look before leaving; the player itself is not released
        // here.
        changeStatus(
            2,
            userInteractionStatus
        )
        val uri = Uri.parse(urlToPlay)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets the start work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Data and MIME type are set together, because setting the type on its own would clear the
        // data.
        intent.setDataAndType(uri, "video/*")
        intent.putExtra("force_fullscreen", true)
        context.startActivity(intent)
    }

    fun setFullMovieUrl(fullMovieUrl: String?) {
        this.fullMovieUrl = fullMovieUrl
    }

    fun setThumbnail(thumbnailUrl: String?) {
        binding.thumbnailImage.setImageUrl(thumbnailUrl)
    }

    fun setTimeText(second: Int) {
        val minutes = second / 60
        val seconds = second % 60
        // e.g. 125 s gives "02:05"; minutes are not capped, so 3725 s gives "62:05".
        binding.timeText.text = String.format("%02d:%02d", minutes, seconds)
    }

    fun updateTimeText() {
        val minutes: Int = playTimeSec / 60
        val seconds: Int = playTimeSec % 60
        binding.timeText.text = String.format("%02d:%02d", minutes, seconds)
    }

    fun pauseMovie() {
        // stopMovie passes through status 2 and releases the player; status 1 then shows the
        // texture and the play icon instead of the thumbnail.
        stopMovie()
        changeStatus(1, userInteractionStatus)
    }

    fun startProgressUpdates() {
        if (!progressRunning) {
            progressRunning = true
            // Removing before posting keeps a stale queued post from starting a second chain.
            timeBar.removeCallbacks(progressUpdater)
            timeBar.post(progressUpdater)
        }
    }

    fun playMovie(videoUrl: String?) {
        AppLog.info(TAG + " " + TAG_SUB, "showMovie " + videoUrl)
        // A null or empty URL leaves the current state untouched.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return
        }
        // Pauses whichever view played last, possibly this one, then releases this view's own
        // player before a new one is made.
        stopCurrent()
        stopMovie()
        // Must be set before preparePlayer, since onPrepared and the surface listener read it.
        nextStatus = 5
        changeStatus(3, userInteractionStatus)
        // This view becomes the one that stopCurrent and setMute act on.
        instance = this
        movieUrl = videoUrl

        (textureView as TextureView).setSurfaceTextureListener(createSurfaceTextureListener())

        preparePlayer()
    }

    fun createSurfaceTextureListener(): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                try {
                    AppLog.info(TAG + " " + TAG_SUB, "onSurfaceTextureAvailable")
                    // Acts only when preparePlayer found no texture; otherwise the surface is
                    // already attached.
                    if (pendingSurface) {
                        pendingSurface = false
                        if (nextStatus == 5) {
                            surface = Surface((textureView as TextureView).getSurfaceTexture())
                            mediaPlayer?.setSurface(surface)
                            // If preparation is still running, onPrepared starts playback instead.
                            if (playerPrepared) {
                                applyMuteState()
                                mediaPlayer?.start()

                                mPartialUpdateMillis = 30L
                                startProgressUpdates()
                            }

                        } else {
                            // Playback is no longer wanted, e.g. after an error or a stop, so the
                            // player is released.
                            changeStatus(
                                2,
                                getUserInteractionStatus()
                            )
                            nextStatus = 2
                            stopMovie()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    AppLog.logThrowable(e)
                }
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
                AppLog.info(TAG + " " + TAG_SUB, "onSurfaceTextureSizeChanged")
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                try {
                    AppLog.info(TAG + " " + TAG_SUB, "onSurfaceTextureDestroyed")
                    // Releases player and surface, then adds a new TextureView so a later
                    // playMovie has one to render into.
                    stopMovie()
                    resetTextureView()
                } catch (e: java.lang.Exception) {
                    AppLog.logThrowable(e)
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
            }
        }
    }


    /**
     * 플레이어 상태 전달
     *
     * @param newStatus 플레이어 상태
     * @param interactionChange 사용자 인터랙션 상태
     */
    fun changeStatus(newStatus: Int, interactionChange: Int) {
        // Repeating the current status does nothing at all, not even updating
        // userInteractionStatus.
        if (status == newStatus) {
            return
        }
        status = newStatus
        AppLog.info(TAG + " " + TAG_SUB, "status = " + statusString)
        userInteractionStatus = interactionChange
        when (newStatus) {
            // 일시 정지
            1 -> {
                // Paused keeps the texture visible in place of the thumbnail and puts the
                // controller in place at once, without sliding.
                setPlayButtonVisible(true)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.INVISIBLE
                binding.playIcon.setImageResource(playIconRes)
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.VISIBLE
                updateTimeText()
                stopProgressUpdates()
                moveController(false, false)
            }

            // 정지
            2 -> {
                // Stopped shows the thumbnail and the detail button and slides the controller in.
                setPlayButtonVisible(true)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                binding.playIcon.setImageResource(playIconRes)
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE

                binding.detailPageButton.visibility=View.VISIBLE
                textureView?.visibility = View.INVISIBLE
                updateTimeText()
                stopProgressUpdates()
                showController()
            }

            // 준비 중
            3 -> {
                // While preparing, the spinner shows and timeText may show the buffering
                // percentage from onBufferingUpdate.
                setPlayButtonVisible(false)
                binding.videoProgressBar.visibility=View.VISIBLE
                binding.thumbnailImage.visibility=View.INVISIBLE
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                stopProgressUpdates()
            }

            // 준비 완료
            4 -> {
                setPlayButtonVisible(false)
                binding.videoProgressBar.visibility=View.VISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                stopProgressUpdates()
            }

            // 재생 중
            5 -> {
                setPlayButtonVisible(false)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.INVISIBLE
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.VISIBLE
                // The controller slides into place after a delay and, once that slide ends,
                // hideController schedules it to slide down.
                moveController(true, true)
            }

            // 에러
            6 -> {
                // Error shows the message text over the thumbnail, with no play button.
                setPlayButtonVisible(false)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.VISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                stopProgressUpdates()
                updateTimeText()
            }

            // 종료 준비 중
            7 -> {
                setPlayButtonVisible(true)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                updateTimeText()
                stopProgressUpdates()
            }

            // 처음부터 재생
            8 -> {
                setPlayButtonVisible(true)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                // The play button shows the rewind icon after the clip finished.
                binding.playIcon.setImageResource(MovieConfig.rewindIconRes)
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                updateTimeText()
                stopProgressUpdates()
                showController()
            }

            // 전체 확대 보기
            9 -> {
                setPlayButtonVisible(true)
                binding.videoProgressBar.visibility=View.INVISIBLE
                binding.thumbnailImage.visibility=View.VISIBLE
                // The play button shows the full-screen icon.
                binding.playIcon.setImageResource(MovieConfig.fullIconRes)
                binding.timeText.visibility=View.VISIBLE
                binding.messageText.visibility=View.INVISIBLE
                binding.muteIcon.visibility=View.VISIBLE
                binding.detailPageButton.visibility=View.GONE
                textureView?.visibility = View.INVISIBLE
                updateTimeText()
                stopProgressUpdates()
                showController()
            }

            else -> {}
        }

        // After each real status change the icons follow the shared mute flag.
        updateIcons()
    }

    fun updateIcons() {
        val icon: Int = if (isMuted) (mutedIconRes) else (soundIconRes)

        binding.muteIcon.setImageResource(icon)
        binding.realtimeMuteIcon.setImageResource(icon)
    }

    fun getStatus(): Int {
        return status
    }

    fun getUserInteractionStatus(): Int {
        return userInteractionStatus
    }

    /**
     * Readable name of the status, used in the log line of changeStatus.
     */
    val statusString: String
        /**
         * 현재 플레이어 상태 문자열 전달
         * @return 플레이어 상태 문자열 정보
         */
        get() {
            return when (status) {
                1 -> "PAUSED"
                2 -> "STOPPED"
                3 -> "PREPARING"
                4 -> "PREPARED"
                5 -> "PLAYING"
                6 -> "ERROR"
                7 -> "PREPARING_QUITE"
                8 -> "STOPPED_REWIND"
                9 -> "STOPPED_FULL"
                else -> ""
            }
        }

    fun stopMovie() {
        // Stopped is the default status after a release.
        releaseMovie(2)
    }

    // 비디오가 에러 상태로 진입하였을때 플레이어를 해제함.
    fun setErrorState() {
        releaseMovie(6)
    }

    fun releaseMovie(status_in: Int) {
        // The status changes first, so the UI updates even when there is no player.
        changeStatus(status_in, userInteractionStatus)
        val saveMp = mediaPlayer
        if (saveMp != null) {
            AppLog.info(TAG + " " + TAG_SUB, "restoreMovie = mp.release();")
            // release() runs on a background thread so the UI thread does not wait for it; the
            // field is cleared at once, so later calls never reach the released player.
            Thread { releasePlayer(saveMp) }.start()
            mediaPlayer = null
            MediaPlayerRegistry.getInstance().unregister(saveMp)
        }
        val saveSurface = surface
        if (saveSurface != null) {
            AppLog.info(TAG + " " + TAG_SUB, "restoreMovie = surface.release() start;")
            // The surface is released on the calling thread, after the player has been handed off.
            saveSurface.release()
            AppLog.info(TAG + " " + TAG_SUB, "restoreMovie = surface.release() end;")
            surface = null
        }
    }

    private fun releasePlayer(mp: MoviePlayer) {
        try {
            AppLog.info(TAG + " " + TAG_SUB, "restoreMovie = mp.release(); Really")
            mp.release()
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    override fun onDetachedFromWindow() {
        // Releases player and surface before the view leaves its window.
        stopMovie()
        super.onDetachedFromWindow()
    }

    fun applyMuteState() {
        if (isMuted) mute()
        else unmute()
    }

    /**
     * Moves bottomMargin from its value at construction to the target, e.g. 0 to -105 at
     * interpolatedTime 0.5 gives -52 after truncation toward zero.
     */
    inner class BottomMarginAnimation(layout: View, targetMargin: Int) : Animation() {
        private val layout: View
        private val targetMargin: Int
        private val startMargin: Int

        init {
            this.layout = layout
            this.targetMargin = targetMargin
            // The layout's params must be FrameLayout.LayoutParams; otherwise the cast throws
            // here, inside the try of slideLayout or hideLayout.
            this.startMargin =
                (layout.layoutParams as FrameLayout.LayoutParams).bottomMargin
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            try {
                val lp: FrameLayout.LayoutParams = this.layout
                    .getLayoutParams() as FrameLayout.LayoutParams
                lp.bottomMargin = (startMargin + (targetMargin - startMargin) * interpolatedTime).toInt()
                this.layout.requestLayout()
            } catch (e: Exception) {
                AppLog.logThrowable(e)
            }
        }

        override fun willChangeBounds(): Boolean {
            return false
        }
    }


    /**
     * State here is shared by every view in the process: the last view that called playMovie, the
     * mute flag and the bar height.
     */
    companion object {
        private const val TAG = "TextureRealTimeMovieView"
        /**
         * Letterbox gaps below this share of the view height are stretched away in
         * applyVideoRatio.
         */
        private const val VIDEO_RAITO_RATE = 0.1f
        /**
         * Milliseconds from the end within which a stalled position counts as finished.
         */
        private const val MC_GAB_10_SEC = 800
        /**
         * Fast polling interval in ms at the start of playback.
         */
        private const val MC_FOCUS_TIMEOUT = 10
        private const val MC_DELAY = 3000
        /**
         * Delay in ms before the slide scheduled by moveController starts.
         */
        private const val MC_DELAY_300 = 1000

        /**
         * 현재 플레이어 인스턴스
         */
        private var instance: TextureRealTimeMovieView? = null

        /**
         * 현재 음소거 상태
         */
        private var isMuted: Boolean = false

        /**
         * 컨트롤러 높이
         */
        private var controllerHeight: Int = Mobile11stApplication.dp19

        /**
         * 현재 재생 중인 플레이어를 일시 정지한다.
         */
        @JvmStatic
        fun stopCurrent() {
            try {
                // Pauses, and so releases, the last view that started playback; errors are only
                // logged, so the caller's own playback still goes ahead.
                if (instance != null) {
                    instance!!.pauseMovie()
                }
            } catch (e: java.lang.Exception) {
                AppLog.logException(TAG, e)
            }
        }

        @JvmStatic
        fun setMute(mute: Boolean) {
            // The flag is global, so other views take it up at their next applyMuteState or
            // updateIcons; only the current instance's volume changes at once.
            isMuted = mute
            if (mute) {
                instance?.mute()
            } else {
                instance?.unmute()
            }
        }
    }
}
