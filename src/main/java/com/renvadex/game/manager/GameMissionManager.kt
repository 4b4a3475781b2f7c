/*
 * Runs one floating mission overlay at a time over game and web pages. startMission decodes a
 * SchemeMission, clears any earlier mission, and after a one-second delay fills one of the
 * achieve, discovery, timer or counter panels inside the floating layout. Page events such as
 * onPageLoaded, onAchieveMessage, onDiscoveryFind and setScrollY change the mission's info
 * objects. When a goal is reached, a completion request goes through ApiClient in the activity's
 * lifecycle scope, and the reply's reward values are written back before a Lottie animation plays
 * and the panel is rebound. Mission, timer, scroll, drag-offset and tooltip-deferral state live in
 * mutable fields that dismissMission resets; Installer.install must run once before get.
 */
package com.renvadex.game.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.renvadex.game.DrawableRes2
import com.renvadex.game.IdRes2
import com.renvadex.game.StringRes2
import com.renvadex.game.activity.CloverActivity
import com.renvadex.game.activity.RenvadexGameActivity
import com.renvadex.game.activity.KittiesActivity
import com.renvadex.game.model.AchieveInfo
import com.renvadex.game.model.CounterInfo
import com.renvadex.game.model.DiscoveryInfo
import com.renvadex.game.model.OpenDealResponse
import com.renvadex.game.model.Payload
import com.renvadex.game.model.SchemeGoUrl
import com.renvadex.game.model.SchemeMission
import com.renvadex.game.model.TooltipType
import com.renvadex.game.network.ApiClient
import com.renvadex.game.provider.LegacyGameProviderHub
import com.renvadex.game.ui.dialog.CounterPopupDialogs
import com.renvadex.game.ui.dialog.GameSearchMissionDialog
import com.renvadex.game.ui.dialog.MissionDialogFactory
import com.renvadex.game.util.TooltipConfig
import com.renvadex.game.util.TraceHolder
import com.renvadex.game.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

/**
 * Holds the active mission and the views bound to it. Every public entry point takes the current
 * Activity and finds the floating layout by id, so the manager owns no view references between
 * calls.
 */
