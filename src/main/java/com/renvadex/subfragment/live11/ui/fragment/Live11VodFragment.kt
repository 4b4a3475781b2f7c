/*
 * Plays a recorded broadcast in a fragment and keeps its overlay in step with playback: chat
 * replay, alerts, notices, a big board and highlight markers on the seek bar. onCreateView creates
 * the player controller and the binding, builds a Live11ShareLogic that does most of the UI work,
 * and connects view-model LiveData to the on...Changed handlers; onDestroyView releases the player
 * and drops the binding. A live-info response leads to playVod, whose player callback maps each
 * new whole second of position to replay extras held in the view model, or asks the view model to
 * load them. Scrubbing and highlight taps on the time bar seek the player and reset that replay
 * state, and the many getters hand this fragment's views to the shared logic.
 */
package com.renvadex.subfragment.live11.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.amazonaws.ivs.player.Player
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.Live11Binding
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.AppManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.common.smoothScrollToPage
import com.renvadex.subfragment.live11.models.AlarmState
import com.renvadex.subfragment.live11.models.AlertModel
import com.renvadex.subfragment.live11.models.BigBoardModel
import com.renvadex.subfragment.live11.models.Highlights
import com.renvadex.subfragment.live11.models.HighlightsItem
import com.renvadex.subfragment.live11.models.Live11Response
import com.renvadex.subfragment.live11.models.NoticeInfoModel
import com.renvadex.subfragment.live11.models.NoticeModel
import com.renvadex.subfragment.live11.models.ReplayContents
import com.renvadex.subfragment.live11.ui.adapter.ChatAdapter
import com.renvadex.subfragment.live11.ui.adapter.HighlightsAdapter
import com.renvadex.subfragment.live11.ui.manager.Live11ShareLogic
import com.renvadex.subfragment.live11.ui.view.AlphaMovieView
import com.renvadex.subfragment.live11.ui.view.HeartContainerView
import com.renvadex.subfragment.live11.ui.view.Live11DefaultTimeBar
import com.renvadex.subfragment.live11.ui.view.Live11PinTextView
import com.renvadex.subfragment.live11.ui.view.Live11SurfaceView
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.ScreenSizeChangeGate
import com.renvadex.util.ViewModelFactory
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.SharePlayerController
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.view.GlideImageView
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Implements Live11FragmentViews mostly by returning binding views; several getters return null,
 * so the shared logic must cope with those views being absent.
 */
class Live11VodFragment : Live11BaseFragment() , Live11FragmentViews {

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that span.
     */
    private var binding : Live11Binding?  = null

    /**
     * Assigned in initVodPlayer only when a context exists; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vodPlayer: SharePlayerController

    private lateinit var chatAdapter: ChatAdapter

    /**
     * The URL last given to setBroadcastUrl; when it is non-null, the next setBroadcastUrl resets
     * player state first, and resumeIfReady requests live info again with it.
     */
    private var broadcastUrl : String? = null

    /**
     * Set in onViewCreated; showChat, hideChatList, resumeIfReady and setBroadcastUrl do nothing,
     * or only store the URL, until it is true.
     */
    private var isViewCreated = false

    /**
     * Holds the subscription from startAnimationRefresh; null means none is running, so
     * initChatSubscriptions starts at most one, and stopVodPlayback disposes it and sets it back
     * to null.
     */
    private var timerDisposable: Disposable? = null

    private var positionTimestamp: Long = 0

    /**
     * True from onPause until the end of onResume, so the player's onPaused callback can tell a
     * lifecycle pause from a tap on pause.
     */
    private var isPaused = false

    private lateinit var live11ShareLogic: Live11ShareLogic

    private lateinit var live11DefaultTimeBar: Live11DefaultTimeBar

    /**
     * The highlight whose thumbnail is showing; onHighlightSelected compares against it so that
     * selecting the same item again only moves the card.
     */
    private var selectedHighlight: HighlightsItem? = null

    private var highlightsListener: Live11DefaultTimeBar.HighlightsListener? = null

    private var vibrator: Vibrator? = null

    /**
     * Whether the controller was visible before the highlight panel or a scrub forced it on;
     * hideHighlightPanel and onScrubStop restore that visibility.
     */
    private var resumeAfterSeek = false

    /**
     * Wall-clock time of the last seek made while scrubbing, used to allow at most one seek per
     * 500 ms.
     */
    private var lastScrubTime = 0L

    /**
     * Set by onPaused while the fragment is resumed; the next onTimeUpdate clears it and logs a
     * play click.
     */
    private var isPausedByUser = false

    /**
     * True from the start of a scrub until resetChatState; while true, onProgress requests no
     * replay data and clearChatAndReplay empties the chat list.
     */
    private var chatPaused = false

    /**
     * Passed to loadReplay: false for the first request after resetChatState, true for every later
     * one.
     */
    private var pendingSeek = false

    /**
     * Last whole second that onProgress handled, so several progress callbacks within the same
     * second do the work once; -1 means none yet.
     */
    private var lastPlaybackSecond = -1

    /**
     * Last second for which a replay load was requested, so the same second is never requested
     * twice in a row.
     */
    private var lastSyncedSecond = -1

    /**
     * Set when playVod starts without play-when-ready; onFocusChanged(true) then starts playback
     * and clears it.
     */
    private var pendingResume = false

    /**
     * Used by onViewCreated when no broadcast URL was set before the view was created.
     */
    private var fallbackUrl = ""

    /**
     * Read once in setupLayoutListener, so setAccentColor only takes effect if called before
     * onCreateView.
     */
    private var accentColor = "#222222"

    /**
     * Gathers bursts of configuration changes into a scheduled refresh; onDestroyView cancels any
     * refresh still pending.
     */
    private val throttler = ScreenSizeChangeGate()

    /**
     * True while the chat list is at its last item; onChatScrolledUp clears it and shows the
     * scroll-down icon, and onChatScrolledToBottom sets it again and hides the icon.
     */
    private var isChatAtBottom = true

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their place in the layout; called
     * when the response carries a fail message.
     */
    private fun hideControls() {
        val b = getBinding()
        with(b) {
            bottomLayout.visibility = (View.INVISIBLE)
            loadingAnimation.visibility = (View.INVISIBLE)
            chatLayout.visibility = (View.INVISIBLE)
            reactionContainer.visibility = (View.INVISIBLE)
            heartContainer.visibility = (View.INVISIBLE)
            productList.visibility = (View.INVISIBLE)
            reactionAnimation.visibility = (View.INVISIBLE)
        }
    }

