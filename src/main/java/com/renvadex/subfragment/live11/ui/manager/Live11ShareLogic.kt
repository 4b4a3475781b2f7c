/*
 * Drives the live-broadcast overlay from view-model state. observeViewModel routes each LiveData
 * update (chat, likes, products, alerts, banners, notices, pins, show hosts, effects, channel) to
 * a method that toggles views, rebinds pager adapters and sends impression logs.
 * initClickListeners, initPipButtons and initChatList wire user taps, which open dialogs, change
 * alarm state or hand URLs to AppManager. Three repeating Rx timers auto-advance the big-board,
 * product and show-host pagers. The product and show-host timers are held in fields and disposed
 * by release; the big-board timer is handed to the view model's addDisposable.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.Live11Binding2
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.AppGlobals.DisplayInfo
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.intro.Intro
import com.renvadex.keypad.KeyPadManager
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.manager.AppManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.common.smoothScrollToPage
import com.renvadex.subfragment.live11.enums.HeartType
import com.renvadex.subfragment.live11.models.AlarmState
import com.renvadex.subfragment.live11.models.AlertModel
import com.renvadex.subfragment.live11.models.BigBoardModel
import com.renvadex.subfragment.live11.models.ChannelModel
import com.renvadex.subfragment.live11.models.Chat
import com.renvadex.subfragment.live11.models.ChatListModel
import com.renvadex.subfragment.live11.models.CouponModel
import com.renvadex.subfragment.live11.models.EffectModel
import com.renvadex.subfragment.live11.models.KickUserModel
import com.renvadex.subfragment.live11.models.LikesModel
import com.renvadex.subfragment.live11.models.LiveCompleteModel
import com.renvadex.subfragment.live11.models.LiveStartModel
import com.renvadex.subfragment.live11.models.NoticeModel
import com.renvadex.subfragment.live11.models.Pin
import com.renvadex.subfragment.live11.models.PinMessage
import com.renvadex.subfragment.live11.models.PrepareEffectModel
import com.renvadex.subfragment.live11.models.Product
import com.renvadex.subfragment.live11.models.RegularBannerModel
import com.renvadex.subfragment.live11.models.SetProductsModel
import com.renvadex.subfragment.live11.models.ShowHostItemModel
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.models.ViewCountModel
import com.renvadex.subfragment.live11.ui.adapter.BigBoardAdapter
import com.renvadex.subfragment.live11.ui.adapter.ChatAdapter
import com.renvadex.subfragment.live11.ui.adapter.ProductAdapter
import com.renvadex.subfragment.live11.ui.adapter.ProductSlideAdapter
import com.renvadex.subfragment.live11.ui.adapter.ShowHostSlideAdapter
import com.renvadex.subfragment.live11.ui.dialog.NoticeDialog
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.subfragment.live11.ui.fragment.Live11FragmentViews
import com.renvadex.subfragment.live11.ui.listener.Live11ActionListener
import com.renvadex.subfragment.live11.ui.transformer.DepthPageTransformer
import com.renvadex.subfragment.live11.ui.transformer.AlphaPageTransformer
import com.renvadex.subfragment.live11.ui.view.AlphaMovieView
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.util.LiveAlarmHelper
import com.renvadex.util.ConfirmDialog
import com.renvadex.util.IntroUtil
import com.renvadex.util.AppLog
import com.renvadex.util.EdgeArea
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StatusBarArea
import com.renvadex.util.ViewUtil
import com.renvadex.util.setMarginAll
import com.renvadex.util.setMargins4
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import androidx.media3.ui.AspectRatioFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the fragment's view accessors plus the handles it must cancel later: alert runnables
 * posted on the message view, two interval subscriptions and the product bottom sheet. Rx timers
 * switch to AndroidSchedulers.mainThread() before touching views, so all view work stays on the
 * main thread.
 */
class Live11ShareLogic(private var fragment: Live11FragmentViews) {

    /**
     * Set by showProductDialog so that dismissProductDialog, enterPipMode and seekTo can close the
     * sheet; it is null when no sheet has been opened or after dismissal.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The runnable that showAlert posts to fade the alert out. updateAlert removes it before
     * showing a newer alert, so an old timeout cannot hide the new alert early.
     */
    private var hideAlertRunnable: Runnable? = null
    /**
     * The runnable that updateAlert queues to show the next alert after the current one has faded.
     * It is also removed when yet another alert arrives within that 200 ms gap, so only the latest
     * alert is shown.
     */
    private var pendingAlertRunnable: Runnable? = null
    /**
     * Interval subscription that rotates show-host pages. onShowHostChanged treats non-null and
     * not disposed as "rotation running" and skips starting a second timer.
     */
    private var showHostTimer: Disposable? = null
    /**
     * Same role for the product pager: updateProducts starts a timer only when this is null or
     * disposed, and release disposes and clears it.
     */
    private var productTimer: Disposable? = null
    var isBlocked = false
    /**
     * The elapsedRealtime suffix makes the tag passed to setDefaultStates and restoreForTag differ
     * between instances created at different milliseconds.
     */
    private val logTag = "Live11ShareLogic" + SystemClock.elapsedRealtime()
    /**
     * Used here for heart effects only: spawnHeart for likes, addHeart for appended like texts,
     * and clearViews in release.
     */
    private val chatController = HeartEffectManager(fragment)
    /**
     * Used here for coupon binding, coupon clicks, hiding the coupon and disposing its own timer
     * in release.
     */
    private val scrollHelper = Live11CouponManager(fragment)
    private val viewModel: Live11ViewModel = fragment.getViewModel()

    // 9:16 portrait video ratio
    private val aspectRatio = 0.5625f