class GameMissionManager(
    private val dataProvider: LegacyGameProviderHub,
    private val network: ApiClient,
) {

    /**
     * Process-wide holder for a single manager. install must run before any get call, and it can
     * run only once.
     */
    companion object Installer {
        @Volatile
        private var instance: GameMissionManager? = null

        /**
         * Returns the installed manager, or throws IllegalStateException through error() when
         * install has not run yet.
         */
        fun get(): GameMissionManager {
            val instance = instance
            if (instance != null) {
                return instance
            }
            error("GameMissionManager not installed")
        }

        /**
         * A second call throws IllegalStateException, even when it passes the same instance that
         * is already installed.
         */
        fun install(instance: GameMissionManager) {
            if (GameMissionManager.instance == null) {
                GameMissionManager.instance = instance
                return
            }
            error("GameMissionManager already installed")
        }
    }

    /**
     * The active mission; null means none. Most handlers return early when it is null.
     * startMission replaces it and dismissMission clears it.
     */
    private var mission: SchemeMission? = null

    /**
     * Set only by scheduleGoUrlMission, inside its delayed runnable. The timer panel's click
     * handler and dismissElevenTtoMission read it.
     */
    private var goUrl: SchemeGoUrl? = null

    /**
     * The one-second countdown subscription. It is disposed by dismissMission and before a new
     * interval starts, so one timer drives the panel at a time.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Drops by one on each counted tick and keeps going below zero after the countdown ends, so
     * tickTimer can tell how long ago the timer reached zero.
     */
    private var remainingSeconds = 60

    /**
     * Snapshot of the starting value, so the elapsed time is initialSeconds - remainingSeconds.
     * For example, a start of 60 with 45 left means 15 seconds have passed.
     */
    private var initialSeconds = 60

    /**
     * Scroll value recorded at the last counted tick. A scroll timer compares it with scrollY to
     * see whether the page moved in between.
     */
    private var lastScrollY = 0

    /**
     * Written from outside through setScrollY, reset to 0 after each counted tick, and set to -1
     * by resetScrollPosition so that the next tick skips the pause check.
     */
    private var scrollY = 0

    var searchDialog: GameSearchMissionDialog? = null

    /**
     * The latest info popup. A new popup dismisses the one stored here before taking its place, so
     * only one is showing.
     */
    private var popupDialog: Dialog? = null

    /**
     * Drag offset captured when a drag ends. positionTooltip reapplies it after a panel is
     * rebound, so the panel keeps the place the user moved it to. dismissMission clears both
     * offsets.
     */
    private var savedTranslationX: Float? = null

    private var savedTranslationY: Float? = null

    /**
     * A tooltip request captured during a drag. A later request made during the same drag replaces
     * it, so only the last one is shown once the drag ends.
     */
    private var pendingTooltip: Runnable? = null

    /**
     * True from drag start until drag end. While it is true, showTooltip stores requests in
     * pendingTooltip instead of showing them.
     */
    private var deferTooltips = false

    /**
     * While true, tickTimer returns before counting down, so no seconds are lost. The scroll
     * bookkeeping in the interval callback still runs.
     */
    private var paused: Boolean = false

    /**
     * Returns null when the activity's layout has no floating mission container. The public
     * methods use that null to do nothing on such screens.
     */
    private fun getFloatingLayout(activity: Activity): ViewGroup? {
        return activity.findViewById(IdRes2.gameMissionFloatingLayout)
    }

    private fun getTimerMissionLayout(floatingLayout: ViewGroup): ViewGroup {
        return floatingLayout.findViewById(IdRes2.timerMissionLayout)
    }

    private fun getCounterMissionLayout(floatingLayout: ViewGroup): ViewGroup {
        return floatingLayout.findViewById(IdRes2.counterMissionLayout)
    }

    private fun getDiscoveryMissionLayout(floatingLayout: ViewGroup): ViewGroup {
        return floatingLayout.findViewById(IdRes2.discoveryMissionLayout)
    }

    private fun getDiscoveryMissionLayoutSecondary(floatingLayout: ViewGroup): ViewGroup {
        return floatingLayout.findViewById(IdRes2.discoveryMissionLayout)
    }

    /**
     * Calling it again while the layout is already visible changes nothing.
     */
    fun showFloatingView(activity: Activity) {
        try {
            val floatingLayout = getFloatingLayout(activity) ?: return
            if (floatingLayout.visibility == View.VISIBLE) return
            floatingLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Uses INVISIBLE, so the layout keeps its space and measured size. dismissMission uses GONE
     * instead, which removes it from layout.
     */
    fun hideFloatingView(activity: Activity) {
        try {
            val floatingLayout = getFloatingLayout(activity)
            if (floatingLayout != null && floatingLayout.visibility == View.VISIBLE) {
                floatingLayout.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Full reset. It hides the delegate's tooltip, drops mission and goUrl, stops the countdown,
     * closes the search sheet, forgets the drag offset, and hides every panel and the search text.
     * It is also called at the start of startMission and of the launch helpers. With nothing
     * active, it only hides the views.
     */
    fun dismissMission(activity: Activity) {
        try {
            dataProvider.delegate.dismiss()
            mission = null
            goUrl = null

            timerDisposable?.dispose()

            searchDialog?.clearCachedResponse()
            searchDialog?.dismissSheet()
            searchDialog = null

            savedTranslationX = null
            savedTranslationY = null

            // When the activity has no floating layout, the state above is still cleared and only
            // the view steps are skipped.
            getFloatingLayout(activity)?.let { floatingLayout ->

                getTimerMissionLayout(floatingLayout).visibility = View.GONE

                getCounterMissionLayout(floatingLayout).visibility = View.GONE

                getDiscoveryMissionLayoutSecondary(floatingLayout).also {
                    it.visibility = View.GONE
                }

                getFloatingLayout(activity)?.let {
                    hideSearchText(it)
                    it.visibility = View.GONE
                }
            }

        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Dismisses when either the mission or the go-url panel has game type ELEVENTTO. Any other
     * active game type stays.
     */
    fun dismissElevenTtoMission(activity: Activity) {
        if (mission?.gameType == "ELEVENTTO") {
            dismissMission(activity)
        }
        if (goUrl?.gameType == "ELEVENTTO") {
            dismissMission(activity)
        }
    }

    /**
     * Falls back to 60 seconds when timerInfo or its timer is missing. Scroll tracking restarts at
     * 0/0, so a scroll timer's first tick pauses until setScrollY reports a different value.
     */
    private fun initTimer(action: SchemeMission) {

        remainingSeconds = action.timerInfo?.timer ?: 60

        initialSeconds = remainingSeconds

        lastScrollY = 0

        scrollY = 0

        dataProvider.delegate.dismiss()

    }

    /**
     * Dismisses first, then picks the activity by game type. KITTIES needs the overlay web view
     * and CLOVER needs the game web view; each is attached before the intent is built. KITTIES
     * without an overlay falls back to openIntro, but only with a non-empty returnUrl. CLOVER
     * without a web view, and every other game type, launch nothing.
     */
    private fun launchGame(activity: Activity, gameType: String?, returnUrl: String?) {
        dismissMission(activity)
        // When the lock check reports isUnlocked as true, the method stops here and nothing is
        // launched after the dismissal.
        if (dataProvider.lockScreenCheck.isUnlocked()) return
        val targetClass = if (gameType == "KITTIES") {
            if (RenvadexGameActivity.hasOverlayWebView()) {
                RenvadexGameActivity.attachOverlayWebView()
                KittiesActivity::class.java
            } else {
                if (!returnUrl.isNullOrEmpty()) {
                    dataProvider.gameManager.openIntro(activity, returnUrl)
                }
                return
            }
        } else if (gameType == "CLOVER") {
            if (RenvadexGameActivity.hasGameWebView()) {
                RenvadexGameActivity.attachGameWebView()
                CloverActivity::class.java
            } else {
                return
            }
        } else {
            return
        }
        val intent = Intent(activity, targetClass)
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity to the
        // front instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        RenvadexGameManager.requireInstance()!!.launchIntent(activity, intent)
    }

    /**
     * Unlike launchGame, it skips the lock check and the web-view attach step. It also passes
     * returnUrl to openIntro even when that URL is null or empty.
     */
    private fun launchKitties(activity: Activity, returnUrl: String?) {
        dismissMission(activity)
        if (RenvadexGameActivity.hasOverlayWebView()) {
            val intent = Intent(activity, KittiesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            RenvadexGameManager.requireInstance()!!.launchIntent(activity, intent)
        } else {
            dataProvider.gameManager.openIntro(activity, returnUrl)
        }

    }

    private fun launchClover(activity: Activity, returnUrl: String?) {
        dismissMission(activity)
        if (RenvadexGameActivity.hasGameWebView()) {
            val intent = Intent(activity, CloverActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            RenvadexGameManager.requireInstance()!!.launchIntent(activity, intent)
        } else {
            dataProvider.gameManager.openIntro(activity, returnUrl)
        }
    }

    /**
     * Hides the delegate's current tooltip before showing the new one, so this manager has at most
     * one tooltip on screen. Errors are logged, not thrown.
     */
    private fun showTooltip(activity: Activity, anchor: View, spannable: SpannableStringBuilder, autoHide: Boolean) {
        try {
            dataProvider.delegate.dismiss()

            // While the floating view is dragged, the tooltip is shown after the drag ends.
            if (deferTooltips) {
                pendingTooltip = Runnable {
                    showTooltip(activity, anchor, spannable, autoHide)
                    pendingTooltip = null
                }
                return
            }

            // Non-component activities fall back to GlobalScope, so the tooltip's coroutine is not
            // tied to that activity's lifecycle.
            val lifecycleScope = (activity as? ComponentActivity)?.lifecycleScope ?: GlobalScope

            val config = TooltipConfig(
                context = activity,
                anchorView = anchor,
                contentView = createTooltipView(activity),
                text = spannable,
                textColor = Color.parseColor("#ffffff"),
                margin = 0f,
                padding = ViewUtils.dpToPx(8, activity),
                rlPadding = ViewUtils.dpToPx(8, activity),
                groupPaddingRight = ViewUtils.dpToPx(8, activity).toInt(),
                gravity = Gravity.TOP,
                animated = false,
                dismissOnOutsideTouch = false,
                dismissOnInsideTouch = false,
                showArrow = true,
                arrowColor = Color.parseColor("#cc000000"),
                arrowWidth = ViewUtils.dpToPx(14, activity),
                arrowHeight = ViewUtils.dpToPx(8, activity),
                isAutoDismissEnabled = autoHide,
                dismissAfterMillis = 2000L
            )
            dataProvider.delegate.attachToScope(lifecycleScope, config)
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Appends a fixed unit suffix to the value, for example 42 becomes "42초".
     */
    private fun formatCount(v: Any): String = "${v}초"

    /**
     * Adds the suffix only for KITTIES missions. For example, 30 with "g" becomes "30g" for
     * KITTIES and "30" for every other game type.
     */
    private fun formatWithSuffix(v: Any, suffix: String): String = if (mission?.gameType == "KITTIES") "$v$suffix" else v.toString()

    /**
     * Returns false when there is no mission or no achieveInfo, because a null completionType
     * never equals the non-null argument.
     */
    fun isCompletionType(type: String): Boolean {
        return mission?.achieveInfo?.completionType == type
    }

    /**
     * The animation removes itself from parent when it ends and then runs onEnd. Callers add the
     * view to parent right after this call.
     */
    private fun playLottie(parent: ViewGroup, lottieAnimationView: LottieAnimationView, onEnd: () -> Unit = {}) {
        lottieAnimationView.playAnimation()
        lottieAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                parent.removeView(lottieAnimationView)
                onEnd()
            }
        })
    }

    /**
     * ELEVENTTO opens the intro and leaves the mission showing. OPENDEAL and MARTPLUS dismiss
     * first. Every other game type goes through launchGame, which dismisses on its own.
     */
    private fun onMissionClick(mission: SchemeMission, activity: Activity) {
        try {
            when (mission.gameType) {
                "ELEVENTTO" -> {
                    dataProvider.gameManager.openIntro(activity, mission.returnUrl)
                }

                "OPENDEAL", "MARTPLUS" -> {
                    dismissMission(activity)
                    dataProvider.gameManager.openIntro(activity, mission.returnUrl)
                }

                else -> launchGame(activity, mission.gameType, mission.returnUrl)
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Measures the view unconstrained if it has not been measured yet. Once it is laid out, the
     * view is centred vertically in the floating layout, with integer halves. For example, a 600px
     * layout and a 101px view give y = 300 - 50 = 250. The saved drag offset is then reapplied.
     */
    private fun positionTooltip(activity: Activity, tooltip: View) {
        try {
            val floatingLayout = getFloatingLayout(activity) ?: return
            if (tooltip.measuredHeight == 0) tooltip.measure(0, 0)

            if (tooltip.isLaidOut) {
                tooltip.y = (floatingLayout.measuredHeight / 2).toFloat() - tooltip.measuredHeight / 2
            }
            savedTranslationX?.let { tooltip.translationX = it }
            savedTranslationY?.let { tooltip.translationY = it }

            // Vertical limit for the drag, from 200dp down to the screen height minus 180dp. At
            // density 3 on a 2400px-tall screen, that is 600 until 1860.
            val countRange = ViewUtils.dpToPx(200, activity).toInt() until
                activity.resources.displayMetrics.heightPixels - ViewUtils.dpToPx(180, activity).toInt()
            // Drag start hides the tooltip and defers new ones. Drag end stores the offset for
            // later rebinds and posts any tooltip requested during the drag.
            dataProvider.delegate.makeDraggable(tooltip, draggable = false, enableSnap = false, verticalRange = countRange,
                onDragStart = {
                    suspendTooltips()
                },
                onDragEnd = {
                    savedTranslationX = tooltip.translationX
                    savedTranslationY = tooltip.translationY
                    postDeferredTooltip(tooltip)
                })
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Hides the current tooltip and holds back new ones until postDeferredTooltip runs.
     */
    private fun suspendTooltips() {
        deferTooltips = true
        dataProvider.delegate.dismiss()
    }

    /**
     * Lifts the deferral and queues the stored request on the anchor's message queue, so it runs
     * after the current drag event is handled.
     */
    private fun postDeferredTooltip(anchor: View) {
        deferTooltips = false
        anchor.post(pendingTooltip)
    }

    /**
     * A null or empty URL gives a failed Result with no network call. Otherwise the body is sent
     * and the reply is decoded with the given deserializer.
     */
    private suspend fun <T> postMission(url: String?, body: String?, deserializer: DeserializationStrategy<T>): Result<T> {
        return if (url.isNullOrEmpty()) {
            Result.failure(IllegalArgumentException("url must be not null"))
        } else {
            network.requestData(url, body, deserializer)
        }
    }

    /**
     * Same URL guard as postMission, but the reply comes back as an undecoded string.
     */
    private suspend fun postMissionRaw(url: String?, contents: String?): Result<String> {
        return if (url.isNullOrEmpty()) {
            Result.failure(IllegalArgumentException("url must be not null"))
        } else {
            network.submitForm(url, contents)
        }
    }

    /**
     * Does nothing when the activity is not a LifecycleOwner. The coroutine runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed. OPENDEAL and MARTPLUS
     * replies are decoded as OpenDealResponse, which showOpenDealReward reads later. Other game
     * types get the raw string.
     */
    private fun callMissionComplete(
        activity: Activity,
        action: SchemeMission,
        onSuccess: (Any?) -> Unit,
        onFailure: (String, Boolean) -> Unit,
    ) {
        val lifeCycleScope = activity as? LifecycleOwner ?: return
        lifeCycleScope.lifecycleScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            val result: Result<Any?> =
                if (action.gameType == "OPENDEAL" || action.gameType == "MARTPLUS") {
                    postMission(action.completeUrl, null, OpenDealResponse.serializer())
                } else {
                    postMissionRaw(action.completeUrl, null)
                }
            result
                .onSuccess { onSuccess(it) }
                .onFailure { onFailure(it.message.orEmpty(), false) }
        }
    }

    /**
     * Reads mission when the coroutine runs, not when it is called, so a mission replaced in
     * between is used or skipped. Failures are ignored.
     */
    private fun callDiscoveryMissionComplete(activity: Activity, onSuccess: (DiscoveryInfo) -> Unit) {
        val lifeCycleScope = activity as? LifecycleOwner ?: return
        lifeCycleScope.lifecycleScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            val discoveryInfo = mission?.discoveryInfo ?: return@launch
            postMission(discoveryInfo.completeUrl, null, DiscoveryInfo.serializer()).onSuccess(onSuccess)
        }
    }

    /**
     * Sends the completion message's additional object as the request body, serialised as JSON
     * text. Only a success reaches the callback.
     */
    private fun callAchieveMissionComplete(activity: Activity, message: JSONObject, onSuccess: (AchieveInfo) -> Unit) {
        val lifeCycleScope = activity as? LifecycleOwner ?: return
        lifeCycleScope.lifecycleScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            val achieveInfo = mission?.achieveInfo ?: return@launch
            postMission(achieveInfo.completeUrl, message.toString(), AchieveInfo.serializer()).onSuccess(onSuccess)
        }
    }

    /**
     * Like the discovery call, it rereads mission inside the coroutine and ignores failures.
     */
    private fun callCounterMissionComplete(activity: Activity, onSuccess: (CounterInfo) -> Unit) {
        val lifeCycleScope = activity as? LifecycleOwner ?: return
        lifeCycleScope.lifecycleScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            val counterInfo = mission?.counterInfo ?: return@launch
            postMission(counterInfo.completeUrl, null, CounterInfo.serializer()).onSuccess(onSuccess)
        }
    }

    private fun trackMissionComplete(action: SchemeMission) {
        dataProvider.delegate.trackEvent("click.11clover_mission.mission_complete", dataProvider.delegate.getTitle() to action.type)
    }

    /**
     * Called for every timer mission, and also for ELEVENTTO achieve and discovery missions once
     * their panel appears.
     */
    private fun trackTimerImpression(action: SchemeMission) {
        dataProvider.delegate.trackEvent(
            "impression.11clover_mission.timer",
            dataProvider.delegate.getTitle() to action.type,
            dataProvider.delegate.getTag() to "Y",
        )
    }

    /**
     * The rounded GradientDrawable set last replaces the plain background colour set just before
     * it, so the tooltip ends up with rounded corners of the same colour.
     */
    private fun createTooltipView(context: Context): TextView =
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            setTextColor(Color.parseColor("#ffffff"))
            setBackgroundColor(Color.parseColor("#cc000000"))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#cc000000"))
                cornerRadius = 20f
            }
        }

    /**
     * Does nothing for a null drawable or an empty colour. An unparsable colour string falls back
     * to a fixed colour. On API 29 and above BlendModeColorFilter is used, because that class
     * needs API 29; older versions use PorterDuffColorFilter with the matching SRC mode.
     */
    private fun applyBackgroundColor(drawable: Drawable?, color: String?) {
        if (color.isNullOrEmpty() || drawable == null) return
        val parsedColor = runCatching { Color.parseColor(color) }.getOrElse { Color.parseColor("#ff5a9f") }
        val filter: ColorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeColorFilter(parsedColor, BlendMode.SRC)
        } else {
            PorterDuffColorFilter(parsedColor, PorterDuff.Mode.SRC)
        }
        drawable.colorFilter = filter
    }

    fun setScrollY(y: Int) { scrollY = y }

    /**
     * Expects data[0] to be "pageLoaded" and data[1] to be URL-encoded JSON with pageNo. It
     * ignores capped counters, pageNo values of zero or less, and pages not newer than lastPageNo.
     * For example, with lastPageNo 3, page 3 is ignored and page 4 is counted.
     */
    fun onPageLoaded(activity: Activity, data: Array<String?>?) {
        if (data == null) return
        if (data.size <= 1) return
        if ("pageLoaded" != data[0]) return
        val action = mission ?: return
        val counterInfo = action.counterInfo ?: return
        if (counterInfo.curReward >= counterInfo.maxReward) return

        val json = JSONObject(URLDecoder.decode(data[1], "utf-8"))
        val pageNo = json.optInt("pageNo", -1)
        if (pageNo <= 0) return

        if (pageNo <= counterInfo.lastPageNo) return
        counterInfo.lastPageNo = pageNo

        // Each new page adds one. When progress reaches discoverCount, a new target from 1 to
        // randomMax is drawn and progress restarts before the request goes out. For example,
        // randomMax 5 gives a target between 1 and 5.
        counterInfo.progressCount += 1
        if (counterInfo.progressCount >= counterInfo.discoverCount) {
            counterInfo.discoverCount = Random.nextInt(0, counterInfo.randomMax) + 1
            counterInfo.progressCount = 0

            // The callback rereads mission, because the mission may have changed while the request
            // was in flight. It then copies the server's reward values and plays the counter
            // animation.
            callCounterMissionComplete(activity) {
                val counterInfo = mission?.counterInfo ?: return@callCounterMissionComplete
                counterInfo.curReward = it.curReward
                counterInfo.maxReward = it.maxReward
                playCounterAnimation(activity, counterInfo)
            }
        }
    }

    /**
     * Counts clicks toward the mission's completeCondition, which isClickConditionMet compares
     * against the required click count.
     */
    fun incrementClickCount() {
        val action = mission ?: return
        val completeCondition = action.completeCondition ?: return
        completeCondition.clickComplete += 1
    }

    /**
     * Acts only when the message's completionType matches the mission's, ignoring case, and the
     * achievement is not already complete (completeYn "Y"). A missing additional object is sent as
     * an empty JSON object.
     */
    fun onAchieveMessage(activity: Activity, message: String) {
        val action = mission ?: return
        val json = JSONObject(message)
        val completionType = action.achieveInfo?.completionType.orEmpty()
        if (!completionType.equals(json.optString("completionType"), ignoreCase = true)) return

        val achieveInfo = action.achieveInfo ?: return
        if (achieveInfo.completeYn == "Y") return
        val additional = json.optJSONObject("additional") ?: JSONObject()

        // The server's reply updates the stored achieveInfo before the animation, so the rebind
        // inside playAchieveAnimation shows the new rewards and complete state.
        callAchieveMissionComplete(activity, additional) {
            achieveInfo.curReward = it.curReward
            achieveInfo.maxReward = it.maxReward
            achieveInfo.completeYn = it.completeYn
            playAchieveAnimation(activity)
            if (action.gameType == "ELEVENTTO") {
                if (it.isComplete()) trackMissionComplete(action)
            }
        }
    }

    /**
     * The chance roll comes first, so every call rolls. With detectPercent 30, a call passes when
     * nextInt(100) is 0 to 29. The method returns true once the link is recorded and the request
     * is sent, before the server answers. An index that is already recorded returns false.
     */
    fun onDiscoveryFind(activity: Activity, linkIndex: Int): Boolean {
        val discoveryInfo = mission?.discoveryInfo ?: return false
        if (!rollPercent(discoveryInfo.detectPercent)) return false

        if (discoveryInfo.isComplete) return false
        if (discoveryInfo.findMarkList.contains(linkIndex)) return false
        discoveryInfo.findMarkList.add(linkIndex)

        callDiscoveryMissionComplete(activity) {
            val discoveryInfo = mission?.discoveryInfo
            if (discoveryInfo != null) {
                discoveryInfo.curReward = it.curReward
                discoveryInfo.maxReward = it.maxReward
                discoveryInfo.completeYn = it.completeYn
                playDiscoveryAnimation(activity)
            }

            val action = mission ?: return@callDiscoveryMissionComplete
            // Completion is tracked only for ELEVENTTO, and only when the server's reply marks the
            // discovery complete.
            if (action.gameType == "ELEVENTTO" && it.completeYn == "Y") {
                trackMissionComplete(action)
            }
        }

        return true
    }

    /**
     * Completion decides the background drawable, the text (custom text, or a fixed fallback
     * label) and whether the link is shown. The fill colour comes from the mission-level floating
     * resources, while text and image come from discoveryInfo's resources.
     */
    private fun bindDiscoveryView(parent: ViewGroup, action: SchemeMission) {
        val isComplete =
            action.discoveryInfo != null && action.discoveryInfo!!.isComplete

        val backgrounds =
            if (isComplete) DrawableRes2.bg_color_ff0038_r8
            else DrawableRes2.bg_color_ff5a9f_r8

        val message =
            if (isComplete) {
                action.discoveryInfo?.resources?.floating?.completeText ?: "미션완료"
            } else {
                action.discoveryInfo?.resources?.floating?.text
                    ?: if (this.mission?.gameType == "ELEVENTTO") "십일또 발견" else "먹이발견"
            }

        parent.findViewById<TextView>(IdRes2.discoveryText)
            .setText(message)

        parent.findViewById<View>(IdRes2.discoveryLink)
            .visibility =
            if (action.discoveryInfo?.isComplete == true) View.VISIBLE
            else View.GONE

        parent.findViewById<View>(IdRes2.discoveryTextLayout)
            .apply {
                setBackgroundResource(backgrounds)
                applyBackgroundColor(
                    background,
                    if (isComplete) action.resources?.floating?.completeBgColor else action.resources?.floating?.bgColor
                )
            }

        val discoveryRewardedText =
            parent.findViewById<TextView>(IdRes2.discoveryRewardedText)

        val discoveryCurReward = action.discoveryInfo?.curReward

        // Hidden when there is no reward text. The empty suffix means KITTIES and other game types
        // show the same text.
        if (discoveryCurReward.isNullOrEmpty()) {
            discoveryRewardedText.visibility = View.GONE
        } else {
            discoveryRewardedText.apply {
                visibility = View.VISIBLE
                text = formatWithSuffix(discoveryCurReward, "")
            }
        }
        val icon =
            parent.findViewById<AppCompatImageView>(IdRes2.discoveryIcon)

        val imgUrl =
            action.discoveryInfo?.resources?.floating?.imgUrl
        // A remote image loads through Glide. Otherwise the icon depends on game type, and any
        // type other than KITTIES or ELEVENTTO returns here, leaving the earlier icon in place.
        if (!imgUrl.isNullOrEmpty()) {
            ViewUtils.loadThumbnail(
                icon,
                imgUrl,
                Glide.with(parent)
            )
        } else {

            icon.setImageResource(
                when (action.gameType) {
                    "KITTIES" -> DrawableRes2.ic_game_kitties_food
                    "ELEVENTTO" -> DrawableRes2.ic_game_mission_11tto
                    else -> null
                } ?: return
            )
        }
    }

    /**
     * Fills the same discovery view ids as bindDiscoveryView, with values taken from achieveInfo.
     * Without achieveInfo nothing changes. The link is shown by canBackHome rather than by
     * completion.
     */
    private fun bindAchieveView(parent: ViewGroup, action: SchemeMission) {
        val achieveInfo = action.achieveInfo ?: return

        val backgrounds =
            if (achieveInfo.isComplete()) DrawableRes2.bg_color_ff0038_r8
            else DrawableRes2.bg_color_ff5a9f_r8

        val message =
            if (achieveInfo.isComplete()) {
                achieveInfo.resources?.floating?.completeText ?: "미션완료"
            } else {
                achieveInfo.resources?.floating?.text
                    ?: if (this.mission?.gameType == "ELEVENTTO") "십일또" else "먹이발견"
            }
        parent.findViewById<TextView>(IdRes2.discoveryText)
            .setText(message)

        parent.findViewById<View>(IdRes2.discoveryLink)
            .visibility =
            if (achieveInfo.canBackHome) View.VISIBLE
            else View.GONE

        parent.findViewById<View>(IdRes2.discoveryTextLayout)
            .apply {
                setBackgroundResource(backgrounds)
                applyBackgroundColor(
                    background,
                    if (achieveInfo.isComplete()) action.resources?.floating?.completeBgColor else action.resources?.floating?.bgColor
                )
            }

        val achieveRewardedText =
            parent.findViewById<TextView>(IdRes2.discoveryRewardedText)

        val achieveCurReward = achieveInfo.curReward
        if (achieveCurReward.isNullOrEmpty()) {
            achieveRewardedText.visibility = View.GONE
        } else {
            achieveRewardedText.apply {
                visibility = View.VISIBLE
                text = formatWithSuffix(achieveCurReward, "")
            }
        }

        // showBadge has the final say on whether the reward text is visible. The text set above
        // stays in place either way.
        achieveRewardedText.visibility =
            if (achieveInfo.showBadge) View.VISIBLE
            else View.GONE

        val icon =
            parent.findViewById<AppCompatImageView>(IdRes2.discoveryIcon)
        val imgUrl =
            achieveInfo.resources?.floating?.imgUrl
        if (!imgUrl.isNullOrEmpty()) {
            ViewUtils.loadThumbnail(
                icon,
                imgUrl,
                Glide.with(parent)
            )
        } else {
            icon.setImageResource(
                when (action.gameType) {
                    "KITTIES" -> DrawableRes2.ic_game_kitties_food
                    "ELEVENTTO" -> DrawableRes2.ic_game_mission_11tto
                    else -> null
                } ?: return
            )
        }
    }

    /**
     * Text and background are set even for a null CounterInfo, which counts as complete and shows
     * the completion fallback. The method then returns before the food text and icon, so those
     * keep their earlier values.
     */
    private fun bindCounterView(parent: ViewGroup, action: CounterInfo?) {
        val isIncomplete = isCounterIncomplete(action)

        parent.findViewById<TextView>(IdRes2.counterText).also {
            it.text = if (isIncomplete) {
                action?.resources?.floating?.text ?: if (mission?.gameType == "ELEVENTTO") "십일또 발견" else "먹이발견"
            } else {
                action?.resources?.floating?.completeText ?: "미션완료"
            }
        }

        parent.findViewById<View>(IdRes2.counterTextLayout).apply {
            setBackgroundResource(
                if (isIncomplete) DrawableRes2.bg_color_ff5a9f_r8
                else DrawableRes2.bg_color_ff0038_r8
            )

            applyBackgroundColor(
                background,
                if (isIncomplete) action?.resources?.floating?.bgColor else action?.resources?.floating?.completeBgColor
            )
        }

        val counterFoodText = parent.findViewById<TextView>(IdRes2.counterFoodText)
        if (action == null) return
        counterFoodText.also {
            // Shown only for a positive reward. KITTIES gets a "g" suffix, for example 30 becomes
            // "30g".
            if (action.curReward > 0) {
                it.visibility = View.VISIBLE
                it.text = formatWithSuffix(action.curReward, "g")
            } else {
                it.visibility = View.GONE
            }
        }

        parent.findViewById<AppCompatImageView>(IdRes2.counterIcon).let {

            val imgUrl = action.resources?.floating?.imgUrl

            // After starting a remote load, it returns so the game-type drawable below does not
            // overwrite it.
            if (imgUrl.isNullOrEmpty().not()) {
                ViewUtils.loadThumbnail(it, imgUrl.orEmpty(), Glide.with(parent))
                return
            }

            it.setImageResource(
                when (this.mission?.gameType) {
                    "KITTIES" -> DrawableRes2.ic_game_kitties_food
                    "ELEVENTTO" -> DrawableRes2.ic_game_mission_11tto
                    else -> return
                }
            )
        }
    }

    /**
     * Used once the completion request succeeds. From then on, a tap on the timer panel opens or
     * launches the game.
     */
    private fun bindTimerClick(activity: Activity, action: SchemeMission) {
        getFloatingLayout(activity)?.let {
            getTimerMissionLayout(it).setOnClickListener {
                onMissionClick(action, activity)
            }
        }
    }

    /**
     * Adds a 200x180dp animation at the find area's right edge, 10dp in, with its bottom aligned
     * to discoveryWrapLayout's bottom. At density 2 with a 720px-wide area, x = 720 - (400 + 20) =
     * 300. completionType "review" picks the second animation. The achieve panel is then rebound
     * with the updated rewards.
     */
    private fun playAchieveAnimation(activity: Activity) {
        try {
            var view = getFloatingLayout(activity) ?: return

            view.findViewById<ViewGroup>(IdRes2.discoveryFindArea)?.let {
                if (it.measuredWidth == 0 || it.measuredHeight == 0) it.measure(0, 0)
                val discoveryWrapLayout = view.findViewById<View>(IdRes2.discoveryWrapLayout)
                LottieAnimationView(activity).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewUtils.dpToPx(200, activity).toInt(),
                        ViewUtils.dpToPx(180, activity).toInt()
                    )
                    x = it.measuredWidth - (ViewUtils.dpToPx(200, activity) + ViewUtils.dpToPx(10, activity))
                    y = discoveryWrapLayout.y - ViewUtils.dpToPx(180, activity) + discoveryWrapLayout.measuredHeight
                    val resId = when (mission?.achieveInfo?.completionType) {
                        "review" -> StringRes2.eleventto_achieve_2
                        else -> StringRes2.eleventto_achieve_1
                    }
                    setAnimation(resId)
                    playLottie(it, this)
                    it.addView(this)
                }
            }

            mission?.let { action ->
                bindAchieveView(getDiscoveryMissionLayout(view), action)
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Same placement as playAchieveAnimation. ELEVENTTO picks its own animation and every other
     * game type uses the kitties one. The discovery panel is then rebound.
     */
    private fun playDiscoveryAnimation(activity: Activity) {
        try {
            var view = getFloatingLayout(activity) ?: return

            view.findViewById<ViewGroup>(IdRes2.discoveryFindArea)?.let {
                if (it.measuredWidth == 0 || it.measuredHeight == 0) it.measure(0, 0)

                val discoveryWrapLayout =
                    view.findViewById<View>(IdRes2.discoveryWrapLayout)

                LottieAnimationView(activity).apply {

                    layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewUtils.dpToPx(200, activity).toInt(),
                            ViewUtils.dpToPx(180, activity).toInt()
                        )

                    x =
                        it.measuredWidth -
                            (ViewUtils.dpToPx(200, activity) + ViewUtils.dpToPx(10, activity))

                    y =
                        discoveryWrapLayout.y -
                            ViewUtils.dpToPx(180, activity) +
                            discoveryWrapLayout.measuredHeight

                    val resId =
                        when (mission?.gameType) {
                            "ELEVENTTO" ->
                                StringRes2.eleventto_discovery

                            else ->
                                StringRes2.kitties_food_find_discovery
                        }

                    setAnimation(resId)

                    playLottie(it, this)

                    it.addView(this)
                }
            }
            mission?.let { action ->
                bindDiscoveryView(
                    getDiscoveryMissionLayoutSecondary(view),
                    action
                )
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Puts a 90dp animation at a random offset inside the counter find area, less 200dp by 180dp,
     * then rebinds the counter panel with the updated rewards.
     */
    private fun playCounterAnimation(activity: Activity, counterInfo: CounterInfo) {
        val view = getFloatingLayout(activity) ?: return

        view.findViewById<ViewGroup>(IdRes2.counterFindArea)?.let {
            if (it.measuredWidth == 0 || it.measuredHeight == 0) it.measure(0, 0)

            LottieAnimationView(activity).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewUtils.dpToPx(90, activity).toInt(),
                    ViewUtils.dpToPx(90, activity).toInt()
                )
                // nextInt(n) returns a value from 0 to n-1, so the offset stays that far short of
                // the area's right and bottom edges.
                translationX = Random.nextInt(it.measuredWidth - ViewUtils.dpToPx(200, activity).toInt()).toFloat()
                translationY = Random.nextInt(it.measuredHeight - ViewUtils.dpToPx(180, activity).toInt()).toFloat()
                setAnimation(StringRes2.kitties_food_find_counter)
                playLottie(it, this)
                it.addView(this)
            }
        }

        bindCounterView(getCounterMissionLayout(view), counterInfo)
    }

    /**
     * Only OPENDEAL and MARTPLUS show it, and only while the delegate is not draggable, alerts are
     * enabled, and fewer than three have been shown. Each showing raises the count and turns
     * alerts off until the next counted tick turns them back on, so there are at most three per
     * timerInfo and one per pause.
     */
    private fun showScrollTooltip(activity: Activity, floatingLayout: View, action: SchemeMission) {
        when (action.gameType) {
            "MARTPLUS", "OPENDEAL" -> {
                val timerInfo = action.timerInfo
                val tooltipType = TooltipType.OPEN_DEAL_SCROLL_TO_REDUCE_TIME
                val isVisible = !dataProvider.delegate.isDraggable
                val visible = ((timerInfo?.timerScrollAlertCount ?: 0) < 3) &&
                        timerInfo != null && timerInfo.enableScrollAlert

                if (isVisible && visible) {
                    timerInfo?.let { it.timerScrollAlertCount++ }
                    timerInfo?.enableScrollAlert = false
                    showTooltipType(activity, floatingLayout, tooltipType)
                }
            }
        }
    }

    /**
     * Checks exact seconds. With a 60-second start, the product-constraint tooltip appears at 45
     * left (15 elapsed) if clicks are still short, and the almost-up tooltip appears at 20 left.
     * Only the first matching branch runs.
     */
    private fun showOpenDealTimerTooltip(activity: Activity, group: View, action: SchemeMission) {
        when (action.gameType) {
            "OPENDEAL", "MARTPLUS" -> {
                when {
                    (initialSeconds - remainingSeconds) == 15 && !isClickConditionMet() -> showTooltipType(activity, group, TooltipType.OPEN_DEAL_MISSION_CONSTRAINT_PRODUCT)
                    remainingSeconds == 20 -> showTooltipType(activity, group, TooltipType.OPEN_DEAL_TIMER_ALMOST_UP)
                }
            }
        }
    }

    /**
     * Runs on every tick while the countdown sits at zero and clicks are short, so the reminder
     * repeats each second unless the delegate is draggable.
     */
    private fun showOpenDealClickTooltip(
        activity: Activity,
        floatingLayout: View,
        action: SchemeMission,
    ) {
        when (action.gameType) {
            "OPENDEAL", "MARTPLUS" -> {
                if (!dataProvider.delegate.isDraggable) {
                    showTooltipType(activity, floatingLayout, TooltipType.OPEN_DEAL_CLICK_FOR_POINTS)
                }
            }
        }
    }

    /**
     * Only OPENDEAL and MARTPLUS replies that decode as OpenDealResponse with a payload get here.
     * Points of 1, 2 or 4 pick an animation; any other point value skips the reward silently. The
     * reward tooltip waits until the animation ends.
     */
    private fun showOpenDealReward(activity: Activity, action: SchemeMission, data: Any?) {
        try {
            if (!(action.gameType == "OPENDEAL" || action.gameType == "MARTPLUS")) return
            val openDealResponse = data as? OpenDealResponse ?: return
            val payload = openDealResponse.payload ?: return
            val resId = when (payload.point) {
                1 -> StringRes2.opendeal_reward_1p
                2 -> StringRes2.opendeal_reward_2p
                4 -> StringRes2.opendeal_reward_4p
                else -> null
            } ?: return
            getFloatingLayout(activity)?.let {
                // When the timer find area is missing, this return leaves the whole method.
                val timerFindArea = it.findViewById<ViewGroup>(IdRes2.timerFindArea) ?: return
                LottieAnimationView(activity).apply {
                    setAnimation(resId)
                    playLottie(timerFindArea, this) {
                        showRewardTooltip(activity, timerFindArea, payload)
                    }
                    timerFindArea.addView(this)
                }
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * The text is the point followed by the tooltip type's text, for example point 2 gives "2" and
     * then that text.
     */
    private fun showRewardTooltip(activity: Activity, timerFindArea: ViewGroup, it: Payload) {
        val tooltipType = TooltipType.OPEN_DEAL_REWARD_SUCCESS
        showTooltip(activity, timerFindArea, SpannableStringBuilder("${it.point}${tooltipType.text}"), tooltipType.autoHide)
    }

    /**
     * Runs one second after startMission. It shows the achieve panel, opens the info popup when
     * the goal is unmet, and makes the panel open the game only when canBackHome. It clears
     * animations left in the find area and sets up the tooltip and drag. No action is passed on,
     * so the default drag hint is used instead of startTooltip.
     */
    private fun scheduleAchieveMission(activity: Activity, action: SchemeMission, discoveryMissionLayout: ViewGroup) {

        discoveryMissionLayout.postDelayed({

            try {
                discoveryMissionLayout.visibility = View.VISIBLE
                bindAchieveView(discoveryMissionLayout, action)

                if (action.achieveInfo?.isComplete() == false) {

                    CounterPopupDialogs.createCounterPopup(
                            activity,
                            action.achieveInfo?.resources?.infoPopup?.imgUrl,
                            action.achieveInfo?.resources?.infoPopup?.btnText
                    )?.also { dialog ->
                        popupDialog?.dismiss()
                        popupDialog = dialog
                        dialog.show()
                    }
                }

                discoveryMissionLayout.findViewById<View>(IdRes2.discoveryWrapLayout)
                        .setOnClickListener {
                            if (action.achieveInfo?.canBackHome == true) {
                                navigateToGame(activity, action)
                            }
                        }

                getFloatingLayout(activity)?.let {
                    it.findViewById<ViewGroup>(IdRes2.discoveryFindArea)?.let {
                        // Clears Lottie views still running from earlier animations, so they do
                        // not carry over into the new panel.
                        if (it.childCount > 0) it.removeAllViews()
                    }
                }

                bindMissionViews(
                        activity,
                        tooltip = discoveryMissionLayout.findViewById(IdRes2.discoveryWrapLayout),
                        anchor = discoveryMissionLayout.findViewById(IdRes2.discoveryIcon)
                )

                if (action.gameType == "ELEVENTTO") {
                    trackTimerImpression(action)
                }
            } catch (e: Exception) {
                TraceHolder.trace.logError("GameMissionManager", e)
            }

        }, 1000L)
    }

    /**
     * Same sequence as scheduleAchieveMission, driven by discoveryInfo. A tap opens the game only
     * once the discovery is complete, through onDiscoveryHome.
     */
    private fun scheduleDiscoveryMission(activity: Activity, action: SchemeMission, discoveryMissionLayout: ViewGroup) {
        discoveryMissionLayout.let { layout ->
            layout.postDelayed({
                try {
                    layout.visibility = View.VISIBLE
                    bindDiscoveryView(layout, action)

                    if (action.discoveryInfo?.isComplete != true) {
                        action.discoveryInfo?.let {
                            CounterPopupDialogs.createCounterPopup(
                                activity,
                                it.resources?.infoPopup?.imgUrl,
                                it.resources?.infoPopup?.btnText
                            )?.also { dialog ->
                                popupDialog?.dismiss()
                                popupDialog = dialog
                                dialog.show()
                            }
                        }
                    }

                    layout.findViewById<View>(IdRes2.discoveryWrapLayout)
                        .setOnClickListener {
                            onDiscoveryHome(activity, action)
                        }

                    getFloatingLayout(activity)?.let {
                        it.findViewById<ViewGroup>(IdRes2.discoveryFindArea)?.let {
                            if (it.childCount > 0) it.removeAllViews()
                        }
                    }

                    bindMissionViews(
                        activity,
                        tooltip = discoveryMissionLayout.findViewById(IdRes2.discoveryWrapLayout),
                        anchor = discoveryMissionLayout.findViewById(IdRes2.discoveryIcon)
                    )

                    if (action.gameType == "ELEVENTTO") {
                        trackTimerImpression(action)
                    }
                } catch (e: Exception) {
                    TraceHolder.trace.logError("GameMissionManager", e)
                }
            }, 1000L)
        }
    }

    /**
     * Draws the first page target from 1 to randomMax when the counter is not capped, and shows
     * the info popup. A tap always opens the game. bindMissionViews gets no anchor or tooltip view
     * here, so the counter panel gets no start tooltip and no drag handlers.
     */
    private fun scheduleCounterMission(activity: Activity, action: SchemeMission, counterMissionLayout: ViewGroup) {
        counterMissionLayout.let { layout ->
            layout.postDelayed({
                try {
                    layout.visibility = View.VISIBLE
                    bindCounterView(layout, action.counterInfo)

                    if (isCounterIncomplete(action.counterInfo)) {
                        action.counterInfo?.also {
                            it.discoverCount = Random.nextInt(0, it.randomMax) + 1
                            TraceHolder.trace.logDebug("GameMissionManager", "it.discoverCount = ${it.discoverCount}")

                            CounterPopupDialogs.createCounterPopup(
                                activity,
                                it.resources?.infoPopup?.imgUrl,
                                it.resources?.infoPopup?.btnText
                            )?.also { dialog ->
                                popupDialog?.dismiss()
                                popupDialog = dialog
                                dialog.show()
                            }
                        }
                    }

                    layout.findViewById<View>(IdRes2.counterWrapLayout)
                        .setOnClickListener {
                            bindCounterMissionHome(activity, action)
                        }

                    bindMissionViews(activity)
                } catch (e: Exception) {
                    TraceHolder.trace.logError("GameMissionManager", e)
                }
            }, 1000L)
        }
    }

    private fun bindCounterMissionHome(activity: Activity, action: SchemeMission) {
        navigateToGame(activity, action)
    }

    /**
     * The start tooltip is requested before the drag handlers are installed. With a null anchor no
     * tooltip is shown, and with a null tooltip view the panel is not positioned.
     */
    private fun bindMissionViews(
        activity: Activity,
        tooltip: View? = null,
        anchor: View? = null,
        action: SchemeMission? = null,
    ) {
        showStartTooltip(activity, anchor, action)
        tooltip?.let { positionTooltip(activity, it) }
    }

    /**
     * Runs one second after startMission. It resets the timer values, fills the panel for the game
     * type, hides the close button (it returns only when OPENDEAL completes), and starts a
     * one-second interval that drives tickTimer.
     */
    private fun scheduleTimerMission(activity: Activity, action: SchemeMission, timerMissionLayout: ViewGroup) {
        timerMissionLayout.let { layout ->
            layout.postDelayed({
                try {
                    initTimer(action)
                    val missionTimerIcon = layout.findViewById<ImageView>(IdRes2.missionTimerIcon)
                    val missionTimerTextLayout = layout.findViewById<View>(IdRes2.missionTimerTextLayout)
                    val missionTimerText = layout.findViewById<TextView>(IdRes2.missionTimerText).apply {
                        visibility = View.VISIBLE
                    }

                    val missionTimerLink = layout.findViewById<View>(IdRes2.missionTimerLink)
                    val missionClose = layout.findViewById<View>(IdRes2.missionClose).apply {
                        visibility = View.GONE
                        setOnClickListener { dismissMission(activity) }
                    }

                    val icon = when (action.gameType) {
                        "KITTIES" -> DrawableRes2.ic_game_mission_kitties
                        "ELEVENTTO" -> DrawableRes2.ic_game_mission_11tto
                        "MARTPLUS" -> DrawableRes2.ic_game_mission_martplus
                        else -> DrawableRes2.ic_game_mission
                    }

                    // Removes a click handler left by bindTimerClick from an earlier completed
                    // mission, because the same view is reused.
                    layout.setOnClickListener(null)
                    layout.visibility = View.VISIBLE
                    layout.requestLayout()
                    missionTimerLink.visibility = View.GONE

                    missionTimerIcon.setImageResource(icon)

                    missionTimerText.text = formatCount(remainingSeconds)
                    missionTimerTextLayout.setBackgroundResource(
                            when (action.gameType) {
                                "OPENDEAL" -> DrawableRes2.bg_gradient_780eff_2c59ff_r8
                                "MARTPLUS" -> DrawableRes2.bg_gradient_ff9000_ff6a00_r8
                                else -> DrawableRes2.bg_color_21ab0b_r8
                            }
                    )

                    // Stops an interval that is still running before a new one is assigned.
                    timerDisposable?.dispose()

                    // Observable.interval emits on a background scheduler. observeOn moves each
                    // tick to the main thread, so the callback can touch views.
                    timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            try {
                                // A scroll timer pauses (and blinks) while the page has not been scrolled since the last tick.
                                if (remainingSeconds > 0 && isScrollTimer() && scrollY != -1 && lastScrollY == scrollY) {
                                    // Toggles visibility each paused tick, which makes the number
                                    // blink once a second.
                                    missionTimerText.visibility = if (missionTimerText.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                                    showScrollTooltip(activity, timerMissionLayout, action)
                                    return@subscribe
                                }

                                // A counted tick turns scroll alerts back on and records the
                                // scroll value. scrollY restarts at 0 for the next comparison.
                                mission?.timerInfo?.enableScrollAlert = true
                                lastScrollY = scrollY
                                scrollY = 0
                                missionTimerText.visibility = View.VISIBLE

                                tickTimer(action = action, timerMissionLayout = timerMissionLayout, missionTimerText = missionTimerText, missionTimerIcon = missionTimerIcon, missionTimerTextLayout = missionTimerTextLayout, missionTimerLink = missionTimerLink, missionClose = missionClose, activity = activity)
                            } catch (e: Exception) {
                                TraceHolder.trace.logError("GameMissionManager", e)
                            }
                        }

                    // Passes the action so that the mission's own startTooltip text is used when
                    // it has one.
                    bindMissionViews(activity, tooltip = timerMissionLayout, anchor = timerMissionLayout, action = action)
                    trackTimerImpression(action)
                } catch (e: Exception) {
                    TraceHolder.trace.logError("GameMissionManager", e)
                }
            }, 1000L)
        }
    }

    /**
     * Returns true when there is no completeCondition. For example, click 3 with clickComplete 2
     * is false.
     */
    fun isClickConditionMet(): Boolean {
        val completeCondition = mission?.completeCondition ?: return true
        return completeCondition.clickComplete >= completeCondition.click
    }

    private fun isCounterIncomplete(counterInfo: CounterInfo?): Boolean {
        // A null CounterInfo counts as not incomplete, so no popup or target draw happens for it.
        return counterInfo != null && counterInfo.curReward < counterInfo.maxReward
    }

    /**
     * nextInt(100) returns 0 to 99, so 0 percent never passes and 100 or more always passes.
     */
    private fun rollPercent(percent: Int): Boolean {
        return Random.nextInt(100) < percent
    }

    /**
     * A mission's own start text is shown and hides itself automatically. Otherwise a count from
     * resolveDimension, keyed by the current URL, allows the default drag hint only while it is
     * below 3, and count + 1 is passed to showToast with the same URL.
     */
    private fun showStartTooltip(activity: Activity, anchor: View?, action: SchemeMission?) {
        if (anchor == null) return

        val startTooltip = action?.startTooltip
        if (startTooltip.isNullOrEmpty().not()) {
            showTooltip(activity, anchor, SpannableStringBuilder(startTooltip), true)
            return
        }

        val count = dataProvider.delegate.resolveDimension(activity, dataProvider.delegate.getUrl(), 0)
        if (count < 3) {
            showTooltipType(activity, anchor, TooltipType.DEFAULT_DRAGGABLE_TEXT)
            dataProvider.delegate.showToast(activity, dataProvider.delegate.getUrl(), count + 1)
        }
    }

    private fun showTooltipType(activity: Activity, anchor: View, tooltipType: TooltipType) {
        showTooltip(activity, anchor, SpannableStringBuilder(tooltipType.text), tooltipType.autoHide)
    }

    /**
     * Branch order matters. While time remains it counts down. At zero, missing clicks keep the
     * display at zero. Non-deal missions are dropped past -180. Otherwise the first eligible tick
     * sends the completion request once. For example, a non-deal 60-second mission with clicks met
     * sends the request when it reaches 0, does nothing from -1 to -180, and is dismissed at -181.
     */
    private fun tickTimer(action: SchemeMission, timerMissionLayout: ViewGroup, missionTimerText: TextView, missionTimerIcon: ImageView, missionTimerTextLayout: View, missionTimerLink: View, missionClose: View, activity: Activity,
    ) {
        if (paused) return
        remainingSeconds -= 1

        when {
            remainingSeconds > 0 -> {
                showOpenDealTimerTooltip(activity, timerMissionLayout, action)
                missionTimerText.text = formatCount(remainingSeconds)
            }

            !isClickConditionMet() -> {
                missionTimerText.text = formatCount(0)
                showOpenDealClickTooltip(activity, timerMissionLayout, action)
            }

            // Other missions are dropped three minutes after the timer ran out.
            action.gameType != "OPENDEAL" && action.gameType != "MARTPLUS" && remainingSeconds < -180 ->
                dismissMission(activity)

            !action.isRequest -> {
                dataProvider.delegate.dismiss()
                // Set before the request starts, so later ticks never send it again, even when the
                // request fails.
                action.isRequest = true
                missionTimerIcon.setImageResource(
                        when (action.gameType) {
                            "KITTIES" -> DrawableRes2.ic_game_mission_kitties_complete
                            "ELEVENTTO" -> DrawableRes2.ic_game_mission_11tto_complete
                            "MARTPLUS" -> DrawableRes2.ic_game_mission_martplus
                            else -> DrawableRes2.ic_game_mission_complete
                        }
                )

                when (action.gameType) {
                    "OPENDEAL", "MARTPLUS" -> {
                        missionTimerText.text = formatCount(0)
                    }

                    else -> {
                        missionTimerText.text = "미션완료"
                        missionTimerTextLayout.setBackgroundResource(DrawableRes2.bg_color_ff0038_r8)
                        missionTimerLink.visibility = View.VISIBLE
                    }
                }

                // On success the label is set per game type and the link is shown. OPENDEAL also
                // shows the close button. The panel becomes clickable, completion is tracked, and
                // the reward animation plays. Failures leave the panel as it is.
                callMissionComplete(
                    activity,
                    action,
                    onSuccess = {
                        when (action.gameType) {
                            "OPENDEAL" -> missionTimerText.text = "지급완료"
                            "MARTPLUS" -> missionTimerText.text = "받기완료"
                            else -> missionTimerText.text = "미션완료"
                        }
                        missionTimerLink.visibility = View.VISIBLE

                        if (action.gameType == "OPENDEAL") missionClose.visibility = View.VISIBLE
                        bindTimerClick(activity, action)
                        trackMissionComplete(action)
                        showOpenDealReward(activity, action, it)
                    },
                    onFailure = { _, _ ->
                    }
                )
            }
        }
    }

    /**
     * Each tap on the search text creates a new dialog and replaces searchDialog with it.
     */
    private fun bindSearchText(activity: Activity) {
        getFloatingLayout(activity)?.let { floatingLayout ->
            floatingLayout.findViewById<View>(IdRes2.missionSearchText).also {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    searchDialog = MissionDialogFactory.createMissionDialog(dataProvider, network).apply {
                        showDialog(activity, true)
                    }

                    dataProvider.delegate.trackEvent("click.rising_popular_keyword.keyword_view")
                }
            }
        }
    }

    /**
     * Clears the click handler as well, so a hidden search text cannot open a dialog.
     */
    private fun hideSearchText(parent: ViewGroup) {
        parent.findViewById<View>(IdRes2.missionSearchText).apply {
            setOnClickListener(null)
            visibility = View.GONE
        }
    }

    /**
     * Shows the timer panel as an ELEVENTTO link without touching mission and without dismissing
     * first. goUrl is set only when the delayed runnable runs. A tap opens the intro when
     * returnUrl is non-empty, and then dismisses in every case.
     */
    fun scheduleGoUrlMission(activity: Activity, schemeGoUrl: SchemeGoUrl) {
        val layout = getFloatingLayout(activity) ?: return
        layout.postDelayed({
            try {
                layout.visibility = View.VISIBLE
                this.goUrl = schemeGoUrl
                layout.findViewById<View>(IdRes2.missionTimerLink).visibility = View.VISIBLE
                layout.findViewById<TextView>(IdRes2.missionTimerText).text = "십일또"
                layout.findViewById<ImageView>(IdRes2.missionTimerIcon).setImageResource(DrawableRes2.ic_game_mission_11tto_complete)
                layout.findViewById<View>(IdRes2.missionTimerTextLayout)
                    .setBackgroundResource(DrawableRes2.bg_color_ff5a9f_r8)

                val timerMissionLayout = getTimerMissionLayout(layout).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        try {
                            goUrl?.let {
                                if (it.gameType == "ELEVENTTO") {
                                    if (it.returnUrl.isNullOrEmpty() == false)
                                        dataProvider.gameManager.openIntro(activity, it.returnUrl)
                                }
                            }
                            dismissMission(activity)
                        } catch (e: Exception) {
                            TraceHolder.trace.logError("GameMissionManager", e)
                        }
                    }
                }
                layout.findViewById<View>(IdRes2.missionClose)
                    .apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            dismissMission(activity)
                        }
                    }
                bindMissionViews(activity, tooltip = timerMissionLayout, anchor = timerMissionLayout)
            } catch (e: Exception) {
                TraceHolder.trace.logError("GameMissionManager", e)
            }
        }, 1000L)
    }

    /**
     * Shows the timer panel as a way back to the kitties game. No mission or goUrl state is set,
     * and a tap goes through launchKitties.
     */
    fun scheduleKittiesMission(activity: Activity, returnUrl: String?) {
        val layout = getFloatingLayout(activity) ?: return
        layout.postDelayed({
            try {
                layout.visibility = View.VISIBLE
                layout.findViewById<View>(IdRes2.missionTimerLink).visibility = View.VISIBLE
                layout.findViewById<TextView>(IdRes2.missionTimerText).text = "11키티즈"
                layout.findViewById<ImageView>(IdRes2.missionTimerIcon).setImageResource(DrawableRes2.ic_game_kitties_back)
                layout.findViewById<View>(IdRes2.missionTimerTextLayout)
                    .setBackgroundResource(DrawableRes2.bg_color_ff5a9f_r8)

                val timerMissionLayout = getTimerMissionLayout(layout).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        try {
                            launchKitties(activity, returnUrl)
                        } catch (e: Exception) {
                            TraceHolder.trace.logError("GameMissionManager", e)
                        }
                    }
                }
                layout.findViewById<View>(IdRes2.missionClose)
                    .apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            dismissMission(activity)
                        }
                    }

                bindMissionViews(activity,
                    tooltip = timerMissionLayout,
                    anchor = timerMissionLayout,
                )
            } catch (e: Exception) {
                TraceHolder.trace.logError("GameMissionManager", e)
            }
        }, 1000L)
    }

    /**
     * Opens a new dialog at once and makes the search text visible, so a later tap can open
     * another one.
     */
    fun showSearchDialog(activity: Activity) {
        searchDialog = MissionDialogFactory.createMissionDialog(dataProvider, network).apply {
            showDialog(activity)
        }

        bindSearchText(activity)
    }

    fun pause() { paused = true }

    fun resume() { paused = false }

    /**
     * Fully rebinds only achieve missions. For every other mission type, it only makes the
     * floating layout visible.
     */
    fun refreshMissionViews(activity: Activity) {
        val action = mission ?: return
        val floatingLayout = getFloatingLayout(activity) ?: return
        val timerMissionLayout = getTimerMissionLayout(floatingLayout)
        val counterMissionLayout = getCounterMissionLayout(floatingLayout)
        val discoveryMissionLayoutSecondary = getDiscoveryMissionLayoutSecondary(floatingLayout)
        val discoveryMissionLayout = getDiscoveryMissionLayout(floatingLayout)
        floatingLayout.visibility = View.VISIBLE
        when {
            (action.missionType == "achieve") -> {
                timerMissionLayout.visibility = View.GONE
                counterMissionLayout.visibility = View.GONE
                discoveryMissionLayoutSecondary.visibility = View.GONE
                bindAchieveDiscovery(activity, action, discoveryMissionLayout)
            }
        }
    }

    /**
     * Rebinds the achieve panel at once. Unlike scheduleAchieveMission, it shows no popup, no
     * tooltip and no tracking. positionTooltip reapplies the saved drag offset.
     */
    private fun bindAchieveDiscovery(activity: Activity, action: SchemeMission, discoveryMissionLayout: ViewGroup) {

        try {
            discoveryMissionLayout.visibility = View.VISIBLE
            bindAchieveView(discoveryMissionLayout, action)
            discoveryMissionLayout.findViewById<View>(IdRes2.discoveryWrapLayout)
                .setOnClickListener {
                    if (action.achieveInfo?.canBackHome == true) {
                        navigateToGame(activity, action)
                    }
                }

            getFloatingLayout(activity)?.let {
                it.findViewById<ViewGroup>(IdRes2.discoveryFindArea)?.let {
                    if (it.childCount != 0) it.removeAllViews()
                }
            }

            discoveryMissionLayout.findViewById<View>(IdRes2.discoveryWrapLayout)?.let {
                positionTooltip(activity, it)
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Acts only for counter missions. When the new URL passes hasPermission, the overlay is shown
     * and lastPageNo goes to -1, so the next page with pageNo 1 or higher counts. Otherwise the
     * mission is dismissed.
     */
    fun onCounterPageChange(activity: Activity, url: String) {
        mission?.apply {
            if (missionType == "counter") {
                if (dataProvider.delegate.hasPermission(url)) {
                    showFloatingView(activity)
                    counterInfo?.lastPageNo = -1
                } else {
                    dismissMission(activity)
                }
            }
        }
    }

    /**
     * Dismisses CLOVER missions on the clover static URL, and KITTIES missions on the kitten main
     * or external URLs. Other cases leave the mission in place.
     */
    fun dismissOnPageChange(activity: Activity, url: String) {
        when {
            mission?.gameType == "CLOVER" && dataProvider.preferenceChecks.isCloverGameStaticUrl(url) -> dismissMission(activity)
            mission?.gameType == "KITTIES" && (dataProvider.preferenceChecks.isKittenMainUrl(url) || dataProvider.preferenceChecks.isKittenExternalUrl(url)) -> dismissMission(activity)
        }
    }

    /**
     * Returns true only when the new URL and the game manager's current URL both pass
     * hasPermission and the game manager is not idle. An exception is logged and treated as false.
     */
    private fun shouldSkipUrl(url: String): Boolean {
        try {
            if (dataProvider.delegate.hasPermission(url)) {
                val current = dataProvider.gameManager.currentUrl
                if (!current.isNullOrEmpty()) {
                    val delegate = dataProvider.delegate
                    val currentUrl = dataProvider.gameManager.currentUrl
                    if (delegate.hasPermission(currentUrl ?: "") && !dataProvider.gameManager.isIdle()) {
                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
            return false
        }
    }

    fun isScrollTimer(): Boolean {
        return mission?.missionType == "timer" && mission?.timerInfo?.timerStartCondition == "scroll"
    }

    /**
     * Setting -1 lets the next tick bypass the pause check. That tick sets lastScrollY to -1 and
     * scrollY to 0, so the tick after it also counts before pausing can start again.
     */
    fun resetScrollPosition(){
        try {
            if (isScrollTimer()) {
                scrollY = -1
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }

    /**
     * Needs an unfinished discoveryInfo, an isBusy that is explicitly false, and a visible
     * floating layout. Without a mission, the isBusy check is already false.
     */
    fun canShowDiscovery(activity: Activity): Boolean {
        return mission?.discoveryInfo != null && mission?.discoveryInfo?.isComplete != true && mission?.isBusy == false && getFloatingLayout(activity)?.visibility == View.VISIBLE
    }

    /**
     * Decodes with the shared Json instance; invalid input throws from decodeFromString.
     * Restarting the same OPENDEAL or MARTPLUS type is ignored, so its countdown keeps running.
     * Otherwise the old mission is dismissed and the new one becomes active.
     */
    fun startMission(activity: Activity, value: String) {
        val json = RenvadexGameManager.requireInstance()!!.json
        val action = json.decodeFromString<SchemeMission>(value)
        val isStarted = (action.gameType == "OPENDEAL" || action.gameType == "MARTPLUS") && mission?.gameType == action.gameType && mission?.type == action.type

        if (isStarted) {
            TraceHolder.trace.logDebug("GameMissionManager", "Already started mission type = ${action.type}")
            return
        }

        dismissMission(activity)

        // Assigned even when the activity has no floating layout, so handlers still see the
        // mission although no panel appears.
        mission = action
        getFloatingLayout(activity)?.let {
            val timerMissionLayout = getTimerMissionLayout(it)
            val counterMissionLayout = getCounterMissionLayout(it)
            val discoveryMissionLayoutSecondary = getDiscoveryMissionLayoutSecondary(it)
            val discoveryMissionLayout = getDiscoveryMissionLayout(it)
            getFloatingLayout(activity)?.visibility = View.VISIBLE

            timerMissionLayout.visibility = View.GONE
            counterMissionLayout.visibility = View.GONE
            discoveryMissionLayoutSecondary.visibility = View.GONE
            discoveryMissionLayout.visibility = View.GONE

            // Each known mission type schedules its panel one second later. An unknown type leaves
            // every panel hidden, but it still reaches the URL handling below.
            when {
                (action.missionType == "achieve") -> {

                    scheduleAchieveMission(activity, action, discoveryMissionLayout)
                }

                (action.missionType == "discovery") -> {
                    scheduleDiscoveryMission(activity, action, discoveryMissionLayoutSecondary)
                }
                (action.missionType == "timer") -> {
                    scheduleTimerMission(activity, action, timerMissionLayout)
                }
                (action.missionType == "counter") -> {

                    scheduleCounterMission(activity, action, counterMissionLayout)
                }
            }

            action.url?.let {
                // This return leaves startMission. The panel scheduled above still appears, but
                // the intro is not opened.
                if (shouldSkipUrl(it)) {
                    TraceHolder.trace.logDebug("GameMissionManager", "Skip mission url = $it")
                    return
                }

                if (action.gameType == "ELEVENTTO" && action.missionType != "counter") {
                    dataProvider.gameManager.resetSession()
                }

                dataProvider.gameManager.openIntro(activity, it)
            }
        }
    }

    /**
     * A tap on an unfinished discovery does nothing.
     */
    private fun onDiscoveryHome(activity: Activity, action: SchemeMission) {
        if (action.discoveryInfo?.isComplete == true) {
            navigateToGame(activity, action)
        }
    }

    fun hasMission(): Boolean {
        return mission != null
    }

    /**
     * ELEVENTTO opens the intro without dismissing. KITTIES and CLOVER dismiss inside their
     * launchers. Every other game type is ignored.
     */
    private fun navigateToGame(activity: Activity, action: SchemeMission) {
        try {
            when (action.gameType) {
                "KITTIES" -> launchKitties(activity, action.returnUrl)
                "CLOVER" -> launchClover(activity, action.returnUrl)
                "ELEVENTTO" -> dataProvider.gameManager.openIntro(activity, action.returnUrl)
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("GameMissionManager", e)
        }
    }
}