    /**
     * Formats the current time with a pattern of literal text and date fields; SimpleDateFormat
     * here takes the default locale, which decides the am/pm marker. The result is appended to the
     * alarm-complete toast.
     */
    private fun formatNow(): String {
        val nowTime: Long = System.currentTimeMillis()
        val sdf = SimpleDateFormat("수신동의: yyyy년 MM월 dd일 aa hh:mm")
        return sdf.format(Date(nowTime))
    }
    /**
     * Built on first access by a factory that makes a fresh Live11ViewModel and scoped to this
     * fragment, so it outlives each view; the JvmName keeps its getter from clashing with the
     * getViewModel override.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: Live11ViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory { Live11ViewModel() }
        ).get(Live11ViewModel::class.java)
    }
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, which is why
     * callbacks that can run late check binding first.
     */
    fun getBinding(): Live11Binding = binding!!

    fun getShareLogic(): Live11ShareLogic = live11ShareLogic

    /**
     * Needs the share logic; getChatAdapter, clearChatAndReplay and onChatScrolledToBottom all
     * throw if called before this.
     */
    private fun assignChatAdapter() {
        chatAdapter = getShareLogic().initChatList()
    }
    /**
     * Starts the refresh only when none is held; since stopVodPlayback clears it, each new view
     * starts exactly one.
     */
    private fun initChatSubscriptions() {
         getShareLogic().initPipButtons()
         if (timerDisposable == null) {
            timerDisposable = getShareLogic().startAnimationRefresh()
        }
    }
    /**
     * All observers are bound to viewLifecycleOwner, so LiveData drops them when the view is
     * destroyed and each new view registers them again.
     */
    private fun observeLiveData() {
        getShareLogic().observeViewModel(viewLifecycleOwner)
        viewModel.liveResponse.observe(viewLifecycleOwner) { onLive11Response(it) }
        viewModel.noticeInfo.observe(viewLifecycleOwner) { onNoticeChanged(it) }
        viewModel.highlights.observe(viewLifecycleOwner) { onHighlightsChanged(it) }
        viewModel.bigBoard.observe(viewLifecycleOwner) { onBigBoardChanged(it) }
        viewModel.replay.observe(viewLifecycleOwner) { onReplayContentsChanged(it) }
        viewModel.alarmState.observe(viewLifecycleOwner) { onAlarmStateChanged(it) }
    }
    /**
     * A null model hides the badge and stops there. Otherwise the badge gets the notice icon sized
     * to the small icon size and the text, the controller is forced visible, and a hide is
     * scheduled after the model's duration in seconds, 5 when it is null.
     */
    fun onNoticeChanged(model: NoticeInfoModel?) {
        if (model == null) {
            getBinding().pinBadge.visibility = View.GONE
            return
        } else {
            getBinding().pinBadge.visibility = View.VISIBLE
            // The icon and text are only set when a context exists and the drawable resolves.
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_noti_img)?.apply {
                    setBounds(0, 0, Mobile11stApplication.smallIconSize, Mobile11stApplication.smallIconSize)
                }?.let { it1 ->
                    getBinding().pinBadge.setStartDrawable(it1)
                    getBinding().pinBadge.setSpannableText(SpannableStringBuilder(model.text))
                }
            }
        }
        getShareLogic().setControllerVisible(true)
        // Posted on the root view; for example a duration of 3 gives a 3000 ms delay, and a null
        // duration 5000 ms.
        getBinding().root.postDelayed({ hideNoticeBanner() }, TimeUnit.SECONDS.toMillis(model.duration ?: 5L))
    }
    /**
     * Creates the share logic and must come before any getShareLogic call. On phones the player is
     * resized against the chat card and button bar; if the bar has not been laid out yet, a
     * listener waits for one layout pass and resizes then.
     */
    private fun setupLayoutListener() {
        setShareLogic(Live11ShareLogic(this))
        getShareLogic().initPagers()
        getBinding().noticeText.typeface =
            ResourcesCompat.getFont(getBinding().root.context, R.font.renvadex_gothic)
        getShareLogic().setBackgroundColor(accentColor)
        if (!LayoutUtil.isTablet(Intro.instance) && isAdded) {
            val layout = getBinding().buttonBar
            if (!layout.isLaidOut || layout.isLayoutRequested) {
                layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first, so the resize runs once and not on every later
                        // layout.
                        v.removeOnLayoutChangeListener(this)
                        // The fragment may have been detached between the request and the layout
                        // pass.
                        if (this@Live11VodFragment.isAdded) {
                            val shareLogic = getShareLogic()
                            // chatCard is the Kotlin property form of getChatCard, which returns
                            // couponCard.
                            val cardView = chatCard
                            val container = getBinding().buttonBar
                            shareLogic.resizePlayer(cardView, container, true)
                        }
                    }
                })
                // Returns so the immediate resize below does not also run before layout.
                return
            }
            if (isAdded) {
                val shareLogic = getShareLogic()
                val cardView = chatCard
                val container = getBinding().buttonBar
                shareLogic.resizePlayer(cardView, container, true)
            }
        }
    }
    /**
     * Acts only when added, the view exists and Live11Manager reports no attached fragment;
     * posting to the button bar delays the resize until after the new configuration's layout.
     */
    private fun refreshOnConfigChange() {
        try {
            if (isAdded && isViewCreated && !Live11Manager.isFragmentAttached()) {
                getBinding().buttonBar.post {
                    updateShareLayout()
                }
            }
        } catch (t: Exception) {
            AppLog.logException(TAG, t)
        }
    }
    /**
     * A null state is ignored.
     */
    fun onAlarmStateChanged(state: AlarmState?) {
        if (state != null) {
            handleAlarmState(state)
        }
    }
    fun onHighlightsChanged(highlights: Highlights?) {
        updateHighlights(highlights)
    }
    /**
     * The first time a new model arrives it is marked not-new and collapsed on the shared object,
     * so a later redelivery of the same model, as when a new view observes again, leaves its state
     * alone.
     */
    fun onBigBoardChanged(model: BigBoardModel) {
        if (model.isNew) {
            model.isNew = false
            model.isCollapse = true
        }
        getShareLogic().updateBigBoard(model)
    }
    fun onReplayContentsChanged(contents: ReplayContents) {
        loadReplayContents(contents)
    }

    /**
     * The branches are checked in order: missing broadcast info, then a fail message, then the
     * minimum app version, then normal start. For example, a minimum of 120 against a
     * shortVersionCode of 118 collapses the container and opens the broadcast's web URL; a missing
     * minimum counts as 0.
     */
    fun onLive11Response(response: Live11Response?) {
        if (response == null) return

        try {
            val failMessage = response.failMessage
            when {
                // Because this branch handles null, broadcastInfo is smart-cast to non-null in the
                // later branches.
                response.broadcastInfo == null -> {
                    getShareLogic().showAlertDialog(
                        "접속 오류",
                        "죄송합니다.\n존재하지 않는 방송입니다."
                    )
                    Live11Manager.collapseOuterContainer()
                }

                !failMessage.isNullOrBlank() -> {
                    getShareLogic().showAlertDialog("", failMessage)
                    hideControls()
                    // With a pending PIP only the player is hidden; otherwise the whole container
                    // is collapsed.
                    if (Live11Manager.hasPendingPip()) hidePlayer() else Live11Manager.collapseOuterContainer()
                }

                (response.minimumSupportedAppVersion?.android ?: 0) > Mobile11stApplication.shortVersionCode -> {
                    Live11Manager.collapseOuterContainer()
                    response.broadcastInfo.webUrl?.let {
                        AppManager.getInstance().openUrl(it)
                    }
                }

                else -> {
                    // Page logs are sent only for the page on screen, and the screen log is
                    // skipped while a PIP is pending.
                    if (Live11Manager.isCurrentFragment(this)) {
                        if (!Live11Manager.hasPendingPip()) {
                            Live11LogBuilder.INSTANCE.sendScreen(
                                viewModel.pageId,
                                broadcastUrl,
                                viewModel.dataBody
                            )
                        }
                        sendSwipePageView()
                    }

                    getShareLogic().initClickListeners()

                    // A missing user or alarm entry counts as off.
                    viewModel.setAlarmInitial(response.userInfo?.channelAlarm?.check == true)

                    // Without a playback URL no player is started. Play-when-ready is passed only
                    // for the current page; other pages get pendingResume set inside playVod.
                    response.broadcastInfo.playbackUrl?.let { url ->
                        if (getBinding().vodPlayer.visibility != View.VISIBLE) {
                            getBinding().vodPlayer.visibility = View.VISIBLE
                        }
                        playVod(url, Live11Manager.isCurrentFragment(this@Live11VodFragment))
                    }

                    // Each non-null trace URL becomes its own detail request.
                    response.traceUrls?.forEach { traceUrl ->
                        AppLog.logDebug(TAG, "traceUrls > $traceUrl")
                        traceUrl?.let { viewModel.requestDetail(it) }
                    }

                    Live11Manager.updateMessage(response.broadcastInfo.swipeUrl)
                }
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    /**
     * Shifts each page against its position by inner + 2 * outer so that neighbours peek in. For
     * example, with inner 30 px and outer 120 px the margin is 270 px, so the page at position 1
     * moves by -270 px and the page at -1 by +270 px.
     */
    private fun applyPageTransform(inner: Int, outer: Int, view: View, position: Float) {
        val margin = inner + (outer * 2)
        val translation = -margin * position
        view.translationX = translation
    }

    /**
     * Runs when the banner image finishes loading, and only if it is still selected, since
     * clearing a selection sets isSelected false. The card's x is circlePosX + 48dp minus half the
     * banner width, at least 16dp: with 48dp as 144 px, a circle at 300 px and a 200 px banner
     * give 344 px.
     */
    private fun bindHighlightThumb(
        viewBinding: Live11Binding,
        circlePosX: Float,
        highlightItem: HighlightsItem
    ) {
        try {
            if (viewBinding.bannerImage.isSelected) {
                viewBinding.productCard.x = max(
                    circlePosX + PuiUtil.dpToPx(48) - viewBinding.bannerImage.width / 2,
                    PuiUtil.dpToPx(16).toFloat()
                )
                viewBinding.bannerImage.visibility = View.VISIBLE

                val text = highlightItem.text
                if (text != null && text.isNotEmpty()) {
                    viewBinding.badgeText.visibility = View.VISIBLE
                    viewBinding.badgeText.text = highlightItem.text

                    // Wraps the badge text to a 92dp width.
                    DisplayUtil.wrapText(viewBinding.badgeText, PuiUtil.dpToPx(92))
                } else {
                    viewBinding.badgeText.visibility = View.INVISIBLE
                }
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    /**
     * Hides the controller only if it is visible and the highlight panel is closed, so an open
     * panel keeps its controls.
     */
    private fun hideNoticeBanner() {
        try {
            getBinding().pinBadge.visibility = View.GONE
            if (getShareLogic().isControllerVisible() && !isHighlightPanelVisible()) {
                getShareLogic().setControllerVisible(false)
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    
    /**
     * label_type comes from the view model's data body; if buildLog returns null,
     * TrackingData.from receives null.
     */
    private fun sendSwipePageView() {
        TrackingData.from(
            Live11LogBuilder.INSTANCE.buildLog("impression.live11.swipe_page_view")?.apply {
                putStringField(
                    Log20BodyField.label_type,
                    viewModel.dataBody?.optString("label_type")
                )
            }
        ).track(getBinding().root)
    }

    /**
     * Initial, loading and error states need no action here. ON and PIP_CLOSE_ON both show the
     * toast with the current time and log the alarm click; ON also hides the separator view, and
     * the PIP_CLOSE states collapse the container only when Live11Manager reports an attached
     * fragment.
     */
    private fun handleAlarmState(alarmState: AlarmState) {
        try {
            when (alarmState) {
                AlarmState.INIT_ON, AlarmState.INIT_OFF, AlarmState.LOADING, AlarmState.ERROR -> Unit
                AlarmState.ON -> {
                    getShareLogic().showPushPermissionToast(
                        Intro.instance.getString(R.string.live_alarm_setting_complete) + "\n" + formatNow()
                    )
                    TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_alim.alim")).track(getBinding().productImage)
                    getBinding().separator.visibility = View.GONE
                }
                AlarmState.PIP_CLOSE_ON -> {
                    if (Live11Manager.isFragmentAttached()) {
                        Live11Manager.collapseOuterContainer()
                    }
                    getShareLogic().showPushPermissionToast(
                        Intro.instance.getString(R.string.live_alarm_setting_complete) + "\n" + formatNow()
                    )
                    TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_alim.alim")).track(getBinding().productImage)
                }
                AlarmState.OFF -> {
                    context?.let {
                        LiveAlarmHelper.showDefaultPopup(
                            JSONObject(),
                            "",
                            it.getString(R.string.unregister_live_alarm_complete),
                            false,
                            false
                        )
                    }
                }
                AlarmState.PIP_CLOSE_ERROR -> {
                    if (Live11Manager.isFragmentAttached()) {
                        Live11Manager.collapseOuterContainer()
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }


    override fun hideOverlay() = getShareLogic().showLoginDialog()

    /**
     * Reports the controller's visibility.
     */
    override fun isPlayerReady(): Boolean = getShareLogic().isControllerVisible()
    
    /**
     * Showing adds a 60dp right margin to playContainer for the gift icon and logs an impression
     * on the current page; hiding makes the icon INVISIBLE and sets the margin to 0. The cast
     * assumes playContainer's params are MarginLayoutParams and throws ClassCastException
     * otherwise.
     */
    fun setHighlightVisible(isShow: Boolean) {
        val margin = if (isShow) {
            getBinding().giftIcon.visibility = View.VISIBLE
            if (Live11Manager.isCurrentFragment(this)) {
                TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.highlight"))
                    .track(getBinding().giftIcon)
            }
            PuiUtil.dpToPx(60)
        } else {
            getBinding().giftIcon.visibility = View.INVISIBLE
            0
        }
        val playContainer = getBinding().root.findViewById<View>(R.id.playContainer)
        if (playContainer != null) {
            playContainer.layoutParams?.let { lp ->
                (lp as ViewGroup.MarginLayoutParams).rightMargin = margin
            }
            playContainer.requestLayout()
        }
    }
    // Closes the highlight panel if it is open; otherwise shows the time bar.
    fun isLandscape(): Boolean = if (getBinding().giftLayout.visibility == View.VISIBLE) {
            hideHighlightPanel()
            true
        } else {
            live11DefaultTimeBar.showFor(300L)
            false
        }

    override fun getTitleText(): TextView = getBinding().timeText

    fun showNotice(noticeModel: NoticeModel) {
        try {
            getShareLogic().showNoticeDialog(noticeModel)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    /**
     * True once the view exists and the root view's width is not MATCH_PARENT (-1).
     */
    val isChatVisible: Boolean
        get() = isViewCreated && playView.layoutParams?.width != -1

    /**
     * Does nothing before the view exists; otherwise pauses the player and turns off focus mode.
     */
    fun showChat() {
        if (!isViewCreated) return
        vodPlayer.pausePlayback()
        getShareLogic().setFocusMode(false)
    }
    
    /**
     * With a thumbnail URL the overlay is shown but the image and badge stay invisible until the
     * load completes, when bindHighlightThumb places the card. The listener is attached before the
     * URL is set, so an early completion still reaches it. Without a URL, isSelected is cleared so
     * that a load still running does not show a thumbnail.
     */
    fun showHighlightThumbnail(highlightItem: HighlightsItem, circlePosX: Float) {
        val viewBinding = getBinding()
        if (!highlightItem.thumbImgUrl.isNullOrBlank()) {
            viewBinding.overlayLayout.visibility = View.VISIBLE
            viewBinding.bannerImage.visibility = View.INVISIBLE
            viewBinding.badgeText.visibility = View.INVISIBLE
            viewBinding.bannerImage.setOnCompleteListener { _, _, _ ->
                bindHighlightThumb(
                    viewBinding, circlePosX,
                    highlightItem
                )
            }

            viewBinding.bannerImage.setImageUrl(highlightItem.thumbImgUrl)
            viewBinding.bannerImage.isSelected = true
        } else {
            viewBinding.overlayLayout.visibility = View.INVISIBLE
            viewBinding.bannerImage.visibility = View.INVISIBLE
            viewBinding.bannerImage.isSelected = false
            viewBinding.badgeText.visibility = View.INVISIBLE
        }
    }

    /**
     * Stops and pauses the player, removes its view from layout and disconnects the socket
     * connection.
     */
    fun hidePlayer() {
        vodPlayer.stopPlayback()
        vodPlayer.pausePlayback()
        getBinding().vodPlayer.visibility = View.GONE
        viewModel.disconnectStomp()
    }
    override fun getHeaderView(): View? = null

    override fun showDialog(title: String, description: String, positiveText: String, function: () -> Unit) {
        getShareLogic().showTwoButtonDialog(title, description, positiveText, function)
    }

    /**
     * Works as a toggle, and the click is logged even when no highlights exist. It records whether
     * the controller was visible, forces it on, dims the control layer with half-transparent black
     * and slides the panel up 80dp while fading it in over 300 ms.
     */
    fun showHighlightPanel() {
        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.highlight")).track(getBinding().giftIcon)
        if (isHighlightPanelVisible()) {
            hideHighlightPanel()
            return
        }
        val highlights = viewModel.highlights.value
        if (highlights == null) return
        resumeAfterSeek = getShareLogic().isControllerVisible()
        if (!resumeAfterSeek) {
            getShareLogic().setControllerVisible(true)
        }
        val controlLayer = getBinding().root.findViewById<View>(R.id.controlView)
        controlLayer?.setBackgroundColor(Color.parseColor("#80000000"))
        val panel = getBinding().giftLayout
        panel.apply {
            visibility = View.VISIBLE
            alpha = 0f
            translationY = PuiUtil.dpToPx(80).toFloat()
        }
        panel.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
            .start()
        // Picks the last highlight that starts before the current position: with highlights at 10
        // s, 60 s and 120 s and playback at 75 s, the backward loop stops at index 1; when none is
        // earlier, page 0 is used.
        val nowMs = vodPlayer.getCurrentPosition()
        var targetPos = 0
        for (i in highlights.indices.reversed()) {
            if (highlights[i].positionInMs < nowMs) {
                targetPos = i
                break
            }
        }
        val pager = getBinding().chatPager
        val adapter =
            HighlightsAdapter(object : HighlightsAdapter.OnHighlightsActionListener {

                // More exists whenever the product list is non-empty.
                override fun hasMore(): Boolean {
                    val products = viewModel.products.value?.products
                    return !products.isNullOrEmpty()
                }

                override fun onRetry() {
                    try {
                        hideHighlightPanel()
                        getShareLogic().showProductDialog()
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }

                // Closes the panel before seeking, so the restored controller state applies to the
                // new position.
                override fun onItemClick(item: HighlightsItem) {
                    try {
                        hideHighlightPanel()
                        getShareLogic().seekTo(item.positionInMs)
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }
            })
        getBinding().chatPager.adapter = adapter
        getBinding().chatPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                try {
                    sendHighlightImpression(position)
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }
        })
        // Items are set before setCurrentItem, so the target index exists in the adapter.
        adapter.setItems(highlights)
        pager.setCurrentItem(targetPos, false)
        val innerPage = PuiUtil.dpToPx(10)
        val outerPage = PuiUtil.dpToPx(40)
        // With clipping off and 3 offscreen pages kept on each side, the neighbours moved by
        // applyPageTransform are drawn next to the current page.
        pager.clipToPadding = false
        pager.clipChildren = false
        pager.offscreenPageLimit = 3
        pager.setPageTransformer { page, pos ->
            applyPageTransform(innerPage, outerPage, page, pos)
        }
    }

    override fun openRedirectUrl(redirectUrl: String?) {
        getShareLogic().openUrlAndMinimize(redirectUrl)
    }
    
    /**
     * The view's selected state means sound is off. If sound was on (selected false), the view
     * becomes selected, the player is muted and "off" is logged; the reverse path unmutes and logs
     * "on", so the log records the new state.
     */
    fun onSoundToggle(view: View?) {
        view?.let {
            val isSoundOff = view.isSelected
            it.isSelected = !isSoundOff
            vodPlayer.setMuted(!(isSoundOff))
            val log =
                Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.sound")?.apply {
                    putStringField(Log20BodyField.CHECK_VALUE, if (!isSoundOff) "off" else "on")
                }
            TrackingData.from(log).track(view)
        }
    }

    
    /**
     * The system service is looked up once and cached. On Android O and later a one-shot effect at
     * amplitude 30 of the 1 to 255 range is used; older versions use the deprecated duration call.
     */
    fun vibrateDevice(millis: Long) {
        try {
            if (vibrator == null) {
                vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val effect = VibrationEffect.createOneShot(millis, 30)
                    vibrate(effect)
                } else {
                    @Suppress("DEPRECATION")
                    vibrate(millis)
                }
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    override fun getBannerView(): View = getBinding().couponBadgeCard


    override fun getSharePlayer(): SharePlayerController = vodPlayer


    override fun getLikeView(): View = getBinding().separator

    override fun getPinText(): Live11PinTextView = getBinding().pinText


    override fun getSurfaceView(): Live11SurfaceView? = null



    fun isKeyboardShown(): Boolean = isChatAtBottom

    override fun getLikeAnimation(): LottieAnimationView = getBinding().loadingAnimation

    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
    }
    
    /**
     * Releases the player and disposes the refresh so the next view can start its own, then lets
     * the screen sleep and disconnects the socket connection.
     */
    fun stopVodPlayback() {
        vodPlayer.release()
        timerDisposable?.dispose()
        timerDisposable = null
        getShareLogic().keepScreenOn(false)
        viewModel.disconnectStomp()
    }

    override fun getCloseView(): View = getBinding().closeButton
    
    /**
     * Runs after each throttled seek while scrubbing. The chat list is only emptied while
     * chatPaused is set, but cached extras are always dropped so the new position loads fresh
     * replay data once scrubbing ends.
     */
    fun clearChatAndReplay() {
        if (chatPaused) {
            if (chatAdapter.itemCount > 0) {
                chatAdapter.setChats(ArrayList())
                chatAdapter.notifyDataSetChanged()
            }
        }
        if (viewModel.extras.size > 0) {
            viewModel.extras.clear()
        }
    }

    val reactionAnimation: LottieAnimationView
        get() = getBinding().reactionAnimation

    override fun getAlphaMovieView(): AlphaMovieView? = null

    /**
     * Closes the panel and logs the more click against the menu icon.
     */
    fun onHighlightMoreClick() {
        hideHighlightPanel()
        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_vod_highlight.more")).track(getBinding().menuIcon)
    }

    /**
     * Does nothing before the view exists; otherwise resumes playback if ready and leaves PIP
     * mode.
     */
    override fun hideChatList() {
        if (!isViewCreated) return
        vodPlayer.resumeIfReady()
        getShareLogic().exitPipMode()
    }

    override fun getLoadingAnimation(): LottieAnimationView = getBinding().reactionAnimation

    override fun getContainerView(): ViewGroup = getBinding().bottomContainer
    
    /**
     * Called at scrub start; stops onProgress from requesting replay data until resetChatState.
     */
    fun markChatStarted() {
        chatPaused = true
    }

    override fun getTouchControlView(): Live11TouchControlView = getBinding().touchControl


    
    /**
     * Called at scrub stop: replay loading resumes and the next request is sent as the first one
     * after a reset.
     */
    fun resetChatState() {
        chatPaused = false
        pendingSeek = false
        viewModel.resetReplayRetries()
    }



    val effectAnimation: LottieAnimationView
        get() = getBinding().loadingAnimation



    val emptyView: View
        get() = getBinding().bottomLayout




    /**
     * Acts only while the panel is visible. GONE is set when the 300 ms animation ends, so
     * isHighlightPanelVisible still returns true during it; the dim is removed and the controller
     * goes back to the visibility recorded when the panel opened.
     */
    fun hideHighlightPanel() {
        if (getBinding().giftLayout.visibility == View.VISIBLE) {
            getBinding().giftLayout.animate()
                .translationY(PuiUtil.dpToPx(80).toFloat())
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            getBinding().giftLayout.visibility = View.GONE
                        } catch (e: Exception) {
                            AppLog.logException(TAG, e)
                        }
                    }
                })
                .start()
            val controlLayer = getBinding().root.findViewById<View>(R.id.controlView)
            controlLayer?.setBackgroundColor(Color.TRANSPARENT)
            getShareLogic().setControllerVisible(resumeAfterSeek)
        }
    }

    override fun getOverlayView(): View = getBinding().chatLayout

    /**
     * The controller starts muted; onResume unmutes it.
     */
    private fun initVodPlayer() {
        context?.let {
            vodPlayer = SharePlayerController.create(it)
            vodPlayer.setMuted(true)
        }
    }


    override fun getProfileImage(): GlideImageView = getBinding().productImage

    override fun showToast(msg: String) {
        getShareLogic().showMessageDialog(msg)
    }

    override fun getNameText(): TextView = getBinding().priceText

    /**
     * Acts only while the flag is false. When asked, it stops any fling and jumps to the last item
     * with a 1 px offset; the cast assumes the list uses a LinearLayoutManager.
     */
    override fun onChatScrolledToBottom(scrollToLastPosition: Boolean) {
        try {
            if (!isChatAtBottom) {
                if (scrollToLastPosition) {
                    if (chatAdapter.itemCount > 0) {
                        getBinding().productList.stopScroll()
                        val layoutManager = getBinding().productList.layoutManager as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(chatAdapter.itemCount - 1, 1)
                    }
                }
                isChatAtBottom = true
                getBinding().closeIcon.visibility = (View.GONE)
            }
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    fun isHighlightPanelVisible(): Boolean {
        return getBinding().giftLayout.visibility == View.VISIBLE
    }


    
    fun refreshChat() {
        getShareLogic().keepScreenOn(true)
    }

    
    /**
     * Null or empty highlights hide the gift icon but leave the time bar alone, so old markers
     * stay until resetPlayerState clears them.
     */
    fun updateHighlights(highlights: Highlights?) {
        setHighlightVisible(
            !(highlights == null || highlights.isEmpty())
        )
        if (highlights != null && !highlights.isEmpty())
        live11DefaultTimeBar.setHighlights(highlights)
    }

    override fun getVideoUrl(): String = viewModel.broadcastNo.orEmpty()

    override fun getBroadcastNo(): String = viewModel.broadcastNo.orEmpty()

    override fun getCountLabel(): TextView = getBinding().descText

    fun onLiveShareClick() {
        getShareLogic().onLogoClicked()
    }

    override fun getHostFragment(): Fragment = this
    
    /**
     * Seeks to 0 and starts playback regardless of the current state.
     */
    fun rewindToStart() {
        vodPlayer.seekTo(0L)
        vodPlayer.play()
    }



    /**
     * Does nothing when there is no response or no share URL.
     */
    fun shareBroadcast() {
        val value = viewModel.liveResponse.value
        val shareUrl = value?.broadcastInfo?.shareUrl ?: return
        getShareLogic().share(shareUrl)
    }


    override fun onChatScrolledUp() {
        if (isChatAtBottom) {
            isChatAtBottom = false
            getBinding().closeIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Gaining focus plays only if a start was deferred, and clears the deferral either way. Losing
     * focus mutes and rewinds to 0 without pausing.
     */
    fun onFocusChanged(hasFocused: Boolean) {
        if (hasFocused) {
            if (pendingResume) {
                vodPlayer.play()
            }
            pendingResume = false
            return
        }
        vodPlayer.setMuted(true)
        vodPlayer.seekTo(0L)
    }

    override fun getMessageText(): TextView = getBinding().headerTitle

    override fun getChatCard(): CardView = getBinding().couponCard

    /**
     * Recent chats go straight to the list; each replay item is stored under its positionKey,
     * which onProgress looks up by whole second, so an item with the same key replaces the earlier
     * one.
     */
    fun loadReplayContents(replayContents: ReplayContents) {
        replayContents.recentChats?.let {
            getShareLogic().addChats(it)
        }
            replayContents.replayContents?.forEach { content ->
                viewModel.extras[content.positionKey] = content
            }
    }



    /**
     * Tablets use the default resize and phones pass true, as in setupLayoutListener.
     */
    private fun updateShareLayout() {
        if (!isAdded) return
        if (LayoutUtil.isTablet(Intro.instance)) {
            getShareLogic().resizePlayer(chatCard, getBinding().buttonBar)
            return
        }
        getShareLogic().resizePlayer(chatCard, getBinding().buttonBar, true)
    }
    
    /**
     * Pauses, lets the screen sleep and disconnects the socket connection.
     */
    fun pausePlayback() {
        vodPlayer.pausePlayback()
        getShareLogic().keepScreenOn(false)
        viewModel.disconnectStomp()
        if (Live11Manager.isFragmentAttached()) {
            vodPlayer.pausePlayback()
        }
    }

    override fun getChatAdapter(): ChatAdapter = chatAdapter

    /**
     * If the URL is already the player's host, playback just resumes. Otherwise a callback is
     * built and the player is switched to a looping, non-live source for this URL.
     */
    fun playVod(playbackUrl: String, isPlayWhenReadyWhenInit: Boolean) {
        try {
            viewModel.loading.value = false
            if (playbackUrl == vodPlayer.getHostUrl()) {
                vodPlayer.play()
                return
            }
            // A start without play-when-ready is remembered so onFocusChanged can play it later.
            if (!isPlayWhenReadyWhenInit) {
                pendingResume = true
            }
            val sharePlayerLayout = getBinding().vodPlayer

            val playerCallback =  object : ShareExoPlayerUtil.PlayerCallback {
                // Hides the loading animation, pauses whenever Live11Manager reports an attached
                // fragment, and after a pause tap logs one play click for the current page.
                override fun onTimeUpdate(positionMs: Long) {
                    try {
                        if (binding != null) {
                            getBinding().reactionAnimation.visibility = View.GONE
                            if (Live11Manager.isFragmentAttached()) {
                                vodPlayer.pausePlayback()
                            }
                            if (isPausedByUser && !isPaused) {
                                isPausedByUser = false
                                if (Live11Manager.isCurrentFragment(this@Live11VodFragment)) {
                                    Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.btn")
                                        ?.let { l ->
                                            l.putStringField(
                                                Log20BodyField.BTN_NAME,
                                                "재생"
                                            )
                                            TrackingData.from(l).track(getBinding().vodPlayer)
                                        }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }

                override fun onComplete() {
                }

                // The reaction animation, also returned by getLoadingAnimation, shows until the
                // first time or progress update.
                override fun onPrepared() {
                    try {
                        binding?.let {
                            it.reactionAnimation.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        AppLog.logWarning(TAG, e)
                    }
                }

                // Portrait video with a height-to-width ratio of 1.5 or more fills the view:
                // 1080x1920 gives 1.78 and zooms, while 1080x1440 gives 1.33 and fits. Landscape
                // and square video always fit.
                override fun onVideoSizeChanged(
                    info: ShareExoPlayerUtil.VideoInfo,
                    width: Int, height: Int, rotation: Int, pixelRatio: Float
                ) {
                    try {
                        if (binding == null) return
                        if (width < height) {
                            val ratio = height.toFloat() / width
                            if (ratio >= 1.5f) {
                                info.baseSharePlayerLayout.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            } else {
                                info.baseSharePlayerLayout.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            }
                        } else {
                            info.baseSharePlayerLayout.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        }
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }

                override fun onProgress(positionMs: Long, durationMs: Long, percent: Int, bufferedMs: Long) {
                    try {
                        if (binding == null) return
                        getBinding().reactionAnimation.visibility = View.GONE
                        // Integer division by 1000: 61500 ms is second 61, and later callbacks in
                        // the same second return at the next check.
                        val currentSecond = (positionMs / 1000).toInt()
                        if (lastPlaybackSecond == currentSecond) return

                        lastPlaybackSecond = currentSecond
                        val hasExtras = viewModel.extras.containsKey(currentSecond)

                        // Cached extras for this second are replayed: their chats are added and
                        // one alert is shown.
                        if (hasExtras) {
                            viewModel.extras[currentSecond]
                                ?.chatEvents
                                ?.let(getShareLogic()::addChats)

                            viewModel.extras[currentSecond]
                                ?.alertEvents
                                ?.let { events ->
                                    var best: AlertModel? = null
                                    // Keeps the alert with the highest priority, null counting as
                                    // 0; on a tie the later alert wins, because the earlier one is
                                    // kept only when strictly higher.
                                    for (alert in events) {
                                        best = when {
                                            best == null -> alert
                                            (best.priority ?: 0) > (alert.priority ?: 0) -> best
                                            else -> alert
                                        }
                                    }
                                    best?.let(getShareLogic()::showAlert)
                                }
                        } else if (lastSyncedSecond != currentSecond && !chatPaused) {
                            lastSyncedSecond = currentSecond
                            viewModel.loadReplay(currentSecond, pendingSeek)
                            pendingSeek = true
                        }
                    } catch (e: Exception) {
                        AppLog.logWarning(TAG, e)
                    }
                }

                // onPause sets isPaused before pausing the player, so only pauses made while
                // resumed are counted as taps and logged.
                override fun onPaused() {
                    try {
                        if (!isPaused) {
                            isPausedByUser = true
                            if (Live11Manager.isCurrentFragment(this@Live11VodFragment)) {
                                Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.btn")
                                    ?.let { l ->
                                        l.putStringField(
                                            Log20BodyField.BTN_NAME,
                                            "일시정지"
                                        )
                                        TrackingData.from(l).track(getBinding().vodPlayer)
                                    }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }

                override fun onPlaybackChanged(info: ShareExoPlayerUtil.VideoInfo?, isVisible: Boolean) {
                    AppLog.logDebug(TAG, "onControllerVisibilityChange isVisible = $isVisible")
                }

            }

            // Defaults set before switching hosts; onVideoSizeChanged may change the resize mode
            // once the size is known.
            sharePlayerLayout.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            sharePlayerLayout.playerView.useController = true
            val videoInfo = ShareExoPlayerUtil.VideoInfo(
                sharePlayerLayout,
                playbackUrl,
                isLoop = true,
                pagerPosition = 0,
                isLive = false,
                callback = playerCallback,
                isPlayWhenReadyWhenInit = isPlayWhenReadyWhenInit
            )
            vodPlayer.switchHost(videoInfo)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }
    /**
     * The refresh runs through the gate, so a burst of changes leads to one scheduled resize.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        throttler.scheduleUpdate {
            refreshOnConfigChange()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // vodPlayer is lateinit and is set only when a context is available. It is created with
        // each view, because onDestroyView releases it.
        initVodPlayer()
        // Inflated with each view, so getBinding works from here on. onCreateView returns this
        // root and onDestroyView sets the binding to null.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live11_vod, container, false)
        // Lets data-binding expressions observe LiveData from the layout.
        getBinding().lifecycleOwner = this
        getBinding().setLive11Fragment(this)
        getBinding().setLive11ViewModel(viewModel)
        // Must run before the following calls, because it creates the share logic that they read
        // through getShareLogic.
        setupLayoutListener()
        observeLiveData()
        assignChatAdapter()
        initChatSubscriptions()
        // The cast throws if exo_progress is not a Live11DefaultTimeBar; setupTimeBar and
        // updateHighlights need this field set.
        live11DefaultTimeBar = getBinding().root.findViewById<View>(R.id.exo_progress) as Live11DefaultTimeBar
        setupTimeBar()
        return getBinding().root
    }
    /**
     * Exceptions from stopping are logged so the binding is still cleared and super is still
     * called.
     */
    override fun onDestroyView() {
        try {
            throttler.cancelPending()
            stopVodPlayback()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
        binding = null
        super.onDestroyView()
    }
    /**
     * isPaused is set first so the player's onPaused callback does not log a user pause; the share
     * logic is released after the player is paused and muted.
     */
    override fun onPause() {
        try {
            isPaused = true
            getShareLogic().updateSystemBars(false)
            pausePlayback()
            vodPlayer.setMuted(true)
            getShareLogic().release()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
        super.onPause()
    }

    /**
     * resumeIfReady calls setBroadcastUrl with the current URL, which resets player state and
     * requests live info again; the response then leads to playVod, which resumes when the URL
     * matches the current host.
     */
    override fun onResume() {
        super.onResume()
        try {
            val shareLogic = getShareLogic()
            shareLogic.keepScreenOn(true)
            shareLogic.updateSystemBars(true)
            resumeIfReady()
            vodPlayer.setMuted(false)
            getBinding().fullscreenButton.isSelected = false
            isPaused = false
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * isViewCreated must be true before setBroadcastUrl, or the live-info request is skipped; the
     * fallback URL is used when none was set earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        Live11Manager.attachContentToCollapsingView()
        broadcastUrl?.let {
            setBroadcastUrl(it)
        }?:run {
            setBroadcastUrl(fallbackUrl)
        }
        getShareLogic().updateAccessibility()
        vodPlayer.setMuted(true)
    }
    override fun getPlayer(): Player? = null



    override fun getHeartContainer(): HeartContainerView = getBinding().heartContainer

    /**
     * Re-applies the stored URL, which resets state and requests live info; nothing happens before
     * the view exists or when no URL is stored.
     */
    fun resumeIfReady() {
        if (isViewCreated) {
            broadcastUrl?.let { setBroadcastUrl(it) }
        }
    }

    val playView: View
        get() = getBinding().root

    /**
     * Before the view exists the URL is only stored and onViewCreated requests it later; a null
     * URL is stored but never requested.
     */
    fun setBroadcastUrl(url: String?) {
        broadcastUrl?.let {
            resetPlayerState()
        }
        broadcastUrl = url
        if (isViewCreated && url != null) {
            viewModel.requestLiveInfo(url)
        }
    }


    /**
     * Clears the shared overlay state, closes the highlight panel and removes all time-bar markers
     * before a new request.
     */
    fun resetPlayerState() {
        positionTimestamp = 0
        getShareLogic().clear()
        hideHighlightPanel()
        live11DefaultTimeBar.setHighlights(null)
    }
    override fun getHeartOverlay(): HeartContainerView = getBinding().reactionContainer

    /**
     * Matches by identity, so only the same instance given to the adapter is found; the pager then
     * scrolls to it over 200 ms.
     */
    fun scrollToHighlight(highlightItem: HighlightsItem) {
        if (getBinding().giftLayout.visibility == View.VISIBLE) {
            val pager = getBinding().chatPager
            val parent = pager.adapter
            if (parent is HighlightsAdapter) {
                val adapter = parent
                val count = adapter.itemCount
                for (i in 0 until count) {
                    if (adapter.getItem(i) === highlightItem) {
                        pager.smoothScrollToPage(i, 200L)
                        return
                    }
                }
            }
        }
    }
    override fun getInputField(): EditText? = null


    /**
     * Each item is logged once, through its own sendImpression flag; position L2 is 1-based, so
     * page 0 logs 1. The cast assumes the pager holds a HighlightsAdapter.
     */
    fun sendHighlightImpression(position: Int) {
        val adapter = getBinding().chatPager.adapter
        if (adapter != null) {
            val item = (adapter as HighlightsAdapter).getItem(position)
            if (!item.sendImpression) {
                item.sendImpression = true
                val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11_vod_highlight.layer")
                if (log != null) {
                    log.putIntField(Log20BodyField.POSITION_L1, 1)
                    log.putIntField(Log20BodyField.POSITION_L2, position + 1)
                    TrackingData.from(log).track(getBinding().chatPager)
                }
            }
        }
    }


    /**
     * Must be called before onCreateView to affect the background.
     */
    fun setAccentColor(y: String) {
        accentColor = y
    }


    /**
     * Must be called before onViewCreated to be used.
     */
    fun setFallbackUrl(x: String) {
        fallbackUrl = x
    }

    override fun getChatList(): RecyclerView = getBinding().productList

    override fun getSendView(): View? = null

    
    /**
     * The listener is kept in a field and registered on the time bar.
     */
    fun setupTimeBar() {
        val listener: Live11DefaultTimeBar.HighlightsListener =
            object : Live11DefaultTimeBar.HighlightsListener {
                override fun onScrubStop(
                    timeBar: TimeBar,
                    position: Long
                ) {
                    // Ending a scrub lets replay loading resume, removes the thumbnail and
                    // restores the controller visibility recorded at scrub start.
                    resetChatState()
                    clearHighlightSelection()
                    getShareLogic().setControllerVisible(resumeAfterSeek)
                    val positionText = getBinding().root.findViewById<TextView>(R.id.exo_position)
                    positionText?.setTypeface(null, Typeface.NORMAL)
                }

                override fun onScrubStart(
                    timeBar: TimeBar,
                    position: Long
                ) {
                    // Only with highlights is the controller's visibility recorded, with auto-hide
                    // turned off if it was hidden so the markers stay reachable.
                    if ((viewModel.highlights.value?.size ?: 0) > 0) {
                        resumeAfterSeek = getShareLogic().isControllerVisible()
                        if (!resumeAfterSeek) getShareLogic().setAutoHide(false)
                    }
                    val positionText = getBinding().root.findViewById<TextView>(R.id.exo_position)
                    positionText?.setTypeface(null, Typeface.BOLD)
                    // Pauses replay requests until the scrub ends.
                    markChatStarted()
                    TrackingData.from(
                        Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.bar")
                    ).track(live11DefaultTimeBar)
                }

                override fun onScrubMove(
                    timeBar: TimeBar,
                    position: Long
                ) {
                    // Seeks during a scrub only on Android 10 and later, at most once per 500 ms
                    // and never while buffering: moves at 0, 300 and 600 ms seek at 0 and 600.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val now = System.currentTimeMillis()
                        if (now - lastScrubTime > 500) {
                            lastScrubTime = now
                            if (!vodPlayer.isBuffering()) {
                                vodPlayer.seekTo(position)
                                clearChatAndReplay()
                            }
                        }
                    }
                }

                override fun onHighlightUnselected(
                    timeBar: TimeBar,
                    position: Long
                ) {
                    clearHighlightSelection()
                }

                override fun onHighlightSelected(
                    timeBar: TimeBar,
                    position: Long,
                    highlightItem: HighlightsItem,
                    circlePosX: Float
                ) {
                    // Selecting the item already shown only moves the card to the new circle
                    // position, with the same formula as bindHighlightThumb.
                    val prefSelected = selectedHighlight == highlightItem
                    if (!prefSelected) {
                        // When the panel is open, the pager scrolls to the item instead of showing
                        // a thumbnail.
                        if (getBinding().giftLayout.visibility == View.VISIBLE) {
                            scrollToHighlight(highlightItem)
                        } else {
                            showHighlightThumbnail(highlightItem, circlePosX)
                            TrackingData.from(
                                Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.highlight_tag")
                            ).track(getBinding().productCard)
                        }
                        selectedHighlight = highlightItem
                        // Each new selection gives a 50 ms vibration.
                        vibrateDevice(50)
                    } else {
                        val viewBinding = getBinding()
                        viewBinding.productCard.x = max(
                            circlePosX + PuiUtil.dpToPx(48) - viewBinding.bannerImage.width / 2,
                            PuiUtil.dpToPx(16).toFloat()
                        )
                    }
                }

                // Clearing isSelected stops a thumbnail load still running from showing its image.
                fun clearHighlightSelection() {
                    getBinding().overlayLayout.visibility = View.INVISIBLE
                    getBinding().bannerImage.visibility = View.INVISIBLE
                    getBinding().bannerImage.isSelected = false
                    selectedHighlight = null
                }
            }
        highlightsListener = listener
        live11DefaultTimeBar.setHighlightsListener(listener)
    }

    /**
     * Closing collapses the outer container through Live11Manager.
     */
    fun onCloseClick() {
        Live11Manager.collapseOuterContainer()
    }

    fun setShareLogic(logic: Live11ShareLogic) {
        this.live11ShareLogic = logic
    }

    override fun getStatus(): LottieAnimationView? {
        return null
    }

    companion object {

        private const val TAG = "Live11VodFragment"

    }

    override fun getAlarmSettingView(): View = getBinding().profileImage

    override fun getAlarmTooltipView(): View = getBinding().contentGroup

    override fun getBannerImage(): GlideImageView = getBinding().sellerImage

    override fun getBigBoardCollapseButton(): View = getBinding().thumbnail

    override fun getBigBoardExpandButton(): View = getBinding().subtitle

    override fun getBigBoardPager(): ViewPager2 = getBinding().bannerPager

    override fun getBigBoardView(): View = getBinding().topContainer

    override fun getContentLayout(): View = getBinding().bottomLayout

    override fun getCouponButton(): View = getBinding().rankCard

    override fun getFocusModeArea(): View = getBinding().popupDim

    override fun getFooterView(): View? = null

    override fun getFullControlView(): View = getBinding().chatLayout

    override fun getInputBackground(): View? = null

    override fun getLiveBadgeView(): LottieAnimationView? = null

    override fun getLogoView(): LottieAnimationView = getBinding().heartAnimation

    override fun getMoreButton(): View = getBinding().playButton

    override fun getNoticeView(): View = getBinding().followButton

    override fun getPipControlView(): View? = null

    override fun getProductButton(): View = getBinding().footerLayout

    override fun getProductCountText(): TextView = getBinding().ctaText

    override fun getProductPager(): ViewPager2 = getBinding().tabPager

    override fun getRootLayout(): View = getBinding().root

    override fun getScrollDownButton(): View = getBinding().closeIcon

    override fun getShareButton(): View = getBinding().muteButton

    override fun getSharePlayerLayout(): BaseSharePlayerLayout = getBinding().vodPlayer

    override fun getShowHostNameView(): TextView = getBinding().reactionCountText

    override fun getShowHostPager(): ViewPager2 = getBinding().rankPager

    override fun getShowHostView(): View = getBinding().reactionBar

    override fun getStateAnimationView(): LottieAnimationView = getBinding().likeAnimation

    override fun getStateSubtitleView(): TextView = getBinding().countText

    override fun getStateTitleView(): TextView = getBinding().nameText

    override fun getStateView(): View = getBinding().infoLayout

    override fun getSubtitleText(): TextView = getBinding().scoreText

    override fun getTitleContainer(): View = getBinding().popupLayout

    override fun getTitleGuideView(): View = getBinding().controlBar

    override fun getViewModel(): Live11ViewModel = viewModel

    override fun getViewerCountText(): View = getBinding().popupText

    /**
     * Hides the big board through the share logic.
     */
    override fun hideKeyboard() {
        getShareLogic().hideBigBoard()
    }

    override fun isChatAtBottom(): Boolean = isChatAtBottom

    /**
     * Enters PIP mode through the share logic.
     */
    override fun prepareForPip() {
        getShareLogic().enterPipMode()
    }
}
