/*
 * Runs one live broadcast page. It plays the live stream through an IVS Player, plays non-live
 * video through a SharePlayerController, and inflates a data-bound layout whose views
 * Live11ShareLogic reaches through the many getters. LiveData from the view model drives what is
 * shown: a valid liveResponse opens the chat socket, and the ready, start, pause, finish and
 * complete events switch the state layouts. onCreateView must create the player first and
 * live11ShareLogic before any observer or listener is set up. onViewCreated then loads currentUrl
 * or defaultUrl. onPause pauses playback and disconnects the socket, onResume reloads the URL, and
 * onDestroyView releases the players and clears the binding.
 */
package com.renvadex.subfragment.live11.ui.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.renvadex.cell.PuiUtil
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.StringResources
import com.renvadex.StringResources2
import com.renvadex.R
import com.renvadex.ViewIds
import com.renvadex.databinding.Live11FragmentBinding
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.AppManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.models.AlarmState
import com.renvadex.subfragment.live11.models.LiveCompleteModel
import com.renvadex.subfragment.live11.models.LiveReadyModel
import com.renvadex.subfragment.live11.models.NoticeModel
import com.renvadex.subfragment.live11.ui.adapter.ChatAdapter
import com.renvadex.subfragment.live11.ui.manager.Live11ShareLogic
import com.renvadex.subfragment.live11.ui.view.AlphaMovieView
import com.renvadex.subfragment.live11.ui.view.HeartContainerView
import com.renvadex.subfragment.live11.ui.view.Live11PinTextView
import com.renvadex.subfragment.live11.ui.view.Live11SurfaceView
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.ScreenSizeChangeGate
import com.renvadex.util.StringUtil
import com.renvadex.util.setMargins4
import com.renvadex.video.shareplayer.SharePlayerController
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.view.GlideImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class Live11Fragment : Live11BaseFragment(), SurfaceHolder.Callback, Live11FragmentViews {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: Live11FragmentBinding? = null
    /**
     * The last URL passed to loadUrl. It outlives the view, so onViewCreated and onResume can load
     * it again, and while it is non-null each later loadUrl first calls resetState.
     */
    private var currentUrl: String? = null
    /**
     * Set to true in onViewCreated. While it is false, loadUrl only records the URL, and showChat,
     * hideChatList, isChatVisible and reloadUrlIfNeeded do nothing.
     */
    private var viewCreated: Boolean = false
    /**
     * Assigned in setupVideoPlayer only when a context is present. Because it is lateinit, any use
     * before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var player: Player
    private lateinit var playerListener: Player.Listener
    /**
     * Plays non-live content for Live11ShareLogic through getSharePlayer. It is muted, unmuted and
     * released together with player.
     */
    private lateinit var nonLivePlayer: SharePlayerController

    /**
     * Holds the surface from surfaceCreated and is set to null in surfaceDestroyed.
     */
    private var surface: Surface? = null

    private lateinit var chatAdapter: ChatAdapter
    /**
     * Created in setupSurfaceAndShare. Observers, dialogs, pagers and state views all go through
     * it, so it must exist before observeViewModel, setupChatInput and setupListeners run.
     */
    lateinit var live11ShareLogic: Live11ShareLogic
    /**
     * While this is non-null, a reconnect timer is running. startReconnectTimer starts a new timer
     * only when it is null, so every place that disposes it also sets it to null.
     */
    private var reconnectDisposable: Disposable? = null
    /**
     * Created once by setupListeners from startAnimationRefresh and disposed in releasePlayer.
     */
    private var liveStatusDisposable: Disposable? = null
    /**
     * Holds the ready-state countdown. Each startCountdown disposes the old one before starting a
     * new one.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Wall-clock milliseconds of the last BUFFERING state. Zero means none has been seen since the
     * last resetState.
     */
    private var lastReconnectTime: Long = 0
    private var paused: Boolean = false

    /**
     * Obtained lazily through Live11ViewModelInit, scoped to this fragment, so it outlives view
     * recreation. The JvmName keeps the property getter from clashing with the getViewModel
     * override below.
     */
    @get:JvmName("viewModelRef")
    val viewModel: Live11ViewModel by lazy(Live11ViewModelInit(this) { Live11ViewModel() })
    /**
     * Loaded by onViewCreated when no currentUrl has been set.
     */
    var defaultUrl: String = ""
    /**
     * Applied once in setupSurfaceAndShare, so it has to be set before the view is created to take
     * effect.
     */
    var backgroundColor: String = "#222222"
    /**
     * Tracks whether the chat list is showing its last message. onChatScrolledUp and
     * onChatScrolledToBottom flip it and show or hide the scroll-down button imageView2 to match.
     */
    private var chatAtBottom: Boolean = true

    /**
     * Coalesces resize work after configuration changes. onDestroyView cancels it so that no
     * pending resize touches a cleared binding.
     */
    private val delayedRunner = ScreenSizeChangeGate()

    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView. Code that
     * may run outside that span reads _binding instead.
     */
    val binding: Live11FragmentBinding
        get() = _binding!!

    companion object {
        // Views hidden while the keyboard is shown and restored afterwards
        private val hiddenViewIds = listOf(
            ViewIds.heartsContainer, ViewIds.btnHeart, ViewIds.heartCount, ViewIds.waitHeart,
            ViewIds.productLayout, ViewIds.guideView, ViewIds.bigBoardPagerLayout,
            ViewIds.bigBoardPagerExpand, ViewIds.notice, ViewIds.regularBannerCard,
            ViewIds.pinMessage, ViewIds.alarmLayout, ViewIds.channelImage,
            ViewIds.channel_alarm_off_hint, ViewIds.channel_alarm_tooltip_group
        )
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again with the next view.
     */
    private fun observeViewModel() {
        live11ShareLogic.observeViewModel(viewLifecycleOwner)
        viewModel.liveResponse.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                try {
                    // A response counts as valid only when userInfo, broadcastInfo and
                    // webSocketInfo are all present. Any missing part shows the error dialog and
                    // collapses the outer container.
                    if (response.userInfo != null && response.broadcastInfo != null && response.webSocketInfo != null) {
                        live11ShareLogic.initClickListeners()
                        showFirstBadge()
                        // Only the page that Live11Manager reports as current logs the screen,
                        // connects the socket, loads recent chats and sets the alarm, so pages
                        // that are not in front open no chat connection.
                        if (Live11Manager.isCurrentFragment(this)) {
                            if (!Live11Manager.hasPendingPip()) {
                                Live11LogBuilder.INSTANCE.sendScreen(viewModel.pageId, currentUrl, viewModel.dataBody)
                            }
                            sendSwipeImpression()
                            viewModel.connectWebSocket()
                            viewModel.loadRecentChats()
                            val channelAlarm = response.userInfo.channelAlarm
                            // check is a nullable flag. Only an explicit true turns the alarm on,
                            // and a missing channelAlarm counts as off.
                            viewModel.setAlarmInitial(if (channelAlarm != null) channelAlarm.check == true else false)
                        }
                        // Runs for every valid response, whether or not this page is current.
                        Live11Manager.updateMessage(response.broadcastInfo.swipeUrl)
                    } else {
                        live11ShareLogic.showAlertDialog("접속 오류", "죄송합니다.\n존재하지 않는 방송입니다.")
                        Live11Manager.collapseOuterContainer()
                    }
                } catch (e: Exception) {
                    AppLog.logException("Live11Fragment", e)
                }
            }
        }
        viewModel.liveStart.observe(viewLifecycleOwner) { model ->
            hideReadyLayout()
            live11ShareLogic.onLiveStart(model)
        }
        viewModel.liveReady.observe(viewLifecycleOwner) { model ->
            applyLiveReady(model)
        }
        viewModel.livePause.observe(viewLifecycleOwner) { model ->
            hideReadyLayout()
            live11ShareLogic.showState(StringResources.live11_stop, model.title, model.description, model.playbackUrl)
        }
        viewModel.liveFinish.observe(viewLifecycleOwner) { model ->
            hideReadyLayout()
            live11ShareLogic.showState(StringResources.live11_end, model.title, model.description, model.playbackUrl)
        }
        viewModel.liveComplete.observe(viewLifecycleOwner) { model ->
            live11ShareLogic.onLiveComplete(model) {
                if (model.isApi) {
                    disableChatInput()
                }
            }
            live11ShareLogic.showState(StringResources.live11_end, model.title, model.description, model.playbackUrl)
            showReplayButton(model)
        }
        viewModel.bigBoard.observe(viewLifecycleOwner) { model ->
            live11ShareLogic.updateBigBoard(model)
        }
        viewModel.alarmState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                applyAlarmState(state)
            }
        }
    }

    override fun hideOverlay() {
        live11ShareLogic.showLoginDialog()
    }

    override fun isPlayerReady(): Boolean = live11ShareLogic.isFocusModeOn()

    fun isLandscape(): Boolean = false

    override fun getNameText(): TextView = binding.textView8

    /**
     * The chat counts as visible when the root's layout width is anything other than MATCH_PARENT
     * (-1), or when it has no layout params at all. Before the view is created it is always false.
     */
    fun isChatVisible(): Boolean {
        if (viewCreated) {
            val layoutParams = getRootLayout().layoutParams
            if (layoutParams == null || layoutParams.width != -1) {
                return true
            }
        }
        return false
    }

    fun showChat() {
        if (!viewCreated) {
            return
        }
        live11ShareLogic.setFocusMode(false)
    }

    override fun getNoticeView(): View = binding.touchText

    /**
     * Runs the same three checks as canWriteChat, in the same order: login, nickname, then socket
     * connection. Each failure clears focus and shows its own dialog, so focus stays only when the
     * user can chat.
     */
    fun bindFocusListener() {
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (!LockScreenInstance.getInstance().ensureLoaded()) {
                    view.clearFocus()
                    live11ShareLogic.showLoginDialog()
                    return@setOnFocusChangeListener
                }
                val nickname = viewModel.liveResponse.value?.userInfo?.nickname
                if (StringUtil.isEmpty(nickname)) {
                    view.clearFocus()
                    live11ShareLogic.showNicknameDialog()
                    return@setOnFocusChangeListener
                }
                if (viewModel.connected.value != true) {
                    view.clearFocus()
                    live11ShareLogic.showMessageDialog("죄송합니다.\n채팅 서버에 접속을 시도 중입니다.")
                    return@setOnFocusChangeListener
                }
                // Tells Live11Manager that input is active. onChatFocus(false) sets it back to
                // false.
                Live11Manager.setInputState(true)
                view.requestFocus()
            }
        }
    }


    override fun showDialog(title: String, description: String, positiveText: String, function: () -> Unit) {
        live11ShareLogic.showTwoButtonDialog(title, description, positiveText, function)
    }

    fun releasePlayer() {
        // The listener is removed before release so that the released player sends no more
        // callbacks into this fragment.
        player.removeListener(playerListener)
        player.release()
        nonLivePlayer.release()
        binding.alphaMovie.release()
        liveStatusDisposable?.dispose()
        live11ShareLogic.keepScreenOn(false)
        reconnectDisposable?.dispose()
        // Set to null so that startReconnectTimer can start a fresh timer after a later load.
        reconnectDisposable = null
        viewModel.disconnectStomp()
    }

    override fun getMoreButton(): View = binding.touchEffectImageView

    override fun openRedirectUrl(redirectUrl: String?) {
        live11ShareLogic.openUrlAndMinimize(redirectUrl)
    }

    /**
     * count is the number of seconds that have passed since the countdown began, and the remainder
     * never goes below zero. For example, remainSeconds 90061 with count 0 gives 1 day, 1 hour, 1
     * minute and 1 second, shown as 01 plus the day suffix followed by 01:01:01. With 3599 left
     * and no days, it shows only 00:59:59.
     */
    fun updateRemainTime(remainSeconds: Long, count: Long) {
        val remain = Math.max(remainSeconds - count, 0L)
        val days = remain / 86400L
        val unit = TimeUnit.SECONDS
        val dayRemain = remain - unit.convert(days, TimeUnit.DAYS)
        val hours = dayRemain / 3600L
        val hourRemain = dayRemain - unit.convert(hours, TimeUnit.HOURS)
        val minutes = hourRemain / 60L
        val seconds = hourRemain - unit.convert(minutes, TimeUnit.MINUTES)
        val time = String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
        binding.textView17.text = if (days > 0L) String.format("%02d", days) + "일 " + time else time
    }

    fun getInfoGroup(): Group = binding.lineView


    /**
     * Any error, stop or buffering stall leads back to startReconnectTimer, and reaching PLAYING
     * cancels that timer.
     */
    fun createPlayerListener(): Player.Listener = object : Player.Listener() {
        override fun onDurationChanged(duration: Long) {
            try {
                // Once the player reports a positive duration, it seeks to the newly reported
                // duration, which is the end of the available stream.
                if (player.duration > 0L) {
                    player.seekTo(duration)
                }
            } catch (e: Exception) {
                AppLog.logException("Live11Fragment", e)
            }
        }

        override fun onError(error: PlayerException) {
            AppLog.error("Live11Fragment", "IVS Player onError " + error.errorMessage)
            // Does nothing if a timer is already running.
            startReconnectTimer()
        }

        override fun onMetadata(contentType: String, data: ByteBuffer) {
            try {
                // Only text/plain timed metadata is used. It is decoded as UTF-8 and handed to the
                // view model as a custom event.
                if ("text/plain" == contentType) {
                    try {
                        viewModel.handleCustomEvent(String(data.array(), Charsets.UTF_8))
                    } catch (e: Exception) {
                        AppLog.logException("Live11Fragment", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("Live11Fragment", e)
            }
        }

        override fun onQualityChanged(quality: Quality) {
            AppLog.error("Live11Fragment", "IVS quality = $quality")
        }

        override fun onRebuffering() {
            AppLog.error("Live11Fragment", "IVS onRebuffering()")
        }

        override fun onStateChanged(state: Player.State) {
            try {
                AppLog.error("Live11Fragment", "IVS onStateChanged  = $state")
                when (state) {
                    // Buffering starts a reconnect only when the previous buffering was more than
                    // 10 s earlier, and the timestamp is updated in both cases. For example, with
                    // buffering at 0 s, 5 s and 17 s, the first two only record the time and the
                    // one at 17 s starts the timer.
                    Player.State.BUFFERING -> {
                        viewModel.refreshing.value = true
                        val now: Long = System.currentTimeMillis()
                        if (lastReconnectTime > 0L && now - lastReconnectTime > 10000L) {
                            AppLog.error("Live11Fragment", "IVS onStateChanged  BUFFERING reconnect()!")
                            lastReconnectTime = now
                            startReconnectTimer()
                        } else {
                            lastReconnectTime = now
                        }
                    }
                    // The player does not start on its own, so playback is started here once
                    // enough is loaded.
                    Player.State.READY -> player.play()
                    Player.State.IDLE -> {
                    }
                    Player.State.ENDED -> startReconnectTimer()
                    // Playback is back, so the retry timer is stopped, the refreshing flag is
                    // cleared and the surface is made fully opaque.
                    Player.State.PLAYING -> {
                        AppLog.error("Live11Fragment", "Available Qualities: " + player.qualities)
                        reconnectDisposable?.dispose()
                        reconnectDisposable = null
                        viewModel.refreshing.value = false
                        if (binding.surfaceView.alpha < 1.0f) {
                            binding.surfaceView.alpha = 1.0f
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("Live11Fragment", e)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            try {
                // Passes the stream size to the surface view for sizing.
                binding.surfaceView.setVideoSize(width, height)
            } catch (e: Exception) {
                AppLog.logException("Live11Fragment", e)
            }
        }

        override fun onAnalyticsEvent(eventName: String, eventData: String) {
        }

        override fun onCue(cue: Cue) {
        }

        override fun onSeekCompleted(position: Long) {
        }
    }


    /**
     * Used after the broadcast ends. The views are made INVISIBLE rather than GONE so that they
     * keep their space and the layout does not shift. The right padding is widened to 22dp while
     * the send controls are hidden.
     */
    fun disableChatInput() {
        val currentBinding = binding
        val text = currentBinding.editText
        text.hint = "방송종료로 채팅이 어려워요!"
        text.setTextColor(Color.parseColor("#60ffffff"))
        text.isEnabled = false
        text.setPadding(text.paddingLeft, text.paddingTop, PuiUtil.dpToPx(22), text.paddingBottom)
        getInputBackground().visibility = View.INVISIBLE
        currentBinding.lottieView7.visibility = View.INVISIBLE
        currentBinding.view3.visibility = View.INVISIBLE
        currentBinding.heartContainer.visibility = View.INVISIBLE
        currentBinding.heartContainerTwo.visibility = View.INVISIBLE
        currentBinding.chatList.visibility = View.INVISIBLE
    }

    override fun getSendView(): View? = binding.imageView5

    override fun getSharePlayer(): SharePlayerController = nonLivePlayer

    fun currentTimeText(): String {
        // Uses the default locale, with a 12-hour clock (hh) and an AM/PM marker (aa). The text is
        // appended to the toast shown when the alarm is turned on.
        return SimpleDateFormat("수신동의: yyyy년 MM월 dd일 aa hh:mm").format(Date(System.currentTimeMillis()))
    }

    override fun getScrollDownButton(): View = binding.imageView2

    fun getChannelImage(): View = binding.glideImageView

    override fun getPinText(): Live11PinTextView = binding.pinText

    override fun getContentLayout(): View = binding.constraintLayout2

    override fun getSurfaceView(): Live11SurfaceView? = binding.surfaceView

    fun getBroadcastTitleText(): TextView = binding.textView5

    fun hideLoadingAndShowReady() {
        // The countdown fades out over 300 ms, but only its alpha changes and its visibility stays
        // the same. The ready text fades in over 600 ms only when the last broadcast event is
        // LIVE_READY.
        binding.linearLayout.animate().setInterpolator(AccelerateDecelerateInterpolator()).alpha(0.0f).setDuration(300L).start()
        val lastModel = viewModel.lastBroadcast.value
        if (lastModel?.eventType == "LIVE_READY") {
            val readyText: View = binding.textView13
            readyText.visibility = View.VISIBLE
            readyText.alpha = 0.0f
            readyText.animate().setInterpolator(AccelerateDecelerateInterpolator()).alpha(1.0f).setDuration(600L).start()
        }
    }

    override fun getShareButton(): View = binding.touchEffectImageView2

    fun hideReadyLayout() {
        binding.frameLayout.visibility = View.GONE
    }

    override fun isChatAtBottom(): Boolean = chatAtBottom

    /**
     * startAt is in epoch seconds, matching the division by 1000 in startCountdown. When it is
     * missing or not positive, no countdown runs and only the static ready text is shown.
     */
    fun showReadyState(liveReadyModel: LiveReadyModel) {
        binding.frameLayout.visibility = View.VISIBLE
        val startAt = liveReadyModel.startAt
        if (startAt != null && startAt > 0L) {
            startCountdown(startAt)
        } else {
            binding.linearLayout.visibility = View.GONE
            binding.textView13.visibility = View.VISIBLE
        }
        // A non-empty remainText replaces the text in both the countdown and the static ready
        // views.
        if (StringUtil.isNotEmpty(liveReadyModel.remainText)) {
            binding.textView2.text = liveReadyModel.remainText
            binding.textView13.text = liveReadyModel.remainText
        }
    }

    fun getHeartAnimation(): LottieAnimationView = binding.lottieView

    /**
     * When the keyboard shows, every listed view goes GONE. When it hides, most views are rebuilt
     * from current view model data instead of simply being shown, so sections with no data stay
     * hidden.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        if (!keyboardVisible) {
            binding.editText.clearFocus()
        }
        for (viewId in hiddenViewIds) {
            val view = getRootLayout().findViewById<View>(viewId)
            if (keyboardVisible) {
                view.visibility = View.GONE
                continue
            }
            if (viewId == ViewIds.productLayout) {
                viewModel.products.value?.let { live11ShareLogic.updateProducts(it) }
                continue
            }
            // The big board pager and the alarm tooltip group stay GONE after the keyboard closes,
            // and the loop does nothing further for them.
            if (viewId != ViewIds.bigBoardPagerLayout && viewId != ViewIds.channel_alarm_tooltip_group) {
                if (viewId == ViewIds.bigBoardPagerExpand) {
                    if (viewModel.bigBoard.value != null) {
                        live11ShareLogic.showBigBoard()
                    }
                    continue
                }
                if (viewId == ViewIds.regularBannerCard) {
                    viewModel.regularBanner.value?.let { live11ShareLogic.updateBanner(it) }
                    continue
                }
                if (viewId == ViewIds.notice) {
                    viewModel.notice.value?.let { live11ShareLogic.updateNotice(it) }
                    continue
                }
                if (viewId == ViewIds.pinMessage) {
                    viewModel.pinMessage.value?.let { live11ShareLogic.updatePin(it) }
                    continue
                }
                if (viewId == ViewIds.alarmLayout) {
                    // The alarm layout comes back only while the broadcast is in the ready state.
                    if (viewModel.lastBroadcast.value?.eventType == "LIVE_READY" && viewModel.liveReady.value != null) {
                        view.visibility = View.VISIBLE
                    }
                    continue
                }
                view.visibility = View.VISIBLE
            }
        }
        Live11Manager.updateIntroLayout()
    }

    fun setupChatInput() {
        // chatAdapter must be assigned here before getChatAdapter or onChatScrolledToBottom are
        // used.
        chatAdapter = live11ShareLogic.initChatList()
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // The send button is shown only while the field holds at least one character.
                    binding.imageView5.visibility = if (s != null && s.length > 0) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    AppLog.logException("Live11Fragment", e)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Returns the ready layout when it is visible or when the last event is LIVE_READY. Otherwise
     * it returns null.
     */
    fun getReadyLayout(): View? {
        if (binding.frameLayout.visibility != View.VISIBLE) {
            if (viewModel.lastBroadcast.value?.eventType != "LIVE_READY") {
                return null
            }
        }
        return binding.frameLayout
    }

    fun setupListeners() {
        live11ShareLogic.initPipButtons()
        setupShareClick()
        // The guard keeps a second call from starting a duplicate refresh subscription.
        if (liveStatusDisposable == null) {
            liveStatusDisposable = live11ShareLogic.startAnimationRefresh()
        }
    }

    override fun getLoadingAnimation(): LottieAnimationView = binding.lottieView4

    override fun getAlphaMovieView(): AlphaMovieView? = binding.alphaMovie

    override fun hideChatList() {
        if (!viewCreated) {
            return
        }
        live11ShareLogic.exitPipMode()
    }

    /**
     * Both players start muted, and onResume unmutes them. If context is null, nothing is assigned
     * here.
     */
    fun setupVideoPlayer() {
        val context = context
        if (context != null) {
            val createdPlayer = Player.Factory.create(context)
            player = createdPlayer
            if (AppLog.isDebug) {
                createdPlayer.setLogLevel(Player.LogLevel.DEBUG)
            }
            playerListener = createPlayerListener()
            player.addListener(playerListener)
            nonLivePlayer = SharePlayerController.create(context)
            player.setMuted(true)
            nonLivePlayer.setMuted(true)
        }
    }

    override fun getLikeAnimation(): LottieAnimationView = binding.lottieView

    fun getOverlayContainer(): ViewGroup = binding.constraintLayout3

    /**
     * Registering this fragment as the surface callback is what connects player to the SurfaceView
     * in surfaceCreated.
     */
    fun setupSurfaceAndShare() {
        live11ShareLogic = Live11ShareLogic(this)
        binding.surfaceView.holder.addCallback(this)
        live11ShareLogic.initPagers()
        live11ShareLogic.setBackgroundColor(backgroundColor)
        // When isNonFoldable is false, the player is resized only after linearLayout2 has real
        // bounds. This happens at once if it is already laid out, or else through a layout
        // listener that removes itself so the resize runs only once.
        if (!LayoutUtil.isNonFoldable(Intro.instance) && isAdded) {
            val view: View = binding.linearLayout2
            if (view.isLaidOut && !view.isLayoutRequested) {
                if (isAdded) {
                    live11ShareLogic.resizePlayer(getPlayerCard(), binding.linearLayout2, true)
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        if (isAdded) {
                            live11ShareLogic.resizePlayer(getPlayerCard(), binding.linearLayout2, true)
                        }
                    }
                })
            }
        }
    }

    override fun getTouchControlView(): Live11TouchControlView = binding.touchControl


    /**
     * Returns true only when the user is logged in, has a nickname and the chat socket is
     * connected. These are the checks bindFocusListener makes, without its dialogs.
     */
    fun canWriteChat(): Boolean {
        if (!LockScreenInstance.getInstance().ensureLoaded()) {
            return false
        }
        val response = viewModel.liveResponse.value
        if (StringUtil.isEmpty(response?.userInfo?.nickname)) {
            return false
        }
        if (viewModel.connected.value != true) {
            return false
        }
        return true
    }

    override fun getCloseView(): View = binding.touchEffectImageView4

    fun refreshShare() {
        live11ShareLogic.keepScreenOn(true)
    }

    fun getProductCard(): View = binding.cardView2

    fun getHeartLottie(): LottieAnimationView = binding.lottieView7

    fun applyLiveReady(liveReadyModel: LiveReadyModel) {
        val playbackUrl = liveReadyModel.playbackUrl
        if (playbackUrl != null) {
            live11ShareLogic.playPlaceholder(playbackUrl)
        }
        showReadyState(liveReadyModel)
    }


    override fun getProfileImage(): GlideImageView = binding.glideImageView

    fun onShareShown() {
        live11ShareLogic.onLogoClicked()
    }

    override fun getInputBackground(): View = binding.root.findViewById(R.id.inputBackground)

    fun getChannelNameText(): TextView = binding.textView8

    fun shareLive() {
        val response = viewModel.liveResponse.value
        val shareUrl = response?.broadcastInfo?.shareUrl
        if (shareUrl != null) {
            live11ShareLogic.share(shareUrl)
        }
    }


    fun getDividerView(): View = binding.view2

    /**
     * On true, it installs the focus gate. On false, it removes the gate, clears the input state
     * and stops playback and the socket through hideHighlightOrAlarm.
     */
    fun onChatFocus(hasFocused: Boolean) {
        if (hasFocused) {
            bindFocusListener()
            return
        }
        binding.editText.onFocusChangeListener = null
        Live11Manager.setInputState(false)
        hideHighlightOrAlarm()
    }

    /**
     * Unlike releasePlayer, this pauses and stops the players but keeps them, so onResume can load
     * the stream into them again. It also stops the reconnect timer and disconnects the chat
     * socket.
     */
    fun hideHighlightOrAlarm() {
        player.pause()
        nonLivePlayer.stopPlayback()
        binding.alphaMovie.stopPlayback()
        live11ShareLogic.keepScreenOn(false)
        reconnectDisposable?.dispose()
        reconnectDisposable = null
        viewModel.disconnectStomp()
    }



    // Retries loading the live stream every 5 seconds until playback resumes
    fun startReconnectTimer() {
        // The null check keeps more than one timer from running. The first retry comes after 5 s,
        // and the ticks are moved to the main thread because they read LiveData and drive the
        // player.
        if (reconnectDisposable == null) {
            reconnectDisposable = Observable
                .interval(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {
                        AppLog.error("Live11Fragment", "Observable.interval reconnect()")
                        // A tick reloads only when the player is not playing and the last event is
                        // LIVE_START or LIVE_TEST with a playback URL. Otherwise it does nothing
                        // and waits for the next tick.
                        if (player.state != Player.State.PLAYING) {
                            val eventType = viewModel.lastBroadcast.value?.eventType
                            if (eventType == "LIVE_START" || eventType == "LIVE_TEST") {
                                viewModel.lastBroadcast.value?.playbackUrl?.let { Uri.parse(it) }?.let { player.load(it) }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logException("Live11Fragment", e)
                    }
                }
        }
    }


    /**
     * Called from onResume. Because currentUrl is non-null here, loadUrl first runs resetState,
     * which clears the chat input and the share logic state.
     */
    fun reloadUrlIfNeeded() {
        if (viewCreated) {
            val url = currentUrl
            if (url != null) {
                loadUrl(url)
            }
        }
    }

    fun getTouchText(): TextView = binding.touchText

    fun requestChatFocus() {
        if (!binding.editText.hasFocus()) {
            binding.editText.requestFocus()
        }
    }

    override fun getBannerImage(): GlideImageView = binding.glideImageView2

    override fun showToast(msg: String) {
        live11ShareLogic.showMessageDialog(msg)
    }

    /**
     * Any earlier URL resets the UI first, even when url is null. Before the view exists, the URL
     * is only stored, and onViewCreated loads it.
     */
    fun loadUrl(url: String?) {
        if (currentUrl != null) {
            resetState()
        }
        currentUrl = url
        if (viewCreated && url != null) {
            // Gate URLs are shown in the WebView, and broadcast URLs hide it and request live
            // info. Any other URL collapses the outer container.
            if (UrlRouter.isLiveGateUrl(url)) {
                binding.webView.visibility = View.VISIBLE
                binding.webView.loadUrl(url)
                return
            }
            if (UrlRouter.isLiveBroadcastUrl(url)) {
                binding.webView.visibility = View.GONE
                viewModel.requestLiveInfo(url)
                return
            }
            Live11Manager.collapseOuterContainer()
        }
    }

    fun getGradientText(): TextView = binding.gradientTextView

    /**
     * Does nothing if the list is already at the bottom. stopScroll comes before the jump so that
     * a running fling cannot carry the list away from the last item.
     */
    override fun onChatScrolledToBottom(scrollToLastPosition: Boolean) {
        try {
            if (!chatAtBottom) {
                if (scrollToLastPosition && chatAdapter.itemCount > 0) {
                    binding.chatList.stopScroll()
                    val manager = binding.chatList.layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(chatAdapter.itemCount - 1, 1)
                }
                chatAtBottom = true
                binding.imageView2.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
    }

    fun resetState() {
        // Resetting the time to zero means the first buffering after a new URL only records its
        // time and does not start a reconnect.
        lastReconnectTime = 0L
        binding.frameLayout.visibility = View.GONE
        binding.editText.setText("")
        live11ShareLogic.clear()
    }


    override fun getProductPager(): ViewPager2 = binding.pagerTwo

    fun sendSwipeImpression() {
        val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11.swipe_page_view")
        // label_type is read from the view model's dataBody.
        log?.putStringField(Log20BodyField.label_type, viewModel.dataBody?.optString("label_type"))
        TrackingData.fromSource(log).track(binding.root)
    }

    override fun getStatus(): LottieAnimationView? = binding.lottieView6

    override fun getViewerCountText(): View = binding.textView19

    fun setupShareClick() {
        // Logs the click on the alarm button textView, then hands it to onAlarmClicked.
        binding.textView.setOnClickListener { view ->
            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.live11_alim")
            log?.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            TrackingData.fromSource(log).track(view)
            live11ShareLogic.onAlarmClicked(view)
        }
    }

    /**
     * Returns an empty string when the view model has no broadcast number.
     */
    override fun getBroadcastNo(): String = viewModel.broadcastNo ?: ""


    /**
     * Shows the button for turning the alarm on. The channel image is shown only when the channel
     * has a non-blank image URL.
     */
    fun showAlarmOffState() {
        val alarmButton = binding.textView
        alarmButton.setBackgroundResource(DrawableIds.bg_round_ffffff_r22)
        alarmButton.setTextColor(ContextCompat.getColor(alarmButton.context, ColorResources.renvadex_red))
        alarmButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_alarm_off, 0, 0, 0)
        alarmButton.text = "방송 시작 알림 받기"
        alarmButton.isSelected = false
        alarmButton.visibility = View.VISIBLE
        val channelImage: View = binding.glideImageView
        val channel = viewModel.channel.value
        channelImage.visibility = if (!channel?.imgUrl.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    override fun getHostFragment(): Fragment = this

    fun hideAlarmViews() {
        binding.textView.visibility = View.GONE
        binding.glideImageView.visibility = View.GONE
    }


    override fun getSubtitleText(): TextView = binding.textView16

    /**
     * The INIT states only update the views and come from the initial alarm value. ON and
     * PIP_CLOSE_ON also show a toast with currentTimeText and log the click.
     */
    fun applyAlarmState(alarmState: AlarmState) {
        try {
            when (alarmState) {
                AlarmState.INIT_ON -> hideAlarmViews()
                AlarmState.ON -> {
                    hideAlarmViews()
                    live11ShareLogic.showPushPermissionToast(Intro.instance.getString(StringResources2.live_alarm_setting_complete) + "\n" + currentTimeText())
                    // Reads _binding and skips the log when it is null, rather than throwing
                    // through binding.
                    val logBinding = _binding
                    if (logBinding != null) {
                        TrackingData.fromSource(Live11LogBuilder.INSTANCE.buildLog("click.live11_alim.alim")).track(logBinding.textView)
                    }
                }
                AlarmState.PIP_CLOSE_ON -> {
                    hideAlarmViews()
                    // Collapses the outer container only while Live11Manager reports PiP as busy.
                    if (Live11Manager.isPipBusy()) {
                        Live11Manager.collapseOuterContainer()
                    }
                    val logBinding = _binding
                    if (logBinding != null) {
                        TrackingData.fromSource(Live11LogBuilder.INSTANCE.buildLog("click.live11_alim.alim")).track(logBinding.textView)
                    }
                    live11ShareLogic.showPushPermissionToast(Intro.instance.getString(StringResources2.live_alarm_setting_complete) + "\n" + currentTimeText())
                }
                AlarmState.INIT_OFF -> showAlarmOffState()
                AlarmState.OFF -> {
                    showAlarmOffState()
                    // The popup for turning the alarm off is shown only while the fragment has a
                    // context.
                    val ctx = context
                    if (ctx != null) {
                        val ack = JSONObject()
                        val offMsg = ctx.getString(StringResources2.unregister_live_alarm_complete)
                        LiveAlarmHelper.showDefaultPopup(ack, "", offMsg, false, false)
                    }
                }
                // LOADING and ERROR leave the views as they are.
                AlarmState.LOADING, AlarmState.ERROR -> {
                }
                AlarmState.PIP_CLOSE_ERROR -> if (Live11Manager.isPipBusy()) {
                    Live11Manager.collapseOuterContainer()
                }
            }
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
    }

    fun getDescriptionText(): TextView = binding.textView6

    override fun onChatScrolledUp() {
        if (chatAtBottom) {
            chatAtBottom = false
            binding.imageView2.visibility = View.VISIBLE
        }
    }

    override fun getProductCountText(): TextView = binding.textView12

    fun getPlayerCard(): CardView = binding.cardView

    override fun getBigBoardPager(): ViewPager2 = binding.pager


    override fun getChatAdapter(): ChatAdapter = chatAdapter

    /**
     * vodAvailability is nullable, and only true shows the replay layout. The click listener is
     * set in either case and opens vodInitURL after collapsing the container.
     */
    fun showReplayButton(liveCompleteModel: LiveCompleteModel) {
        val replayLayout = binding.linearLayout3
        replayLayout.visibility = if (liveCompleteModel.vodAvailability == true) View.VISIBLE else View.GONE
        replayLayout.setOnClickListener {
            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.live11_replay")
            log?.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            TrackingData.fromSource(log).track(replayLayout)
            Live11Manager.collapseOuterContainer()
            AppManager.getInstance().openUrl(liveCompleteModel.vodInitURL)
        }
        if (liveCompleteModel.vodAvailability == true) {
            val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.live11_replay")
            log?.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            TrackingData.fromSource(log).track(replayLayout)
        }
    }

    /**
     * The resize runs through delayedRunner and then posts to linearLayout2, so it measures the
     * new layout. It is skipped while Live11Manager reports the fragment as attached. Non-foldable
     * screens use the two-argument resizePlayer.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delayedRunner.scheduleUpdate {
            try {
                if (isAdded && viewCreated && !Live11Manager.isFragmentAttached()) {
                    binding.linearLayout2.post {
                        if (!isAdded) {
                            return@post
                        }
                        if (LayoutUtil.isNonFoldable(Intro.instance)) {
                            live11ShareLogic.resizePlayer(getPlayerCard(), binding.linearLayout2)
                            return@post
                        }
                        live11ShareLogic.resizePlayer(getPlayerCard(), binding.linearLayout2, true)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("Live11Fragment", e)
            }
        }
    }

    /**
     * The players and binding are created with each view, because onDestroyView releases the
     * players and clears the binding. setupSurfaceAndShare must run before the rest because it
     * creates live11ShareLogic. The observers, chat setup and listeners all call into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupVideoPlayer()
        _binding = DataBindingUtil.inflate<Live11FragmentBinding>(inflater, LayoutIds.fragment_live11, container, false)
        // Makes this fragment the lifecycle owner, so LiveData bound in the layout updates the
        // views.
        binding.lifecycleOwner = this
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        setupSurfaceAndShare()
        observeViewModel()
        setupChatInput()
        setupListeners()
        return binding.root
    }

    /**
     * The players are released before _binding is cleared because releasePlayer uses
     * binding.alphaMovie. Errors are logged, so the binding is still cleared and super is still
     * called.
     */
    override fun onDestroyView() {
        try {
            delayedRunner.cancelPending()
            countdownDisposable?.dispose()
            countdownDisposable = null
            releasePlayer()
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
        _binding = null
        super.onDestroyView()
    }

    /**
     * Marks the fragment paused, restores the system bars and stops playback and the socket.
     * Errors are caught so that super.onPause always runs.
     */
    override fun onPause() {
        try {
            paused = true
            live11ShareLogic.updateSystemBars(false)
            hideHighlightOrAlarm()
            live11ShareLogic.release()
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            live11ShareLogic.keepScreenOn(true)
            live11ShareLogic.updateSystemBars(true)
            reloadUrlIfNeeded()
            paused = false
            // Deselected means unmuted to toggleMute, so the mute button is matched to the
            // unmuting below.
            binding.touchEffectImageView3.isSelected = false
            player.setMuted(false)
            nonLivePlayer.setMuted(false)
            binding.alphaMovie.setMute(false)
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before loadUrl, which only stores the URL while viewCreated is false.
        viewCreated = true
        Live11Manager.attachContentToCollapsingView()
        val url = currentUrl
        if (url != null) {
            loadUrl(url)
        } else {
            loadUrl(defaultUrl)
        }
        live11ShareLogic.updateAccessibility()
    }

    override fun getSharePlayerLayout(): BaseSharePlayerLayout = binding.videoLayout

    override fun getHeartOverlay(): HeartContainerView = binding.heartContainerTwo

    /**
     * startAt is in epoch seconds, and the time left is computed once. take(2 + remainSeconds)
     * emits the counts 0 through remainSeconds + 1. For example, with 30 s left there are 32
     * ticks, the display runs from 00:00:30 down to 00:00:00 (the counts 30 and 31 both show
     * zero), and then completion fades into the ready text.
     */
    fun startCountdown(startAt: Long) {
        binding.linearLayout.visibility = View.VISIBLE
        binding.linearLayout.alpha = 1.0f
        binding.textView13.visibility = View.GONE
        countdownDisposable?.dispose()
        countdownDisposable = null
        val remainSeconds = startAt - System.currentTimeMillis() / 1000
        // When the start time has already passed, no countdown runs and the fade happens at once.
        if (remainSeconds <= 0L) {
            hideLoadingAndShowReady()
            return
        }
        val disposable = Observable
            .interval(0L, 1L, TimeUnit.SECONDS)
            .take(2 + remainSeconds)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { hideLoadingAndShowReady() }
            .subscribe { count ->
                try {
                    updateRemainTime(remainSeconds, count)
                } catch (e: Exception) {
                    AppLog.logException("Live11Fragment", e)
                }
            }
        countdownDisposable = disposable
        // The view model also tracks this disposable, and it is disposed when this view is
        // destroyed.
        viewModel.addDisposable(disposable)
        // Logs an impression for the alarm button each time a countdown starts.
        val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.live11_alim")
        log?.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
        TrackingData.fromSource(log).track(binding.textView)
    }

    override fun getRootLayout(): View = binding.root

    fun showErrorMessage(title: String, msg: String) {
        live11ShareLogic.showAlertDialog(title, msg)
    }

    override fun getViewModel(): Live11ViewModel = viewModel

    override fun getPlayer(): Player = player

    fun showNoticeSafe(noticeModel: NoticeModel) {
        try {
            live11ShareLogic.showNoticeDialog(noticeModel)
        } catch (e: Exception) {
            AppLog.logException("Live11Fragment", e)
        }
    }

    override fun getHeartContainer(): HeartContainerView = binding.heartContainer

    /**
     * Shows the live badge animation and moves the title 6dp to the right to make room for it.
     */
    fun showFirstBadge() {
        binding.lottieView6.visibility = View.VISIBLE
        binding.textView5.setMargins4(PuiUtil.dpToPx(6), 0, 0, 0)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Each new surface is handed to the player so that video renders into it. Any
            // exception here is discarded.
            surface = holder.surface
            player.setSurface(surface)
        } catch (e: Exception) {
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surface = null
        // Detaches the player so that it does not keep drawing into a surface that has been
        // destroyed.
        player.setSurface(null)
    }

    override fun getInputField(): EditText? = binding.editText

    override fun getBannerView(): View = binding.cardView3

    /**
     * The button's selected state means muted. For example, an unselected button becomes selected,
     * mutes all three outputs and logs off. Pressing it again unmutes them and logs on.
     */
    fun toggleMute(view: View?) {
        if (view != null) {
            val selected = view.isSelected
            val muted = !selected
            view.isSelected = muted
            player.setMuted(muted)
            nonLivePlayer.setMuted(muted)
            binding.alphaMovie.setMute(muted)
            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.sound")
            log?.putStringField(Log20BodyField.CHECK_VALUE, if (!selected) "off" else "on")
            TrackingData.fromSource(log).track(view)
        }
    }


    fun getBottomDimView(): View? = binding.view


    override fun getChatList(): RecyclerView = binding.chatList

    override fun hideKeyboard() {
        live11ShareLogic.hideBigBoard()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun getAlarmSettingView(): View = binding.imageView3

    override fun getAlarmTooltipView(): View = binding.lineView

    override fun getBigBoardCollapseButton(): View = binding.imageView

    override fun getBigBoardExpandButton(): View = binding.textView4

    override fun getBigBoardView(): View = binding.frameLayout2

    override fun getChatCard(): CardView = binding.cardView

    override fun getContainerView(): ViewGroup = binding.frameLayout3

    override fun getCountLabel(): TextView = binding.textView10

    override fun getCouponButton(): View = binding.cardView4

    override fun getFocusModeArea(): View = binding.view5

    override fun getHeaderView(): View? = null

    override fun getFooterView(): View? = null

    override fun getFullControlView(): View = binding.constraintLayout3

    override fun getOverlayView(): View = binding.constraintLayout3

    override fun getLikeView(): View = binding.view3

    override fun getLiveBadgeView(): LottieAnimationView = binding.lottieView5

    override fun getPipControlView(): View = binding.lottieView5

    override fun getLogoView(): LottieAnimationView = binding.lottieView3

    override fun getMessageText(): TextView = binding.textView3

    override fun getProductButton(): View = binding.constraintLayout4

    override fun getShowHostView(): View = binding.linearLayout4

    override fun getShowHostNameView(): TextView = binding.textView14

    override fun getShowHostPager(): ViewPager2 = binding.pagerThree

    override fun getStateView(): View = binding.constraintLayout

    override fun getStateTitleView(): TextView = binding.textView7

    override fun getStateSubtitleView(): TextView = binding.textView6

    override fun getStateAnimationView(): LottieAnimationView = binding.lottieView2

    override fun getTitleContainer(): View = binding.frameLayout4

    override fun getTitleGuideView(): View = binding.view4

    override fun getTitleText(): TextView = binding.textView5

    override fun getVideoUrl(): String = getBroadcastNo()

    override fun prepareForPip() {
        live11ShareLogic.enterPipMode()
    }
}