    /**
     * Wires every tap target on the overlay. The empty listener on the big board still makes that
     * view clickable, so taps on it are consumed there instead of reaching views behind it.
     */
    fun initClickListeners() {
        fragment.getBigBoardView().setOnClickListener { onEmptyClick(it) }
        fragment.getBigBoardCollapseButton().setOnClickListener { onBigBoardCollapse(it) }
        fragment.getBigBoardExpandButton().setOnClickListener { onBigBoardExpand(it) }
        fragment.getProductButton().setOnClickListener { onProductClicked(it) }
        fragment.getShowHostView().setOnClickListener { onHostProfileClicked(it) }
        fragment.getBannerView().setOnClickListener { onBannerClicked(it) }
        fragment.getFocusModeArea().setOnClickListener { onFocusModeClicked(it) }
        // Hides the like animation once it finishes; sendLike and addLike make it visible again
        // before each replay.
        fragment.getLikeAnimation().addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fragment.getLikeAnimation().visibility = View.GONE
            }
        })
        // The input field and send view come from nullable getters, so these listeners are
        // attached only when those views exist.
        fragment.getInputField()?.setOnEditorActionListener { textView, actionId, keyEvent ->
            onEditorAction(textView, actionId, keyEvent)
        }
        fragment.getSendView()?.setOnClickListener { sendChat() }
        fragment.getCouponButton().setOnClickListener { onSettingsClicked(it) }
        fragment.getProfileImage().setOnClickListener { onAlarmRegisterClicked(it) }
        fragment.getNameText().setOnClickListener { onChannelClicked(it) }
    }

    /**
     * Replays the live badge, logo and status animations every 10 s; the first tick comes after 10
     * s, not immediately. The subscription is returned without being stored, so the caller owns
     * its disposal.
     */
    fun startAnimationRefresh(): Disposable {
        return Observable.interval(10000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshAnimations(it) }
    }

    /**
     * Black status and navigation bars are applied only in full screen while Live11Manager reports
     * no attached fragment, and only outside landscape; in landscape nothing is changed. Every
     * other case restores the state registered under logTag. Without an activity the call does
     * nothing.
     */
    fun updateSystemBars(isFullScreen: Boolean) {
        val isMulti = isFullScreen && !Live11Manager.isFragmentAttached()
        if (fragment.getHostFragment().activity != null) {
            if (isMulti) {
                if (fragment.getHostFragment().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    IntroUtil.systemBarCompat.setDefaultStates(
                        StatusBarArea.NotExpandEdge(Color.BLACK, true),
                        EdgeArea.NotExpandColorEdge(Color.BLACK, true),
                        logTag
                    )
                }
            } else {
                IntroUtil.systemBarCompat.restoreForTag(logTag)
            }
        }
    }

    /**
     * Offers the nickname page only when the user info carries a non-empty change URL; otherwise
     * no dialog appears.
     */
    fun showNicknameDialog() {
        val nicknameChangeUrl = viewModel.liveResponse.value?.userInfo?.nicknameChangeUrl
        if (nicknameChangeUrl != null && nicknameChangeUrl.isNotEmpty()) {
            showConfirmDialog("", "닉네임 설정이 필요한 서비스입니다.\n설정 하시겠습니까?") {
                openNicknameSettings(nicknameChangeUrl)
            }
        }
    }

    /**
     * Resets the alert to transparent at its rest position, then fades it in over 200 ms while
     * sliding it left by alertShowOffset. ViewPropertyAnimator starts by itself on the next frame,
     * so no start() call is needed. The background is tinted in SRC mode with the model's
     * background colour, using BlendModeColorFilter from Android Q and PorterDuffColorFilter
     * before that.
     */
    fun showAlert(alertModel: AlertModel) {
        val hyperScript = fragment.getMessageText()
        hyperScript.translationX = 0f
        hyperScript.alpha = 0f
        hyperScript.animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .alpha(1f)
            .translationX(-Mobile11stApplication.alertShowOffset.toFloat())
            .setDuration(200L)

        hyperScript.background?.let {
            val filter: ColorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter(alertModel.getTextBgColor(), BlendMode.SRC)
            } else {
                PorterDuffColorFilter(alertModel.getTextBgColor(), PorterDuff.Mode.SRC)
            }
            it.colorFilter = filter
        }

        val runnable = Runnable { hideAlertView() }
        hideAlertRunnable = runnable
        // The hide delay comes from the model and defaults to 3000 ms when absent. For example, a
        // duration of 5000 keeps the alert up for 5 s from the start of the entry animation.
        hyperScript.postDelayed(runnable, alertModel.duration ?: 3000L)
    }

    /**
     * Fades the alert out and slides it to alertHideOffset over 200 ms. It runs from the runnable
     * that showAlert posts.
     */
    private fun hideAlertView() {
        try {
            fragment.getMessageText().animate()
                .setInterpolator(AccelerateDecelerateInterpolator())
                .alpha(0f)
                .translationX(-Mobile11stApplication.alertHideOffset.toFloat())
                .setDuration(200L)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Negative-button handler for showTwoButtonDialog; a failure during dismiss is logged instead
     * of thrown.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Also cancels any running animation on the coupon button, so focus mode and clear leave no
     * animation playing while the board is hidden.
     */
    fun hideBigBoard() {
        fragment.getCouponButton().animation?.cancel()
        fragment.getBigBoardView().visibility = View.GONE
        fragment.getBigBoardExpandButton().visibility = View.GONE
    }

    /**
     * Requires the current big-board model to be visible with at least one item. A collapsed board
     * shows only the expand button. Otherwise the board is raised above its siblings and an
     * impression is logged each time it is shown, with no once-only flag.
     */
    fun showBigBoard() {
        val bigBoard = viewModel.bigBoard.value
        if (bigBoard != null && bigBoard.visible == true && (bigBoard.items?.size ?: 0) > 0) {
            if (bigBoard.isCollapse) {
                fragment.getBigBoardView().visibility = View.GONE
                fragment.getBigBoardExpandButton().visibility = View.VISIBLE
                return
            }

            fragment.getBigBoardView().visibility = View.VISIBLE
            fragment.getBigBoardView().bringToFront()
            fragment.getBigBoardExpandButton().visibility = View.GONE

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("impression.broadcasting_coupon.big_banner")).send(fragment.getBigBoardView())
        }
    }

    /**
     * The reference is cleared even when dismiss throws, so a later call with no sheet open does
     * nothing.
     */
    fun dismissProductDialog() {
        val dialog = bottomSheetDialog
        if (dialog != null) {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                AppLog.error("Live11ShareLogic", e)
            }
            bottomSheetDialog = null
        }
    }

    /**
     * The tooltip hides itself 2 s later through hideStatusView. Timer errors are logged as
     * warnings.
     */
    fun showAlarmTooltip() {
        fragment.getAlarmTooltipView().visibility = View.VISIBLE
        val disposable = Single.timer(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideStatusView()
            }, {
                AppLog.warning("Live11ShareLogic", it)
            })
        viewModel.addDisposable(disposable)
    }

    /**
     * Fading edges start off and turn on at the first scroll where the list can move in either
     * direction, so a short list shows none. Scroll callbacks fired while items animate are
     * ignored. Reaching the bottom reports onChatScrolledToBottom(false); a user drag above the
     * bottom reports onChatScrolledUp. The adapter's action callback toggles focus mode as if
     * clicked.
     */
    fun initChatList(): ChatAdapter {
        fragment.getChatList().let {
            it.setVerticalFadingEdgeEnabled(false)
            it.itemAnimator = DefaultItemAnimator()
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    try {
                        if (!recyclerView.isVerticalFadingEdgeEnabled &&
                            (recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1))
                        ) {
                            recyclerView.setVerticalFadingEdgeEnabled(true)
                        }
                        if (!recyclerView.isAnimating) {
                            // canScrollVertically(1) returning false means the list cannot move
                            // further down, that is, it is at the bottom.
                            if (!recyclerView.canScrollVertically(1)) {
                                fragment.onChatScrolledToBottom(false)
                                return
                            }
                            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                fragment.onChatScrolledUp()
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.error("Live11ShareLogic", e)
                    }
                }
            })
        }

        fragment.getScrollDownButton().setOnClickListener { onChatMoreClicked(it) }

        val adapter = ChatAdapter(object : Live11ActionListener {
            override fun onAction() {
                try {
                    toggleFocusMode(true)
                } catch (e: Exception) {
                    AppLog.error("Live11ShareLogic", e)
                }
            }
        })
        fragment.getChatList().adapter = adapter
        return adapter
    }

    /**
     * The positive button runs the listener before dismissing (onDialogConfirm); the negative
     * button only dismisses. Nothing is shown when the host fragment has no activity.
     */
    fun showTwoButtonDialog(message: String, subMessage: String, buttonString: String, confirmListener: () -> Unit) {
        val activity = fragment.getHostFragment().activity ?: return
        val dialog = ConfirmDialog(activity)
        dialog.setMessage(message)
        dialog.subMessage = subMessage
        dialog.setPositiveButton(buttonString) { d: DialogInterface, i: Int -> onDialogConfirm(confirmListener, d, i) }
        dialog.setNegativeButton("취소") { d: DialogInterface, i: Int -> dismissDialog(d, i) }
        dialog.setCancelable(true)
        dialog.setLayoutRes(R.layout.layout_live11_alert_dialog)
        dialog.show()
    }

    /**
     * Wires the picture-in-picture controls: the more button and the close view.
     */
    fun initPipButtons() {
        fragment.getMoreButton().setOnClickListener { onMoreClicked(it) }
        fragment.getCloseView().setOnClickListener { onPipCloseClicked(it) }
    }

    /**
     * Fixes the positive label and forwards to showTwoButtonDialog; the nickname and login prompts
     * go through here.
     */
    fun showConfirmDialog(message: String, subMessage: String, confirmListener: () -> Unit) {
        showTwoButtonDialog(message, subMessage, "확인", confirmListener)
    }

    /**
     * The show-host and product pagers fade between pages and the big board uses a depth
     * transition. Each pager keeps one page offscreen on either side. The big board is then sized
     * for the current screen width.
     */
    fun initPagers() {
        val showHostPager = fragment.getShowHostPager()
        showHostPager.setPageTransformer(AlphaPageTransformer())
        showHostPager.offscreenPageLimit = 1
        val productPager = fragment.getProductPager()
        productPager.setPageTransformer(AlphaPageTransformer())
        productPager.offscreenPageLimit = 1
        val bigBoardPager = fragment.getBigBoardPager()
        bigBoardPager.setPageTransformer(DepthPageTransformer())
        bigBoardPager.offscreenPageLimit = 1
        resizeBigBoard()
    }

    /**
     * Preselects the show host currently held by the view model. With several equal items the last
     * matching index wins; with no match, position 0 is used. The click log carries the selected
     * host's name.
     */
    fun showShowHostDialog(v: View) {
        val list = viewModel.showHost.value?.list
        if (list != null) {
            var enablePosition = 0
            for ((index, item) in list.withIndex()) {
                if (item == viewModel.showHostItem.value) {
                    enablePosition = index
                }
            }

            ShowHostDialog.show(fragment.getHostFragment().context, list, enablePosition)

            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.profile")?.apply {
                putStringField(Log20BodyField.BTN_NAME, viewModel.showHostItem.value?.name)
            }
            TrackingData.from(log).send(v)
        }
    }

    // Focus mode hides the overlay view
    fun isFocusModeOn() = fragment.getOverlayView().visibility == View.GONE

    /**
     * The defaults are fixed prompts, while onAlarmClicked passes string resources instead.
     * Confirming starts the login flow through requestLogin.
     */
    fun showLoginDialog(
        message: String = "로그인 후 시청하세요",
        subMessage: String = "채팅 참여 및 쿠폰발급을 위해\n로그인을 진행하세요~!"
    ) {
        showConfirmDialog(message, subMessage) {
            requestLogin()
        }
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window; without an activity the call is
     * ignored.
     */
    fun keepScreenOn(keepOn: Boolean) {
        fragment.getHostFragment().activity?.let { activity ->
            if (keepOn) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Shows a single-button dialog with an empty title and the text in the sub-message slot.
     */
    fun showMessageDialog(message: String) {
        showAlertDialog("", message)
    }

    /**
     * A null or empty title or subtitle hides its view rather than showing it blank. A non-null
     * resId plays that animation. A non-null placeholder URL starts looping placeholder video,
     * although playPlaceholder ignores an empty URL.
     */
    fun showState(
        resId: Int?,
        titleText: String?,
        subTitleText: String?,
        placeholderText: String?
    ) {
        try {
            fragment.getStateView().visibility = View.VISIBLE

            if (!titleText.isNullOrEmpty()) {
                fragment.getStateTitleView().visibility = View.VISIBLE
                fragment.getStateTitleView().text = titleText
            } else {
                fragment.getStateTitleView().visibility = View.GONE
            }

            if (!subTitleText.isNullOrEmpty()) {
                fragment.getStateSubtitleView().visibility = View.VISIBLE
                fragment.getStateSubtitleView().text = subTitleText
            } else {
                fragment.getStateSubtitleView().visibility = View.GONE
            }

            resId?.let {
                fragment.getStateAnimationView().run {
                    setAnimation(it)
                    playAnimation()
                }
            }

            placeholderText?.let {
                playPlaceholder(it)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Single-button dialog; the button dismisses first and then runs the optional listener.
     * Nothing is shown without an activity.
     */
    fun showAlertDialog(message: String, subMessage: String, confirmListener: (() -> Unit)? = null) {
        val activity = fragment.getHostFragment().activity ?: return
        val dialog = ConfirmDialog(activity)
        dialog.setMessage(message)
        dialog.subMessage = subMessage
        dialog.setPositiveButton("확인") { d: DialogInterface, i: Int ->
            onConfirmClicked(confirmListener, d, i)
        }
        dialog.setLayoutRes(R.layout.layout_live11_alert_dialog)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * The outer container is collapsed even when the URL is null or empty, so this also works as a
     * plain close.
     */
    fun openUrlAndClose(url: String?) {
        if (url != null && url.isNotEmpty()) {
            AppManager.getInstance().openUrl(url)
        }
        Live11Manager.collapseOuterContainer()
    }

    /**
     * Unlike openUrlAndClose, a null or empty URL does nothing, and expandPip is called only after
     * a URL was opened.
     */
    fun openUrlAndMinimize(url: String?) {
        if (url != null && url.isNotEmpty()) {
            AppManager.getInstance().openUrl(url)
            Live11Manager.expandPip()
        }
    }

    /**
     * The dialog opens only when the notice has a popup body, yet the click is logged in every
     * case. NoticeDialog is given the view model, not the passed notice.
     */
    fun showNoticeDialog(notice: NoticeModel) {
        try {
            if (notice.popupBody != null) {
                NoticeDialog.INSTANCE.show(fragment.getHostFragment().context, viewModel)
            }

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.notice")).send(fragment.getNoticeView())
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Invalid alerts are ignored. Text and colour are set and the view is measured, then any
     * pending hide or show callback is cancelled. A still-visible alert fades out over 200 ms and
     * the new one is shown after that same 200 ms. Example: a second alert arriving 1 s into a 3 s
     * alert cancels the 3 s hide, fades the old alert out, and shows the new one at about 1.2 s.
     */
    fun updateAlert(alertModel: AlertModel) {
        try {
            val hyperScript = fragment.getMessageText()

            if (alertModel.isValid()) {
                hyperScript.text = alertModel.text
                hyperScript.setTextColor(alertModel.getTextColor())

                hyperScript.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                hideAlertRunnable?.let { hyperScript.removeCallbacks(it) }
                pendingAlertRunnable?.let { hyperScript.removeCallbacks(it) }

                if (hyperScript.alpha > 0f) {
                    hyperScript.animate()
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .alpha(0f)
                        .translationX(-Mobile11stApplication.alertHideOffset.toFloat())
                        .setDuration(200L)

                    val runnable = Runnable {
                        try {
                            showAlert(alertModel)
                        } catch (e: Exception) {
                            AppLog.error("Live11ShareLogic", e)
                        }
                    }
                    pendingAlertRunnable = runnable
                    hyperScript.postDelayed(runnable, 200L)
                    return
                }

                showAlert(alertModel)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Needs both an activity and a product list; if either is missing, no sheet appears. The
     * inflated binding is cast to Live11Binding2 and given the view model. Products are logged as
     * they scroll into view, and the sheet is stored in bottomSheetDialog for later dismissal.
     */
    fun showProductDialog() {
        val activity = fragment.getHostFragment().activity ?: return
        val products = viewModel.products.value?.products ?: return

        val dialogView = DataBindingUtil.inflate<ViewDataBinding>(
            fragment.getHostFragment().layoutInflater,
            R.layout.layout_live11_product_dialog,
            null,
            false
        ) as Live11Binding2
        dialogView.setViewModel(viewModel)

        val dialogView1 = dialogView.root
        val productAdapter = ProductAdapter(this)
        productAdapter.setItems(products)
        dialogView.itemRecyclerView.adapter = productAdapter

        dialogView.itemRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                trackVisibleProducts(dialogView.itemRecyclerView.layoutManager as LinearLayoutManager)
            }
        })

        val dialog = BottomSheetDialog(activity, R.style.NoFloatingBottomSheetDialogTheme)
        bottomSheetDialog = dialog
        dialog.setContentView(dialogView1)
        dialog.setOnShowListener { onProductDialogShow(dialogView, dialogView1) }
        dialogView.closeImageView.setOnClickListener { onProductDialogClose(it) }
        dialog.show()
    }

    /**
     * A zero measured height means no layout has run yet, so the root is measured with UNSPECIFIED
     * specs (0, 0) to get its natural height. The first impression pass waits 300 ms because no
     * scroll event fires until the user scrolls. Content taller than dpToPx(400) is clamped to it;
     * for example, if that is 1200 px, a 1500 px sheet becomes 1200 px.
     */
    private fun onProductDialogShow(binding: Live11Binding2, view: View) {
        try {
            val recyclerView = binding.itemRecyclerView
            if (recyclerView.measuredHeight == 0) {
                view.measure(0, 0)
            }
            view.postDelayed({
                trackVisibleProducts(recyclerView.layoutManager as LinearLayoutManager)
            }, 300L)
            val maxHeight = PuiUtil.dpToPx(400)
            if (view.measuredHeight > maxHeight) {
                view.layoutParams.height = maxHeight
                view.requestLayout()
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Closes the sheet before logging the close click.
     */
    private fun onProductDialogClose(v: View) {
        dismissProductDialog()

        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.broadcasting_product.close")).send(v)
    }

    /**
     * Each non-empty text adds a heart, passing 4.0 and a HeartType built from its index and text.
     * Empty entries are skipped but still use up an index: ["a", "", "b"] adds hearts at indices 0
     * and 2.
     */
    fun onTextsChanged(texts: List<String>) {
        try {
            for ((index, item) in texts.withIndex()) {
                if (item.isNotEmpty()) {
                    chatController.addHeart(4.0, HeartType(0, true, index, item))
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * The login outcome is handled in onLoginResult.
     */
    fun requestLogin() {
        Intro.instance.requireLogin { success -> onLoginResult(success) }
    }

    /**
     * After a successful login, collapsePip is called when Live11Manager reports the PIP busy or
     * moving. A failed login changes nothing.
     */
    private fun onLoginResult(success: Boolean) {
        if (success) {
            if (Live11Manager.isPipBusy()) {
                Live11Manager.collapsePip()
                return
            }
            if (Live11Manager.isPipMoving()) {
                Live11Manager.collapsePip()
            }
        }
    }

    /**
     * Shows the board only when it is visible, non-empty and focus mode is off; otherwise hides
     * it. Every update installs a fresh BigBoardAdapter with swipes disabled. The 3 s auto-scroll
     * timer starts only while the pager has no adapter yet, that is, on the first update, so
     * repeated updates do not add more timers.
     */
    fun updateBigBoard(bigBoard: BigBoardModel) {
        try {
            val pager = fragment.getBigBoardPager()
            if (bigBoard.visible == true && (bigBoard.items?.size ?: 0) > 0 && !isFocusModeOn()) {
                val items = bigBoard.items
                if (items != null) {
                    if (pager.adapter == null) {
                        val disposable = Observable.interval(3000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { autoScrollBanner() }
                        viewModel.addDisposable(disposable)
                    }

                    val adapter = BigBoardAdapter()
                    pager.isUserInputEnabled = false
                    pager.adapter = adapter
                    adapter.setItems(items)
                    adapter.notifyDataSetChanged()
                    showBigBoard()
                }
                return
            }
            hideBigBoard()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    @Throws(JSONException::class)
    fun showPushPermissionToast(message: String) {
        JSONObject().apply {
            put("message", message)
            put("useLottie", true)
        }.let {
            AppManager.getInstance().openUrl("app://toastMessage/$it")
            AppManager.getInstance().openUrl("app://requestPushPermission/show")
        }
    }

    /**
     * With an image URL, the profile view is shown, and an impression is logged when this is the
     * current fragment. The alarm button and its tooltip appear only while the alarm state is
     * INIT_OFF or OFF; any other state returns after the profile. Without an image URL, the
     * profile, alarm button and tooltip are all hidden.
     */
    fun updateChannel(channel: ChannelModel) {
        try {
            val imgUrl = channel.imgUrl
            if (!imgUrl.isNullOrEmpty()) {
                val profileView = fragment.getProfileImage()
                profileView.setDefaultImageResId(R.drawable.ic_img_seller_default)
                profileView.setImageUrl(channel.imgUrl)
                profileView.visibility = View.VISIBLE

                if (Live11Manager.isCurrentFragment(fragment)) {
                    val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.channel_profile")?.apply {
                        putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                        putStringField(Log20BodyField.BTN_NAME, channel.title)
                    }
                    TrackingData.from(log).send(profileView)
                }

                if (viewModel.alarmState.value != AlarmState.INIT_OFF && viewModel.alarmState.value != AlarmState.OFF) {
                    return
                }

                val alarmImageView = fragment.getAlarmSettingView()
                alarmImageView.visibility = View.VISIBLE
                showAlarmTooltip()

                val log = Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.alim_setting")?.apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                }
                TrackingData.from(log).send(alarmImageView)
                return
            }

            fragment.getProfileImage().visibility = View.GONE
            fragment.getAlarmSettingView().visibility = View.GONE
            fragment.getAlarmTooltipView().visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * An open keyboard takes precedence: the tap only hides the keypad and focus mode stays as it
     * was. Otherwise the state flips according to isFocusModeOn. Leaving focus mode restores a 200
     * dp bottom margin on the tap area; entering it removes all margins and hides the big board.
     * The click log records the state after the change as "on" or "off".
     */
    fun toggleFocusMode(isClicked: Boolean) {
        if (Live11Manager.isKeyboardShown()) {
            KeyPadManager.getInstance().hideKeypad()
        } else if (isFocusModeOn()) {
            fragment.getOverlayView().visibility = View.VISIBLE
            fragment.getHeaderView()?.visibility = View.VISIBLE
            fragment.getFooterView()?.visibility = View.VISIBLE
            fragment.getCouponButton().alpha = 1f
            fragment.getFocusModeArea().setMargins4(0, 0, 0, PuiUtil.dpToPx(200))
            showBigBoard()
        } else {
            fragment.getOverlayView().visibility = View.GONE
            fragment.getHeaderView()?.visibility = View.GONE
            fragment.getFooterView()?.visibility = View.GONE
            fragment.getInputBackground()?.alpha = 0f
            fragment.getCouponButton().alpha = 0f
            fragment.getFocusModeArea().setMarginAll(0)
            hideBigBoard()
        }

        if (isClicked) {
            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.focus_mode")?.apply {
                putStringField(Log20BodyField.CHECK_VALUE, if (isFocusModeOn()) "on" else "off")
            }
            TrackingData.from(log).send(fragment.getRootLayout())
        }
    }

    /**
     * Opens the channel link (a missing link opens nothing) and logs the click with the channel
     * title.
     */
    fun openChannel(it: View) {
        try {
            val channel = viewModel.channel.value
            openUrlAndMinimize(channel?.linkUrl)

            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.channel_profile")?.apply {
                putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                putStringField(Log20BodyField.BTN_NAME, viewModel.channel.value?.title)
            }
            TrackingData.from(log).send(it)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * In the first case, the screen height from LayoutUtil equals DisplayInfo's content height
     * plus status and navigation bars, and the widths match. Then the card fills its parent on a
     * transparent background, returning early if it is already MATCH_PARENT to avoid an extra
     * layout. Passing updateBackground = true skips this case. Otherwise the card becomes the
     * largest 9:16 box inside the video container. That needs the container laid out with positive
     * size; before layout nothing changes.
     */
    fun resizePlayer(parent: CardView, video: LinearLayout, updateBackground: Boolean = false) {
        try {
            val pair = LayoutUtil.getScreenSize(Intro.instance)
            if (!updateBackground) {
                val screenSize = DisplayInfo.getInstance()
                if (pair.second - (screenSize.statusBarHeight + screenSize.navigationBarHeight) == screenSize.getContentHeight() &&
                    pair.first == screenSize.getScreenWidth()
                ) {
                    parent.setBackgroundColor(Color.TRANSPARENT)
                    val cardLayoutParams = parent.layoutParams
                    if (cardLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && cardLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        return
                    }
                    cardLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    cardLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    parent.layoutParams = cardLayoutParams
                    parent.requestLayout()
                    return
                }
            }
            val parentWidth = video.width
            val parentHeight = video.height

            if (parentWidth > 0 && parentHeight > 0) {
                val (newWidth, newHeight) = getVideoMaxSize(parentWidth, parentHeight, aspectRatio)
                val cardLayoutParams = parent.layoutParams
                cardLayoutParams.width = newWidth
                cardLayoutParams.height = newHeight
                parent.layoutParams = cardLayoutParams
                parent.requestLayout()

                video.apply {
                    setBackgroundColor(Color.BLACK)
                    gravity = Gravity.CENTER
                    requestLayout()
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Fits the target ratio inside the container. If the container is wider than the ratio, the
     * height is kept and width = height × ratio; otherwise the width is kept and height = width ÷
     * ratio. Example: 1200×1920 has ratio 0.625 > 0.5625, giving 1080×1920; 1080×2400 has ratio
     * 0.45, giving 1080×1920. Results are truncated by toInt.
     */
    private fun getVideoMaxSize(parentWidth: Int, parentHeight: Int, aspectRatio: Float): Pair<Int, Int> {
        val actualAspectRatio = parentWidth.toFloat() / parentHeight.toFloat()
        return if (actualAspectRatio > aspectRatio) {
            val videoMaxWidth = (parentHeight * aspectRatio).toInt()
            Pair(videoMaxWidth, parentHeight)
        } else {
            val videoMaxHeight = (parentWidth / aspectRatio).toInt()
            Pair(parentWidth, videoMaxHeight)
        }
    }

    /**
     * Messages whose user equals the current nickname get a fixed highlight colour before they are
     * appended. Auto-scroll happens only when the fragment reports the list at the bottom, the
     * adapter has items and no animation runs. Fewer than 4 new messages scroll to the last item
     * with a 1 px offset; larger batches jump with scrollToPosition. An empty list changes
     * nothing, not even the list's visibility.
     */
    fun addChats(list: List<Chat>) {
        try {
            if (list.isNotEmpty()) {
                val nickname = viewModel.liveResponse.value?.userInfo?.nickname
                if (nickname != null && nickname.isNotEmpty()) {
                    for (item in list) {
                        if (item.user == nickname) {
                            item.userColor = "#ff6060"
                        }
                    }
                }

                val adapter = fragment.getChatAdapter()
                val recyclerView = fragment.getChatList()
                recyclerView.visibility = View.VISIBLE
                adapter.appendChats(list)
                if (fragment.isChatAtBottom() && adapter.itemCount > 0 && !recyclerView.isAnimating) {
                    if (list.size < 4) {
                        val layoutManager = recyclerView.layoutManager
                        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.itemCount - 1, 1)
                        return
                    }
                    recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Delegates coupon binding to the coupon helper.
     */
    fun updateCoupon(coupon: CouponModel) {
        scrollHelper.bindCoupon(coupon)
    }

    /**
     * The listener shows the effect view only when playback starts, and hides and releases it when
     * playback ends. The video then plays with the model's repeat count. A null URL or a missing
     * view does nothing.
     */
    fun playEffect(effect: EffectModel) {
        try {
            val videoUrl = effect.videoUrl
            if (videoUrl != null) {
                fragment.getAlphaMovieView()?.setOnVideoStateListener(object : AlphaMovieView.VideoStateListener {
                    override fun onVideoStarted() {
                        fragment.getAlphaMovieView()?.visibility = View.VISIBLE
                    }

                    override fun onVideoEnded() {
                        fragment.getAlphaMovieView()?.visibility = View.GONE
                        fragment.getAlphaMovieView()?.release()
                    }
                })

                fragment.getAlphaMovieView()?.play(videoUrl, effect.repeatCount, true)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Requires a connected chat server; otherwise a fixed message dialog is shown and no like is
     * sent. When connected, the like is sent through the view model, an instant heart is spawned,
     * the like animation replays and the click is logged.
     */
    fun sendLike() {
        try {
            if (viewModel.connected.value == true) {
                viewModel.sendLike()
                showLikeEffect(true)
                fragment.getLikeAnimation().visibility = View.VISIBLE
                fragment.getLikeAnimation().playAnimation()
                TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.like")).send(fragment.getLikeView())
                return
            }
            showMessageDialog("죄송합니다.\n채팅 서버에 접속을 시도 중입니다.")
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Collapses the container first, then shows the reason, using fixed fallback text when the
     * model's title or description is null.
     */
    fun onKickUserChanged(it: KickUserModel) {
        try {
            Live11Manager.collapseOuterContainer()
            val title = it.title ?: "방송 나가기"
            showAlertDialog(title, it.description ?: "방송관리자에 의해 나가기 처리 되었습니다.")
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Runs only for a positive count and duration, with the keyboard hidden and no fragment
     * attached according to Live11Manager. The model is changed in place: the count is capped at 1
     * and the duration raised to at least 100, so this path spawns one non-instant heart.
     */
    fun showLikes(likes: LikesModel) {
        try {
            if (likes.showCount > 0L && likes.showDuration > 0) {
                if (!Live11Manager.isKeyboardShown() && !Live11Manager.isFragmentAttached()) {
                    if (likes.showCount > 1L) {
                        likes.showCount = 1L
                    }

                    if (likes.showDuration < 100) {
                        likes.showDuration = 100
                    }

                    if (likes.showCount <= 1L) {
                        showLikeEffect(false)
                        return
                    }

                    val base = likes.showDuration / likes.showCount
                    Observable.just(true)
                        .repeatWhen { createLikeStream(likes, base, it) }
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onLikeTimerDone(it) }
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Lets repeatWhen resubscribe up to showCount - 1 times, capped at 10, with each
     * resubscription delayed by intervalValue ms. Example: count 4 and interval 250 gives three
     * further emissions, each 250 ms after the previous one completes.
     */
    private fun createLikeStream(
        likes: LikesModel,
        intervalValue: Long,
        seed: Observable<Any>
    ): ObservableSource<*> {
        return seed.take(minOf(likes.showCount - 1L, 10L)).delay(intervalValue, TimeUnit.MILLISECONDS)
    }

    /**
     * Each timer emission spawns one non-instant heart.
     */
    private fun onLikeTimerDone(success: Boolean) {
        try {
            showLikeEffect(false)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * When the view model already holds a completion: API-origin events without VOD availability
     * show a dialog that logs the end click on confirm, then completeListener runs; other events
     * open the link and close the container. With no stored completion, the link is opened and the
     * container closed. If the model has a title or description, a dialog is shown first.
     */
    fun onLiveComplete(coupon: LiveCompleteModel, completeListener: () -> Unit) {
        try {
            if (viewModel.liveComplete.value != null) {
                if (coupon.isApi) {
                    if (coupon.vodAvailability != true) {
                        showAlertDialog(
                            coupon.title ?: "",
                            "VOD 생성이 완료되면 시청이 가능합니다.\n'방송 다시보기'에서 만날 날을 기다려주세요."
                        ) {
                            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.live11_end")).send(fragment.getRootLayout())
                        }
                    }
                    completeListener.invoke()
                    return
                }
                openUrlAndClose(coupon.linkUrl)
                return
            }

            if (coupon.title.isNullOrEmpty() && coupon.description.isNullOrEmpty()) {
                openUrlAndClose(coupon.linkUrl)
                return
            }

            showAlertDialog(coupon.title ?: "", coupon.description ?: "")
            openUrlAndClose(coupon.linkUrl)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Hides the state overlay and stops placeholder playback before loading the live URL, then
     * turns looping off on the live player. A null playback URL still stops the placeholder.
     */
    fun onLiveStart(model: LiveStartModel) {
        try {
            fragment.getStateView().visibility = View.GONE
            fragment.getSharePlayer().stopPlayback()
            fragment.getSharePlayerLayout().visibility = View.GONE
            val playbackUrl = model.playbackUrl
            if (playbackUrl != null) {
                AppLog.debug("Live11ShareLogic", "LIVE START = $playbackUrl")
                loadLive(playbackUrl)
                fragment.getPlayer()?.setLooping(false)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * The loading animation is shown only while the host fragment is resumed, and an
     * already-visible animation is not restarted. Every other call hides it, including visible =
     * true while the fragment is paused.
     */
    fun setLoadingVisible(visible: Boolean) {
        try {
            if (visible && fragment.getHostFragment().isResumed) {
                val button = fragment.getLoadingAnimation()
                if (button.visibility != View.VISIBLE) {
                    button.visibility = View.VISIBLE
                    button.playAnimation()
                }
                return
            }
            fragment.getLoadingAnimation().visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Opens the logo link when present and logs the logo click either way.
     */
    fun onLogoClicked() {
        try {
            val url = viewModel.liveResponse.value?.broadcastInfo?.logoLinkUrl
            if (url != null && url.isNotEmpty()) {
                openUrlAndMinimize(url)
            }

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.live11_logo")).send(fragment.getLogoView())
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * A valid notice becomes visible with its background tinted to the title background colour.
     * Its impression is logged once per model, through sendImpression, and only for the current
     * fragment. An invalid notice hides the view and clears its selected state.
     */
    fun updateNotice(notice: NoticeModel) {
        try {
            val noticeView = fragment.getNoticeView()
            if (notice.isNoticeValid()) {
                noticeView.visibility = View.VISIBLE
                noticeView.isSelected = true

                noticeView.background?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.colorFilter = BlendModeColorFilter(notice.titleBgColor, BlendMode.SRC)
                    } else {
                        it.setColorFilter(notice.titleBgColor, PorterDuff.Mode.SRC)
                    }
                }

                if (Live11Manager.isCurrentFragment(fragment) && !notice.sendImpression) {
                    notice.sendImpression = true
                    TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.notice")).send(noticeView)
                }
                return
            }
            noticeView.visibility = View.GONE
            noticeView.isSelected = false
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Builds "user, two spaces, message", colours the user part, and bolds and colours the message
     * part. A square pin icon of pinIconSize is set at the start, and an accessibility description
     * is added. A hidden pin or a null message hides the view.
     */
    fun updatePin(pinMsg: PinMessage) {
        try {
            val pin = pinMsg.message
            if (pinMsg.visible == true && pin != null) {
                val str = pin.user + "  " + pin.message
                val builder = SpannableStringBuilder(str)
                applyUserSpan(builder, pin)
                applyMessageSpan(builder, str, pin)
                val context = fragment.getHostFragment().context
                if (context != null) {
                    val pinIcon = ContextCompat.getDrawable(context, R.drawable.ic_live11_pin)
                    if (pinIcon != null) {
                        val size = Mobile11stApplication.pinIconSize
                        pinIcon.setBounds(0, 0, size, size)
                        fragment.getPinText().setStartDrawable(pinIcon)
                    }
                }
                fragment.getPinText().apply {
                    setSpannableText(builder)
                    contentDescription = "고정메세지, $str"
                    visibility = View.VISIBLE
                }
                return
            }
            fragment.getPinText().visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Plays the effect video with zero repeats and false as the last argument, and hides the
     * effect view if it was visible.
     */
    fun prepareEffect(prepareEffect: PrepareEffectModel) {
        try {
            val videoUrl = prepareEffect.videoUrl
            if (videoUrl != null) {
                val effectView = fragment.getAlphaMovieView()
                if (effectView != null) {
                    effectView.play(videoUrl, 0, false)
                    if (effectView.visibility == View.VISIBLE) {
                        effectView.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * A visible banner with an image shrinks the chat list to 158 dp to make room; otherwise the
     * list returns to 204 dp, the same height clear sets. The impression is logged once per banner
     * model and only for the current fragment.
     */
    fun updateBanner(banner: RegularBannerModel) {
        try {
            if (banner.visible == true && !banner.imgUrl.isNullOrEmpty()) {
                fragment.getBannerImage().setImageUrl(banner.imgUrl)
                fragment.getBannerView().visibility = View.VISIBLE
                fragment.getChatList().let {
                    it.layoutParams.height = PuiUtil.dpToPx(158)
                    it.requestLayout()
                }

                if (Live11Manager.isCurrentFragment(fragment) && !banner.sendImpression) {
                    banner.sendImpression = true
                    trackBannerImpression(banner)
                }
                return
            }

            fragment.getBannerView().visibility = View.GONE
            fragment.getChatList().let {
                it.layoutParams.height = PuiUtil.dpToPx(204)
                it.requestLayout()
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * With no products the button is hidden and nothing else runs. The button is shown unless the
     * keyboard is open, and the count badge appears only for two or more products. The slide
     * adapter is created once with swipes disabled and updated in place afterwards. The 3 s
     * auto-scroll starts only when no live timer exists, and then the impression for page 0 is
     * logged.
     */
    fun updateProducts(products: SetProductsModel) {
        try {
            if ((products.products?.size ?: 0) <= 0) {
                fragment.getProductButton().visibility = View.GONE
                return
            }

            if (!Live11Manager.isKeyboardShown()) {
                fragment.getProductButton().visibility = View.VISIBLE
            }

            val productList = products.products ?: return

            val countView = fragment.getProductCountText()
            if (productList.size > 1) {
                countView.visibility = View.VISIBLE
                countView.text = productList.size.toString()
            } else {
                countView.visibility = View.GONE
            }

            if (fragment.getProductPager().adapter == null) {
                val adapter = ProductSlideAdapter()
                fragment.getProductPager().isUserInputEnabled = false
                fragment.getProductPager().adapter = adapter
                adapter.setItems(productList)
                adapter.notifyDataSetChanged()
            } else {
                val adapter = fragment.getProductPager().adapter
                if (adapter != null) {
                    (adapter as ProductSlideAdapter).setItems(productList)
                    adapter.notifyDataSetChanged()
                }
            }

            val timer = productTimer
            if (timer == null || timer.isDisposed) {
                productTimer = Observable.interval(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { autoScrollProducts() }
            }

            trackProductImpression(0)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Opens the system share chooser with the URL as plain text. An empty URL skips the chooser,
     * but the click is still logged.
     */
    fun share(shareUrl: String) {
        try {
            if (shareUrl.isNotEmpty()) {
                fragment.getHostFragment().context?.let { context ->
                    val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareUrl)
                    }
                    context.startActivity(Intent.createChooser(sendIntent, "페이지 공유"))
                }
            }

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.share")).send(fragment.getShareButton())
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * A non-empty host list makes both host views visible, selects the first host in the view
     * model and logs its impression. The slide adapter is created once with swipes disabled and
     * updated in place later. The 4 s rotation timer starts only when none is running. An empty or
     * null list hides both host views.
     */
    fun onShowHostChanged(model: ShowHostModel) {
        try {
            val showHostItemCount = model.list?.size ?: 0
            if (showHostItemCount > 0) {
                fragment.getShowHostView().visibility = View.VISIBLE
                fragment.getShowHostNameView().visibility = View.VISIBLE
                val showHostItems = model.list
                if (showHostItems != null) {
                    val firstItem: ShowHostItemModel? = showHostItems[0]
                    if (firstItem != null) {
                        viewModel.setShowHostItem(firstItem)
                        trackShowHostImpression(firstItem)
                    }
                }

                if (fragment.getShowHostPager().adapter == null) {
                    val items = model.list
                    if (items != null) {
                        val adapter = ShowHostSlideAdapter()
                        fragment.getShowHostPager().isUserInputEnabled = false
                        fragment.getShowHostPager().adapter = adapter
                        adapter.setItems(items)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    val items = model.list
                    if (items != null) {
                        val adapter = fragment.getShowHostPager().adapter
                        if (adapter != null) {
                            (adapter as ShowHostSlideAdapter).setItems(items)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                val timer = showHostTimer
                if (timer != null && !timer.isDisposed) {
                    return
                }
                showHostTimer = Observable.interval(4000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { rotateShowHost(it) }
                return
            }

            fragment.getShowHostView().visibility = View.GONE
            fragment.getShowHostNameView().visibility = View.GONE
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Acts only if the guide is visible: it widens the guide to 230 dp, and 5 s later hideLikeView
     * fades it away and reveals the title.
     */
    fun showTitleGuide() {
        try {
            val guideView = fragment.getTitleGuideView()
            if (guideView.visibility == View.VISIBLE) {
                ViewUtil.animateWidth(guideView, PuiUtil.dpToPx(230))
                guideView.postDelayed({ hideLikeView() }, 5000L)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Same visible effect as sendLike but with no connection check; the count is only incremented
     * through incrementLike.
     */
    fun addLike() {
        try {
            viewModel.incrementLike()
            showLikeEffect(true)
            fragment.getLikeAnimation().visibility = View.VISIBLE
            fragment.getLikeAnimation().playAnimation()

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.like")).send(fragment.getLikeView())
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Disposes the coupon, show-host and product timers and clears the heart views. Nulling the
     * timer fields lets later calls to updateProducts and onShowHostChanged start fresh timers.
     */
    fun release() {
        try {
            scrollHelper.disposeTimer()

            showHostTimer?.dispose()
            showHostTimer = null

            productTimer?.dispose()
            productTimer = null

            chatController.clearViews()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * An empty URL is ignored. Otherwise the loading flag is cleared, the live player paused and
     * the share player stopped. The share player is then switched to this looping URL, fitted
     * within its frame, and played.
     */
    fun playPlaceholder(url: String) {
        try {
            if (url.isEmpty()) {
                return
            }
            viewModel.loading.value = false
            fragment.getPlayer()?.pause()
            fragment.getSharePlayer().stopPlayback()
            val options = ShareExoPlayerUtil.VideoInfo(
                baseSharePlayerLayout = fragment.getSharePlayerLayout(),
                videoUrl = url,
                isLoop = true,
                pagerPosition = 0,
                callback = null
            )
            options.baseSharePlayerLayout.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            fragment.getSharePlayer().switchHost(options)
            fragment.getSharePlayer().play()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Loads only when Live11Manager reports this fragment as current. Before the player is asked
     * to load, the surface is made transparent and loading is set to true.
     */
    fun loadLive(url: String) {
        if (url.isEmpty()) {
            return
        }
        if (Live11Manager.isCurrentFragment(fragment)) {
            val uri = Uri.parse(url)
            if (uri != null) {
                fragment.getSurfaceView()?.alpha = 0f
                viewModel.loading.value = true
                fragment.getPlayer()?.load(uri)
            }
        }
    }

    /**
     * Checks run in order. A logged-out user gets the login dialog. A LOADING alarm state ignores
     * the tap. A state other than INIT_ON or ON shows the subscribe dialog with the channel title
     * highlighted, and confirming it requests ON. An on state opens the channel page.
     */
    fun onAlarmClicked(it: View) {
        if (!LockScreenManager.getInstance().isLoggedIn()) {
            val context = it.context
            if (context != null) {
                val text = context.getString(R.string.need_to_login_text)
                val subText = context.getString(R.string.move_to_login_page)
                showLoginDialog(text, subText)
            }
            return
        }

        if (viewModel.alarmState.value == AlarmState.LOADING) {
            return
        }

        if (!(viewModel.alarmState.value == AlarmState.INIT_ON || viewModel.alarmState.value == AlarmState.ON)) {
            val context = it.context
            val displayStr = context.getString(R.string.register_perform_live_alarm, viewModel.channel.value?.title ?: "")
            val ssb = SpannableTextManager.highlight(
                displayStr,
                "#111111",
                displayStr,
                viewModel.channel.value?.title ?: "",
                "#FF0038"
            )

            LiveAlarmHelper.showChannelSubscribeDialog(
                it.context,
                ssb,
                it.context.getString(R.string.register_perform_live_alarm_detail_1),
                it.context.getString(R.string.register_perform_live_alarm_detail_2),
                it.context.getString(R.string.subscribe_text),
                { setAlarmOn(it) },
                { }
            )

            val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.alim_setting")?.apply {
                putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            }
            TrackingData.from(log).send(it)
            return
        }

        openChannel(it)
    }

    /**
     * Empties texts, hides the notice, banner, pin and state overlay, empties the chat list and
     * restores its 204 dp height. The big-board model is marked invisible in place, so
     * showBigBoard does nothing until a visible model replaces it. Extras are cleared, and
     * overlays and the coupon are hidden.
     */
    fun clear() {
        try {
            fragment.getTitleText().text = ""
            fragment.getSubtitleText().text = ""
            fragment.getShowHostNameView().text = ""
            fragment.getNoticeView().visibility = View.GONE
            fragment.getBannerView().visibility = View.GONE
            fragment.getPinText().visibility = View.GONE
            fragment.getStateView().visibility = View.GONE

            fragment.getChatAdapter().setChats(ArrayList())
            fragment.getChatAdapter().notifyDataSetChanged()

            fragment.getChatList().let {
                it.setVerticalFadingEdgeEnabled(false)
                it.layoutParams.height = PuiUtil.dpToPx(204)
                it.requestLayout()
            }

            viewModel.extras.clear()
            val bigBoardModel = viewModel.bigBoard.value
            if (bigBoardModel != null) {
                bigBoardModel.visible = false
            }

            viewModel.hideOverlays()
            hideBigBoard()
            scrollHelper.hideCoupon()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Closes the product sheet before seeking the share player to d.
     */
    fun seekTo(d: Long) {
        dismissProductDialog()
        fragment.getSharePlayer().seekTo(d)
    }

    /**
     * Screens narrower than 360 dp get a board 40 dp narrower than the screen, keeping the 320:200
     * ratio; wider screens get 320×200 dp. Example: a 640 px screen where dpToPx(360) is 720 and
     * dpToPx(40) is 80 gives a board 560 px wide and 560 × 200 / 320 = 350 px high.
     */
    fun resizeBigBoard() {
        try {
            val hyperScript = fragment.getBigBoardView()
            val displayInfo = DisplayInfo.getInstance()
            if (displayInfo.getScreenWidth() < PuiUtil.dpToPx(360)) {
                hyperScript.layoutParams.width = displayInfo.getScreenWidth() - PuiUtil.dpToPx(40)
                hyperScript.layoutParams.height = hyperScript.layoutParams.width * 200 / 320
            } else {
                hyperScript.layoutParams.width = PuiUtil.dpToPx(320)
                hyperScript.layoutParams.height = PuiUtil.dpToPx(200)
            }

            hyperScript.requestLayout()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Works only while connected, and blank text is not sent. Without a nickname, the nickname
     * dialog is offered instead. The input is cleared after every connected attempt, even for
     * blank text or a missing nickname; when disconnected, the text is kept.
     */
    fun sendChat() {
        try {
            if (viewModel.connected.value == true) {
                val text = fragment.getInputField()?.text?.toString()
                if (text != null && !text.isBlank()) {
                    val nickname = viewModel.liveResponse.value?.userInfo?.nickname

                    if (nickname != null && nickname.isNotEmpty()) {
                        viewModel.sendChatMessage(nickname, text)
                        fragment.onChatScrolledToBottom(true)
                        KeyPadManager.getInstance().hideKeypad()

                        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.chat_input")).send(fragment.getInputField())
                    } else {
                        showNicknameDialog()
                    }
                }

                fragment.getInputField()?.setText("")
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * The search for the message starts at the end of the user name, so the same text inside the
     * name is not matched. Example: user "ab" and message "b" in "ab  b" match at index 4, not 1.
     * The message span gets bold and the message colour, with a fallback colour string passed to
     * parseColor.
     */
    fun applyMessageSpan(builder: SpannableStringBuilder, str: String, pinMsg: Pin) {
        val idx = str.indexOf(pinMsg.message, pinMsg.user.length, false)
        builder.setSpan(StyleSpan(Typeface.BOLD), idx, idx + pinMsg.message.length, 18)
        builder.setSpan(ForegroundColorSpan(ViewUtil.parseColor(pinMsg.messageColor, "#32ffe2")), idx, idx + pinMsg.message.length, 18)
    }

    /**
     * Walks from the first to the last visible position and logs each product once, using
     * listSendImpression on the row's tag. POSITION_L2 is 1-based. When nothing is visible both
     * positions are -1 and the loop does not run. An error on one row is printed and the walk
     * continues with the next row.
     */
    fun trackVisibleProducts(manager: LinearLayoutManager) {
        try {
            var position = manager.findFirstVisibleItemPosition()
            val lastPosition = manager.findLastVisibleItemPosition()
            if (position <= lastPosition) {
                while (position != -1) {
                    try {
                        val it = manager.findViewByPosition(position)
                        if (it != null) {
                            val item = it.tag as Product?
                            if (item != null && !item.listSendImpression) {
                                item.listSendImpression = true

                                val log = Live11LogBuilder.INSTANCE.buildLogFromJson(item.orgData, true)
                                if (log != null) {
                                    log.putIntField(Log20BodyField.POSITION_L1, 1)
                                    log.putIntField(Log20BodyField.POSITION_L2, position + 1)
                                    TrackingData.from(log).send(it)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.printStackTrace(e)
                    }
                    if (position == lastPosition) {
                        return
                    }
                    position++
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Colours the user name, from index 0 to its length.
     */
    fun applyUserSpan(builder: SpannableStringBuilder, pinMsg: Pin) {
        builder.setSpan(ForegroundColorSpan(ViewUtil.parseColor(pinMsg.userColor, "#32ffe2")), 0, pinMsg.user.length, 18)
    }

    /**
     * Looks up the product at the raw pager position and logs it once per product, only for the
     * current fragment. The product is also stored as the product button's tag, which
     * onProductClicked reads. The logged position is the adapter's getRealPosition result plus
     * one.
     */
    fun trackProductImpression(position: Int) {
        try {
            val product = fragment.getProductPager()
            val adapter = product.adapter
            if (adapter != null) {
                val productAdapter = adapter as ProductSlideAdapter
                val item = productAdapter.getItem(position)
                if (item != null && Live11Manager.isCurrentFragment(fragment) && !item.thumbSendImpression) {
                    item.thumbSendImpression = true
                    fragment.getProductButton().tag = item

                    val log = Live11LogBuilder.INSTANCE.buildLogWithJson("impression.live11_broadcasting.product", item.orgData)
                    if (log != null) {
                        log.putIntField(Log20BodyField.POSITION_L1, 1)
                        log.putIntField(Log20BodyField.POSITION_L2, productAdapter.getRealPosition(position) + 1)
                        TrackingData.from(log).send(product)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Restores the system bars via updateSystemBars(false), shows the PIP and close controls,
     * disables touch control, hides the full controls and header, and closes the product sheet and
     * host dialog.
     */
    fun enterPipMode() {
        updateSystemBars(false)
        fragment.getPipControlView()?.visibility = View.VISIBLE
        fragment.getCloseView().visibility = View.VISIBLE
        fragment.getTouchControlView().setTouchEnabled(false)
        fragment.getFullControlView().visibility = View.GONE
        fragment.getHeaderView()?.visibility = View.GONE
        dismissProductDialog()
        ShowHostDialog.dismiss()
    }

    /**
     * The click log carries the current banner's link URL.
     */
    fun trackBannerClick() {
        Live11LogBuilder.INSTANCE.buildLog("click.broadcasting_coupon.banner")?.let {
            it.putStringField(Log20BodyField.LINK_URL, viewModel.regularBanner.value?.linkUrl)
            TrackingData.from(it).send(fragment.getBannerView())
        }
    }

    /**
     * Reverses enterPipMode and rebinds the chat rows with notifyDataSetChanged; dialogs closed on
     * entering PIP are not reopened.
     */
    fun exitPipMode() {
        updateSystemBars(true)
        fragment.getPipControlView()?.visibility = View.GONE
        fragment.getCloseView().visibility = View.GONE
        fragment.getTouchControlView().setTouchEnabled(true)

        fragment.getFullControlView().apply {
            alpha = 1f
            visibility = View.VISIBLE
        }

        fragment.getChatList().adapter?.notifyDataSetChanged()
        fragment.getHeaderView()?.visibility = View.VISIBLE
    }

    /**
     * The impression log carries the given banner's link URL.
     */
    fun trackBannerImpression(banner: RegularBannerModel) {
        Live11LogBuilder.INSTANCE.buildLog("impression.broadcasting_coupon.banner")?.let {
            it.putStringField(Log20BodyField.LINK_URL, banner.linkUrl)
            TrackingData.from(it).send(fragment.getBannerView())
        }
    }

    /**
     * Sets focus mode to a given state rather than toggling it, with no keyboard check and no
     * click log.
     */
    fun setFocusMode(on: Boolean) {
        if (on) {
            fragment.getOverlayView().visibility = View.GONE
            fragment.getHeaderView()?.visibility = View.GONE
            fragment.getInputBackground()?.alpha = 0f
            fragment.getCouponButton().alpha = 0f
            fragment.getFocusModeArea().setMarginAll(0)
            hideBigBoard()
            return
        }

        fragment.getOverlayView().visibility = View.VISIBLE
        fragment.getHeaderView()?.visibility = View.VISIBLE
        fragment.getCouponButton().alpha = 1f
        fragment.getFocusModeArea().setMargins4(0, 0, 0, PuiUtil.dpToPx(200))
        showBigBoard()
    }

    /**
     * Logs once per host item, through thumbSendImpression, and only when this is the current
     * fragment.
     */
    fun trackShowHostImpression(showHostItemModel: ShowHostItemModel) {
        if (!showHostItemModel.thumbSendImpression && Live11Manager.isCurrentFragment(fragment)) {
            showHostItemModel.thumbSendImpression = true
            TrackingData.from(
                Live11LogBuilder.INSTANCE.buildLog("impression.live11_broadcasting.profile")?.apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putStringField(Log20BodyField.BTN_NAME, showHostItemModel.name)
                }
            ).send(fragment.getShowHostPager())
        }
    }

    /**
     * Routes each LiveData to its handler, and observers stop with the owner's lifecycle. A title
     * change only triggers the guide animation. A null error message becomes empty, and
     * onErrorMessage still collapses the container for it when no completion is stored.
     */
    fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        viewModel.title.observe(lifecycleOwner, Observer { showTitleGuide() })
        viewModel.effect.observe(lifecycleOwner, Observer { playEffect(it) })
        viewModel.chat.observe(lifecycleOwner, Observer { onChatListChanged(it) })
        viewModel.likes.observe(lifecycleOwner, Observer { showLikes(it) })
        viewModel.products.observe(lifecycleOwner, Observer { updateProducts(it) })
        viewModel.notice.observe(lifecycleOwner, Observer { updateNotice(it) })
        viewModel.alerts.observe(lifecycleOwner, Observer { updateAlert(it) })
        viewModel.regularBanner.observe(lifecycleOwner, Observer { updateBanner(it) })
        viewModel.showHost.observe(lifecycleOwner, Observer { onShowHostChanged(it) })
        viewModel.kickUser.observe(lifecycleOwner, Observer { onKickUserChanged(it) })
        viewModel.loading.observe(lifecycleOwner, Observer { setLoadingVisible(it) })
        viewModel.errorMessage.observe(lifecycleOwner, Observer { onErrorMessage(it ?: "") })
        viewModel.appendLikes.observe(lifecycleOwner, Observer { onTextsChanged(it) })
        viewModel.coupon.observe(lifecycleOwner, Observer { updateCoupon(it) })
        viewModel.prepareEffect.observe(lifecycleOwner, Observer { prepareEffect(it) })
        viewModel.pinMessage.observe(lifecycleOwner, Observer { updatePin(it) })
        viewModel.channel.observe(lifecycleOwner, Observer { updateChannel(it) })
        viewModel.viewCount.observe(lifecycleOwner, Observer { onViewCountChanged(it) })
    }

    /**
     * Makes the root layout important for accessibility, announces focus on it, and enables app
     * accessibility unless Live11Manager reports an attached fragment.
     */
    fun updateAccessibility() {
        fragment.getRootLayout().importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        fragment.getRootLayout().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        AppManager.getInstance().setAccessibilityEnabled(!Live11Manager.isFragmentAttached())
    }

    /**
     * Hearts spawn only while no fragment is attached and focus mode is off.
     */
    fun showLikeEffect(isInstant: Boolean) {
        try {
            if (!Live11Manager.isFragmentAttached() && !isFocusModeOn()) {
                chatController.spawnHeart(isInstant)
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparsable string; it is caught and
     * logged, leaving the background unchanged.
     */
    fun setBackgroundColor(background: String) {
        try {
            fragment.getContentLayout().setBackgroundColor(Color.parseColor(background))
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    private fun onChatListChanged(chats: ChatListModel) {
        chats.messages?.let {
            addChats(it)
        }
    }

    /**
     * Shows non-empty messages. It collapses the container whenever no completion is stored, even
     * for an empty message.
     */
    private fun onErrorMessage(message: String) {
        if (message.isNotEmpty()) {
            showMessageDialog(message)
        }
        if (viewModel.liveComplete.value == null) {
            Live11Manager.collapseOuterContainer()
        }
    }

    /**
     * The first update reveals the viewer-count view; later updates change nothing here.
     */
    private fun onViewCountChanged(viewCount: ViewCountModel) {
        val viewCountView = fragment.getViewerCountText()
        if (viewCountView.visibility != View.VISIBLE) {
            viewCountView.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the URL in a JSON options string for the popup browser, URL-encodes the whole JSON as
     * UTF-8, and opens it through openUrlAndMinimize.
     */
    private fun openNicknameSettings(nicknameChangeUrl: String) {
        openUrlAndMinimize(
            "app://popupBrowser/open/" + URLEncoder.encode(
                "{\"url\":\"" + nicknameChangeUrl + "\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}",
                "utf-8"
            )
        )
    }

    /**
     * Hides the alarm tooltip two seconds after showAlarmTooltip, if it is still visible.
     */
    private fun hideStatusView() {
        try {
            if (fragment.getAlarmTooltipView().visibility == View.VISIBLE) {
                fragment.getAlarmTooltipView().visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Fades the guide out while moving it up 10 dp over 200 ms, and hides it when the animation
     * ends. Each frame calls onAnimatorUpdate, which reveals the title.
     */
    private fun hideLikeView() {
        try {
            fragment.getTitleGuideView().animate()
                .alpha(0.0f)
                .translationY(PuiUtil.dpToPx(-10).toFloat())
                .setDuration(200L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        fragment.getTitleGuideView().visibility = View.GONE
                    }
                })
                .setUpdateListener { onAnimatorUpdate(it) }
                .start()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * The when block runs at most one branch per frame. After 100 ms of play, a hidden title fades
     * in. On a later frame past 180 ms, the still-visible guide is hidden and the title container
     * morphs with mode 2 over 200 ms. Example: frames at 110 ms and 190 ms trigger the first
     * branch and then the second.
     */
    private fun onAnimatorUpdate(animator: ValueAnimator) {
        try {
            val heartView = fragment.getTitleText()
            val animatedView = fragment.getTitleGuideView()
            val playTime = animator.currentPlayTime

            when {
                heartView.visibility != View.VISIBLE && playTime > 100L -> {
                    heartView.visibility = View.VISIBLE
                    heartView.alpha = 0f
                    heartView.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(200L)
                        .start()
                }

                animatedView.visibility == View.VISIBLE && playTime > 180L -> {
                    animatedView.clearAnimation()
                    animatedView.visibility = View.GONE
                    MorphAnimation.startMorphWithModeAndDuration(fragment.getTitleContainer(), 2, 200)
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Replays the badge, logo and status animations on each tick; the tick value itself is not
     * used.
     */
    private fun refreshAnimations(tick: Long) {
        try {
            fragment.getLiveBadgeView()?.playAnimation()
            fragment.getLogoView().playAnimation()
            fragment.getStatus()?.playAnimation()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Advances the big board one page over 200 ms, but only when the adapter reports more than one
     * real item.
     */
    private fun autoScrollBanner() {
        try {
            val pager = fragment.getBigBoardPager()
            val adapter = pager.adapter
            if (adapter != null) {
                if ((adapter as BigBoardAdapter).getRealItemCount() > 1) {
                    pager.smoothScrollToPage(pager.currentItem + 1, 200L)
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Advances the product pager one page, then logs the impression for that new page position.
     */
    private fun autoScrollProducts() {
        try {
            val pager = fragment.getProductPager()
            val adapter = pager.adapter
            if (adapter != null) {
                if ((adapter as ProductSlideAdapter).getRealItemCount() > 1) {
                    val nextPage = 1 + pager.currentItem
                    pager.smoothScrollToPage(nextPage, 200L)
                    trackProductImpression(nextPage)
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Reads the host at the next page, pushes it to the view model, jumps there without animation
     * and logs its impression.
     */
    private fun rotateShowHost(tick: Long) {
        try {
            val pager = fragment.getShowHostPager()
            val adapter = fragment.getShowHostPager().adapter
            if (adapter != null) {
                val showHostAdapter = adapter as ShowHostSlideAdapter
                if (showHostAdapter.getRealItemCount() > 1) {
                    val model = showHostAdapter.getItem(pager.currentItem + 1) as ShowHostItemModel
                    viewModel.setShowHostItem(model)
                    pager.setCurrentItem(pager.currentItem + 1, false)
                    trackShowHostImpression(model)
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    // Intentionally empty.
    private fun onEmptyClick(v: View) {
    }

    /**
     * Expanding needs at least one item; the changed model is handed back through setBigBoard.
     */
    private fun onBigBoardExpand(v: View) {
        val bigBoard = viewModel.bigBoard.value
        if (bigBoard != null && (bigBoard.items?.size ?: 0) > 0) {
            bigBoard.isCollapse = false
            viewModel.setBigBoard(bigBoard)
        }
    }

    /**
     * Collapsing needs only a model, whatever its item count.
     */
    private fun onBigBoardCollapse(v: View) {
        val bigBoard = viewModel.bigBoard.value
        if (bigBoard != null) {
            bigBoard.isCollapse = true
            viewModel.setBigBoard(bigBoard)
        }
    }

    /**
     * Opens the sheet, then logs the click using the product that trackProductImpression stored in
     * the button's tag and the current pager position.
     */
    private fun onProductClicked(it: View) {
        try {
            showProductDialog()

            val tag = it.tag
            if (tag != null) {
                val adapter = fragment.getProductPager().adapter
                if (tag is Product && adapter is ProductSlideAdapter) {
                    val log = Live11LogBuilder.INSTANCE.buildLogWithFlag("click.live11_broadcasting.product", tag.orgData, false)
                    if (log != null) {
                        log.putIntField(Log20BodyField.POSITION_L1, 1)
                        log.putIntField(Log20BodyField.POSITION_L2, adapter.getRealPosition(fragment.getProductPager().currentItem) + 1)
                        TrackingData.from(log).send(it)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    private fun onHostProfileClicked(v: View) {
        try {
            showShowHostDialog(v)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    private fun onBannerClicked(v: View) {
        try {
            openUrlAndMinimize(viewModel.regularBanner.value?.linkUrl)
            trackBannerClick()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Taps are ignored while the keyboard is open, so the tap that dismisses the keyboard does not
     * also toggle focus mode.
     */
    private fun onFocusModeClicked(v: View) {
        try {
            if (Live11Manager.isKeyboardShown()) {
                return
            }
            toggleFocusMode(true)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Returning true for IME_ACTION_SEND consumes the action; other actions fall through to the
     * default handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendChat()
            return true
        }
        return false
    }

    private fun onSettingsClicked(v: View) {
        try {
            scrollHelper.onCouponClick(v)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    private fun onAlarmRegisterClicked(v: View) {
        onAlarmClicked(v)
    }

    private fun onChannelClicked(it: View) {
        openChannel(it)
    }

    private fun onChatMoreClicked(it: View) {
        try {
            if (!Live11Manager.isPipBusy() && !Live11Manager.isPipMoving()) {
                return
            }
            fragment.onChatScrolledToBottom(true)

            TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.chat_more")).send(it)
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    private fun onMoreClicked(v: View) {
        if (fragment.getHostFragment().context != null) {
            if (Live11Manager.isPipBusy()) {
                Live11Manager.expandPip()
                val log = Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.more")?.apply {
                    putStringField(Log20BodyField.CHECK_VALUE, "pip_on")
                }
                TrackingData.from(log).send(v)
            }
            if (Live11Manager.isPipMoving()) {
                Live11Manager.expandPip()
                TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_broadcasting.more")).send(v)
            }
        }
    }

    /**
     * After logging the close, a channel alarm entry in the user info with the alarm off shows a
     * subscribe prompt instead of closing. Cancelling that prompt collapses the container;
     * confirming requests PIP_CLOSE_ON. Without that case the container collapses at once.
     */
    private fun onPipCloseClicked(v: View) {
        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.live11_pip.close")).send(v)

        if (viewModel.liveResponse.value?.userInfo?.channelAlarm != null && viewModel.isAlarmOff()) {
            val displayStr = v.resources.getString(R.string.recommend_perform_live_alarm)
            v.context?.let { context ->
                val ssb = SpannableTextManager.highlight(
                    displayStr,
                    "#111111",
                    displayStr,
                    "방송 알림을 설정",
                    "#FF0038"
                )

                LiveAlarmHelper.showChannelSubscribeDialog(
                    context,
                    ssb,
                    context.getString(R.string.register_perform_live_alarm_detail_1),
                    context.getString(R.string.register_perform_live_alarm_detail_2),
                    context.getString(R.string.subscribe_text),
                    { onAlarmOnClicked(v) },
                    { onCancelAlarmClicked(v) }
                )
            }

            val log = Live11LogBuilder.INSTANCE.buildLog("impression.seller_alim_popup.alim")?.apply {
                putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            }
            TrackingData.from(log).send(v)
            return
        }

        Live11Manager.collapseOuterContainer()
    }

    /**
     * Requests alarm state ON and logs the confirm click.
     */
    private fun setAlarmOn(v: View) {
        viewModel.requestAlarmChange(AlarmState.ON)

        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.alim_setting_popup.alim"))?.send(v)
    }

    /**
     * Logs the cancel click, then collapses the container.
     */
    private fun onCancelAlarmClicked(v: View) {
        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.seller_alim_popup.alim_cancel"))?.send(v)

        Live11Manager.collapseOuterContainer()
    }

    /**
     * Requests PIP_CLOSE_ON and logs the click; this handler does not collapse the container.
     */
    private fun onAlarmOnClicked(v: View) {
        viewModel.requestAlarmChange(AlarmState.PIP_CLOSE_ON)

        val log = Live11LogBuilder.INSTANCE.buildLog("click.seller_alim_popup.alim")?.apply {
            putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
        }
        TrackingData.from(log).send(v)
    }

    /**
     * Dismisses first, then runs the optional listener.
     */
    private fun onConfirmClicked(confirmListener: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        try {
            dialog.dismiss()
            confirmListener?.invoke()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Runs the listener before dismissing; if the listener throws, the error is logged and the
     * dialog stays open.
     */
    private fun onDialogConfirm(confirmListener: () -> Unit, dialog: DialogInterface, which: Int) {
        try {
            confirmListener.invoke()
            dialog.dismiss()
        } catch (e: Exception) {
            AppLog.error("Live11ShareLogic", e)
        }
    }

    /**
     * Shows or hides the share player's controls.
     */
    fun setControllerVisible(visible: Boolean) {
        if (visible) {
            fragment.getSharePlayer().showControls()
        } else {
            fragment.getSharePlayer().hideControls()
        }
    }

    /**
     * True only when the player view reports its controller fully visible.
     */
    fun isControllerVisible(): Boolean = fragment.getSharePlayerLayout().playerView.isControllerFullyVisible

    /**
     * Sets the player view's controllerAutoShow to the given value.
     */
    fun setAutoHide(autoHide: Boolean) {
        fragment.getSharePlayerLayout().playerView.controllerAutoShow = autoHide
    }

    companion object
}
