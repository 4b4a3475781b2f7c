/*
 * Renders a live-broadcast banner from a JSON object: bindBanner fills the video thumbnail and
 * player listener, channel info, host profile, titles and action sheet, then creates three
 * countdown timers. Player events drive those timers: a ready, unbuffered play request restarts
 * them and reports onPlay, while a stop cancels them, clears the fades and reports onStop. As the
 * timers run out, the action sheet overlay appears, the contents fade out, and the owner's
 * ActionSheetCallback is told to move on before the contents are hidden. Tapping the host profile
 * fetches a host list and opens a dialog that pauses video and timers until it closes.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.PlaybackException
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ViewBannerContentsBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.live11.common.PausableCountDown
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.google.gson.GsonBuilder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerContentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewBannerContentsBinding =
        ViewBannerContentsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These three are assigned only in bindBanner, and every pause, resume and reset below
     * dereferences them, so bindBanner has to run before playback events, detachment or the host
     * dialog reach them.
     */
    lateinit var actionSheetTimer: PausableCountDown
    lateinit var moveTimer: PausableCountDown
    lateinit var fadeOutTimer: PausableCountDown

    var actionSheetCallback: ActionSheetCallback? = null
    var videoPlaybackCallback: VideoPlaybackCallback? = null
    /**
     * Cleared on detach so player callbacks that arrive late cannot restart timers or report
     * onPlay for a view that is off screen.
     */
    var isActive = true

    interface ActionSheetCallback {
        fun onFinish()
    }

    interface VideoPlaybackCallback {
        fun onShowHostOpened()
        fun onShowHostClosed()
        fun onPlay()
        fun onStop()
    }


    companion object {
        /**
         * Opens the URL from PuiUtil.getLiveUrl. A blank URL does nothing; otherwise tracking data
         * is attached to the tapped view before the click log is sent, so the log carries this
         * banner's logData. Exceptions are only logged.
         */
        private fun trackAndOpen(obj: JSONObject, view: View) {
            try {
                PuiUtil.getLiveUrl(obj)
                    .takeIf { it.isNotBlank() }
                    ?.also { url ->
                        TrackingData.factory
                            .create(obj, obj.optJSONObject("logData"))
                            .attachTo(view)
                        ClickTracker.sendClickLog(view)
                        HbComponentManager.getInstance().openAppLink(url)
                    }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Runs from the posted autoHideRunnable, so an exception while hiding is logged here and
         * does not propagate out of the delayed callback.
         */
        private fun safeStopAndHide(view: BannerContentsView) {
            try {
                view.hideAllContents()
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Same attach-log-open sequence as trackAndOpen, but the target comes straight from
         * linkUrl; the channel container uses it.
         */
        private fun openLink(obj: JSONObject, view: View) {
            try {
                val url = obj.optString("linkUrl")
                if (url.isNotBlank()) {
                    TrackingData.factory
                        .create(obj, obj.optJSONObject("logData"))
                        .attachTo(view)
                    ClickTracker.sendClickLog(view)
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Logs the click on the tapped anchor, then starts the apiUrl request whose result
         * ShowHostCallback turns into the host dialog; a blank apiUrl sends neither the log nor
         * the request.
         */
        private fun requestShowHosts(obj: JSONObject, view: BannerContentsView, anchor: View) {
            try {
                val apiUrl = obj.optString("apiUrl")
                if (apiUrl.isNotBlank()) {
                    TrackingData.factory
                        .create(obj, obj.optJSONObject("logData"))
                        .attachTo(anchor)
                    ClickTracker.sendClickLog(anchor)
                    ApiCalls.startCall(
                        apiUrl,
                        1,
                        true,
                        BannerContentsView.ShowHostCallback(view)
                    )
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }


    }

    /**
     * Posted 300 ms after moveTimer finishes and removed again by cancelTimers, so a cycle
     * restarted within that window keeps its contents.
     */
    private val autoHideRunnable = Runnable {
        safeStopAndHide(this@BannerContentsView)
    }

    private fun pauseTimers() {
        // Every timer helper returns early with touch exploration on, so in that mode the timers
        // are never paused, resumed or reset.
        if (Mobile11stApplication.isTouchExplorationEnabled) return
        actionSheetTimer.pause()
        moveTimer.pause()
        fadeOutTimer.pause()
    }

    private fun setLiveCountContainer(opt: JSONObject) {
        opt.optJSONObject("profileInfo").let { profileInfo ->
            if (profileInfo == null || profileInfo.length() == 0 || !profileInfo.has("title")) {
                binding.liveCountView.setProfileViewVisibility(false)
                return
            }
            binding.liveCountView.setProfileViewVisibility(true)
            binding.liveCountView.setImageUrl(profileInfo.optString("imageUrl"))
            binding.liveCountView.profileTitle = profileInfo.optString("title")
            // Passes profileInfo rather than the whole banner, so the request's apiUrl and logData
            // come from the profile object.
            binding.liveCountView.findViewById<View>(ViewIds.profileContainer).setOnClickListener {
                requestShowHosts(profileInfo, this@BannerContentsView, it)
            }
        }
    }


    private fun setVideoContainer(videoData: JSONObject) {
        try {
            // 기본 썸네일 (이미지) 우선 로딩
            val thumbnailUrl = videoData.optString("imageUrl")
            binding.thumbnail.bindData(thumbnailUrl, videoData)
            // The thumbnail stays visible until the player reports ready or playing, and it comes
            // back on an error or a stop.
            binding.thumbnail.visibility = View.VISIBLE

            // 플레이어 이벤트 리스너
            binding.live11TabVideoPlayer.playerEventListener = object : PlayerEventListener {
                override fun onPlayerError(error: PlaybackException) {
                    // On error the thumbnail covers the player, yet the timers still restart and
                    // onPlay is reported, so the banner keeps its timed cycle without video.
                    binding.thumbnail.visibility = View.VISIBLE
                    if (isActive) {
                        cancelTimers()
                        startTimers()
                        videoPlaybackCallback?.onPlay()
                    }
                }

                override fun onReadyChanged(playWhenReady: Boolean, isBuffering: Boolean) {
                    // The thumbnail is hidden on every ready change, even while buffering or when
                    // play is not requested.
                    binding.thumbnail.visibility = View.GONE
                    // The timers restart only for a real play start: play requested, not
                    // buffering, still attached and not in touch exploration mode.
                    if (playWhenReady && !isBuffering
                        && isActive && !Mobile11stApplication.isTouchExplorationEnabled
                    ) {
                        cancelTimers()
                        startTimers()
                        videoPlaybackCallback?.onPlay()

                        // Sent on each play start that passes the check above, so a replay logs
                        // again.
                        val trackingLog = TrackingLog(videoData, "*movie_play_start", "logData")
                        trackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                        ClickTracker.sendLog(binding.live11TabVideoPlayer, trackingLog)
                    }
                }

                override fun onPlayingChanged(playing: Boolean) {
                    binding.thumbnail.visibility = if (playing) View.GONE else View.VISIBLE
                    // A stop resets the timers and cancels any running fade-out, so the next play
                    // starts the whole cycle over.
                    if (!playing) {
                        cancelTimers()
                        hideAllContents()
                        videoPlaybackCallback?.onStop()
                    }
                }

                override fun onFirstFrameRendered() {
                    // 필요하면 특수처리
                }

                // The player layout reports a ready state with play requested as onPlaying.
                override fun onPlaying(firstPlaying: Boolean, userPause: Boolean) {
                    // Treated as a ready, unbuffered play request, so it gets the same timer
                    // restart and play-start log as onReadyChanged.
                    onReadyChanged(true, false)
                }
            }
            // The player layout reports playing changes through playingChanged only.
            binding.live11TabVideoPlayer.playingChanged = { playing ->
                binding.live11TabVideoPlayer.playerEventListener?.onPlayingChanged(playing)
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }


    /**
     * ▶️ 모든 타이머 재개
     */
    private fun startTimers() {
        if (Mobile11stApplication.isTouchExplorationEnabled) return
        actionSheetTimer.resume()
        moveTimer.resume()
        fadeOutTimer.resume()
    }

    /**
     * ✨ 배너 내 모든 구성 요소 Fade-Out(투명화)
     */
    fun showAllContents() {
        // Triggered when fadeOutTimer finishes, which is 500 before moveTimer, the same 500 passed
        // here to every component.
        binding.bannerContentsTitleView.startFadeOut(0L, 500L)
        binding.liveCountView.startFadeOut(0L, 500L)
        binding.liveStatusView.startFadeOut(0L, 500L)
        binding.channelInfoView.startFadeOut(0L, 500L)
        binding.bannerContentsDimView.startFadeOut(0L, 500L)
        binding.actionSheetView.startFadeOut(0L, 500L)
    }

    fun bindBanner(opt: JSONObject) {
        try {
            // Only the exact string ONAIR counts as on air; a missing liveStatus gives an empty
            // string and so false.
            val isOnAir = "ONAIR" == opt.optString("liveStatus")
            val isAlarm = opt.optJSONObject("alarm")?.optBoolean("isAlarm") ?: false

            setVideoContainer(opt)
            bindChannelInfo(opt, isOnAir)
            setLiveCountContainer(opt)
            bindTitles(opt, isOnAir, isAlarm)
            binding.actionSheetView.bind(opt)
            binding.rootContainer.setOnClickListener { trackAndOpen(opt, it) }

            // Fresh timers are made on each bind. Taking the first argument as the duration, a
            // play start leads to the overlay at 7000, the fade-out at 9500 and the move at 10000,
            // with the hide 300 ms after that.
            actionSheetTimer = object : PausableCountDown(7000, 100) {
                override fun onTick2(millisUntilFinished: Long) {}
                override fun onFinished() {
                    // The overlay is skipped when the action sheet is already visible, so it is
                    // not shown twice.
                    if (binding.actionSheetView.visibility != VISIBLE) {
                        showOverlay()
                    }
                }
            }
            moveTimer = object : PausableCountDown(10000, 100) {
                override fun onTick2(millisUntilFinished: Long) {}
                override fun onFinished() {
                    // The owner is told first so it can move to the next banner before the delayed
                    // hide clears this one.
                    actionSheetCallback?.onFinish()
                    this@BannerContentsView.postDelayed(autoHideRunnable, 300)
                }
            }
            fadeOutTimer = object : PausableCountDown(9500, 100) {
                override fun onTick2(millisUntilFinished: Long) {}
                override fun onFinished() {
                    showAllContents()
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * 🏷️ 메인 배너 타이틀/방송명 바인딩
     */
    fun bindTitles(opt: JSONObject, isOnAir: Boolean, isAlarm: Boolean) {
        try {
            // 타이틀
            binding.bannerContentsTitleView.title = opt.optString("title")

            // 서브 타이틀
            binding.bannerContentsTitleView.subTitle = opt.optString("subTitle")

            binding.liveCountView.updateCount(opt, isOnAir)

            binding.liveStatusView.updateStatus(opt.optString("extraText"), isOnAir)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * 📮 채널 정보(아이콘, 타이틀, 시간) 영역 동작
     */
    fun bindChannelInfo(opt: JSONObject, isOnAir: Boolean) {
        try {
            // 1. 채널 정보
            val channelInfo = opt.optJSONObject("channelInfo")

            // 2. 라이브 여부에 따른 뱃지
            binding.channelInfoView.setLiveIcon(isOnAir)

            // 3. 라이브 시간/라이브 중 텍스트
            with(binding.channelInfoView) {
                // On air, liveTimeMillis is reset to -1 so the countdown that ChannelInfoView
                // starts on attach does nothing and the fixed text stays.
                if (isOnAir) {
                    resetLiveTime()
                    remainingTime = "라이브 중"
                } else {
                    // This only stores the value; ChannelInfoView starts the countdown from it
                    // when it is attached to a window.
                    setLiveTimeMillis(opt.optString("liveTime"))
                }

                // A missing or empty channelInfo hides the channel row and sets no click listener
                // on it.
                if (channelInfo != null && channelInfo.length() != 0) {
                    setChannelInfoViewVisibility(true)
                    setImageUrl(channelInfo.optString("imageUrl"))
                    channelTitle = channelInfo.optString("title")
                    findViewById<View>(ViewIds.channelContainer).setOnClickListener {
                        openLink(channelInfo, it)
                    }
                } else {
                    setChannelInfoViewVisibility(false)
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * 🚨 액션시트 오버레이 표시
     */
    fun showOverlay() {
        with(binding) {
            // The sheet, its own countdown and the dim layer start together, and both animations
            // get 500.
            actionSheetView.show(500L)
            actionSheetView.startCountdown()
            actionSheetDimView.fadeIn(500L)
        }
    }

    /**
     * 🛑 콘텐츠 모두 숨김
     */
    fun hideAllContents() {
        // Cancels the fade-outs that showAllContents started and hides the action sheet dim. A
        // stop and the delayed auto-hide both call it.
        binding.bannerContentsTitleView.cancelFadeOut()
        binding.liveCountView.cancelFadeOut()
        binding.liveStatusView.cancelFadeOut()
        binding.channelInfoView.cancelFadeOut()
        binding.bannerContentsDimView.cancelFadeOut()
        binding.actionSheetView.cancelFadeOut()
        binding.actionSheetDimView.visibility = GONE
    }

    /**
     * 🔕 모든 타이머 즉시 취소
     */
    fun cancelTimers() {
        // Also removes a pending autoHideRunnable, so the hide from an earlier cycle cannot fire
        // during a restarted one.
        if (Mobile11stApplication.isTouchExplorationEnabled) return
        actionSheetTimer.reset()
        moveTimer.reset()
        fadeOutTimer.reset()
        removeCallbacks(autoHideRunnable)
    }

    /**
     * ✅ View 부착 시: 상태 활성화
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isActive = true
    }

    /**
     * ✅ View 분리 시: 타이머 취소 및 비활성화
     */
    override fun onDetachedFromWindow() {
        // isActive is cleared before cancelling, so player callbacks that arrive during detach
        // cannot restart the timers.
        isActive = false
        cancelTimers()
        super.onDetachedFromWindow()
    }


    /**
     * 🤝 ShowHost 비동기 결과 콜백 처리자
     */
    class ShowHostCallback(private val view: BannerContentsView) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.e(t)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                // A null body ends quietly, and if Gson gives a null model or list, no dialog
                // opens.
                val jsonString = response.body() ?: return
                val showHostModel = GsonBuilder().create().fromJson(jsonString, ShowHostModel::class.java)
                if (showHostModel != null) {
                    val showHostList = showHostModel.list
                    if (showHostList != null) {
                        // The close callback undoes the pauses below: it reports onShowHostClosed,
                        // resumes the timers and the action sheet countdown, and restarts the
                        // player.
                        ShowHostDialog.show(Intro.instance, showHostList, 0) {
                            view.videoPlaybackCallback?.onShowHostClosed()
                            view.startTimers()
                            view.binding.actionSheetView.resumeCountdown()
                            view.binding.live11TabVideoPlayer.play()
                        }
                        // The pauses happen right after the dialog is requested; pauseTimers, like
                        // the other timer helpers, does nothing in touch exploration mode.
                        view.videoPlaybackCallback?.onShowHostOpened()
                        view.pauseTimers()
                        view.binding.actionSheetView.pauseCountdown()
                        view.binding.live11TabVideoPlayer.pauseByUser()
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }

}
