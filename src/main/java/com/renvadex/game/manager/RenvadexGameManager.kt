/*
 * Routes game-related page, touch and bridge events to game screens and to the GameMissionManager
 * singleton. A RenvadexGameManager wraps a GameProviderHub: its preferenceChecks classify URLs and
 * its gameManager drives the host page, while many methods here simply forward to
 * GameMissionManager.get(). Opening a game runs openGame, then launchGame to attach or create a
 * shared web view on RenvadexGameActivity, then startGameActivity, which steps the host page back
 * before starting the target activity. Bridge calls arrive in handleBridgeCall as a name plus a
 * URL-encoded value and are dispatched by name. One manager is kept in the companion object, set
 * once by install and read through getInstance.
 */
package com.renvadex.game.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import com.renvadex.game.activity.CloverActivity
import com.renvadex.game.activity.RenvadexGameActivity
import com.renvadex.game.activity.KittiesActivity
import com.renvadex.game.listener.DiscoveryMissionTracker
import com.renvadex.game.model.SchemeGoUrl
import com.renvadex.game.provider.GameProviderHub
import com.renvadex.game.ui.webview.WebViewFactory
import com.renvadex.game.util.AlertConfig
import com.renvadex.game.util.TraceHolder
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONException

class RenvadexGameManager(val provider: GameProviderHub) {

    /**
     * Lenient decoder for SchemeGoUrl payloads: JSON keys that the model does not declare are
     * skipped instead of making decodeFromString fail.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    private val listenerBridge = ListenerBridge()

    /**
     * The tracker is built on the first read of listener, so provider.gameConfig is read at that
     * moment rather than at construction; later reads reuse the same instance.
     */
    private val lazyListener = lazy {
        DiscoveryMissionTracker(
            provider.gameConfig,
            listenerBridge
        )
    }

    internal val listener: DiscoveryMissionTracker
        get() = lazyListener.value

    fun startMission(activity: Activity, url: String) {
        GameMissionManager.get().startMission(activity, url)
    }

    fun pauseMission() {
        GameMissionManager.get().incrementClickCount()
    }

    fun resumeMission() {
        GameMissionManager.get().resume()
    }

    /**
     * Returns false after showing a notice when the activity is in multi-window mode; otherwise it
     * returns true, even when the URL matches neither game type and nothing is attached. Clover
     * static URLs use the game web view slot, and Kitten main or external URLs use the overlay
     * slot. A view already held in a slot is reattached instead of a new one being built through
     * WebViewFactory.
     */
    fun launchGame(activity: Activity, url: String): Boolean {
        if (activity.isInMultiWindowMode) {
            showMultiWindowDialog(activity)
            return false
        }
        if (provider.preferenceChecks.isCloverGameStaticUrl(url)) {
            if (RenvadexGameActivity.hasGameWebView()) {
                RenvadexGameActivity.attachGameWebView()
            } else {
                RenvadexGameActivity.attachGameWebView(
                    WebViewFactory.createWebView(
                        activity,
                        2,
                        provider
                    )
                )
            }
        } else if (provider.preferenceChecks.isKittenMainUrl(url) || provider.preferenceChecks.isKittenExternalUrl(url)) {
            if (RenvadexGameActivity.hasOverlayWebView()) {
                RenvadexGameActivity.attachOverlayWebView()
            } else {
                RenvadexGameActivity.attachOverlayWebView(
                    WebViewFactory.createWebView(
                        activity,
                        -1,
                        provider
                    )
                )
            }
        }
        return true
    }

    fun attachActivity(activity: Activity) {
        GameMissionManager.get().showFloatingView(activity)
    }

    fun openGame(activity: Activity, url: String) {
        // Kitten URLs are checked first, so a URL passing both a Kitten check and the Clover check
        // opens KITTIES. A URL matching neither returns before any side effect.
        val gameType = when {
            provider.preferenceChecks.isKittenMainUrl(url) || provider.preferenceChecks.isKittenExternalUrl(url) -> "KITTIES"
            provider.preferenceChecks.isCloverGameStaticUrl(url) -> "CLOVER"
            else -> return
        }
        // When lockScreenCheck.isUnlocked() reports true, the method ends here: no mission
        // dismissal, no web view and no activity start.
        if (provider.lockScreenCheck.isUnlocked()) {
            return
        }
        // The mission hears of the page change before launchGame runs, so this happens even when
        // launchGame then refuses.
        GameMissionManager.get().dismissOnPageChange(activity, url)
        if (launchGame(activity, url)) {
            startGameActivity(activity, gameType, url)
        } else {
            // launchGame refused because of multi-window mode, so the host page is stepped back
            // instead of a game screen being started.
            handleBack(activity)
        }
    }

    fun closeGame(activity: Activity) {
        // dismissMission and clearWebViews share one try block, so an exception from the first
        // also skips the second; the error is only logged.
        try {
            GameMissionManager.get().dismissMission(activity)
            RenvadexGameActivity.clearWebViews()
        } catch (e: Exception) {
            TraceHolder.trace.logError("RenvadexGameManager", e)
        }
    }

    fun startGameActivity(activity: Activity, gameType: String, url: String) {
        // Only the two type strings produced by openGame map to an activity; any other value
        // starts nothing.
        val targetClass = when (gameType) {
            "KITTIES" -> KittiesActivity::class.java
            "CLOVER" -> CloverActivity::class.java
            else -> return
        }
        val intent = Intent(activity, targetClass).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing target activity, removing the
            // activities above it, instead of stacking a second copy. In that case the URL extra
            // reaches the existing activity through onNewIntent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("URL_GAME_PLAY_URL", url)
        }
        launchIntent(activity, intent)
    }

    fun launchIntent(activity: Activity, intent: Intent) {
        // Both back handlers act on the host page before startActivity is called, in this order.
        handleBackNavigation()
        handleBack(activity)
        activity.startActivity(intent)
    }

    /**
     * Ignores non-Activity contexts and non-positive offsets, for example scrollY 0 on a page at
     * its top. The offset is stored only while a scroll timer runs, and it is passed to the
     * tracker only when GameMissionManager allows discovery for this activity.
     */
    fun handleGameResult(context: Context?, scrollY: Int) {
        if (context !is Activity || scrollY <= 0) {
            return
        }
        if (GameMissionManager.get().isScrollTimer()) {
            GameMissionManager.get().setScrollY(scrollY)
        }
        if (isGameAvailable(context)) {
            listener.onScroll(context, scrollY)
        }
    }

    fun handleTouch(event: MotionEvent?) {
        // Touch events feed the velocity tracker only while a mission exists; a null event is
        // passed on unchanged.
        if (!GameMissionManager.get().hasMission()) {
            return
        }
        listener.trackVelocity(event)
        // Action 2 is MotionEvent.ACTION_MOVE, so dragging while a scroll timer runs resets the
        // stored scroll position. A null event compares unequal and is skipped.
        if (GameMissionManager.get().isScrollTimer() && event?.action == 2) {
            GameMissionManager.get().resetScrollPosition()
        }
    }

    fun showMultiWindowDialog(activity: Activity) {
        val delegate = provider.delegate
        val alert = AlertConfig(
            activity,
            "안내",
            "멀티 윈도우를 지원하지 않습니다",
            true
        )
        // The positive button's listener is empty, so pressing it has no effect beyond what
        // AlertConfig does itself. The alert is handed to the delegate rather than being shown
        // here.
        alert.setPositiveButton(text = "확인", listener = { _, _ -> })
        delegate.requestRefresh(alert)
    }

    fun handleBackNavigation() {
        // Steps the host page back at most once. A null or blank current URL does nothing. A promo
        // host whose query contains waterRoulette or order goes back and returns. Otherwise a
        // Clover game URL goes back, so a promo URL whose query has neither word still reaches the
        // Clover check.
        val url = provider.gameManager.currentUrl ?: return
        if (url.isBlank()) {
            return
        }
        val uri = Uri.parse(url)
        // Matching promo URLs go back once and return, so the isCloverGameUrl check below cannot
        // trigger a second goBack.
        if (uri.host?.contains("promo.shop.example") == true) {
            when {
                uri.query?.contains("waterRoulette") == true -> {
                    provider.gameManager.goBack()
                    return
                }

                uri.query?.contains("order") == true -> {
                    provider.gameManager.goBack()
                    return
                }
            }
        }
        if (provider.preferenceChecks.isCloverGameUrl(url)) {
            provider.gameManager.goBack()
        }
    }

    fun handleBack(activity: Activity) {
        // For a logged-in user with a visible container (visibility 0 is View.VISIBLE), the page
        // is reloaded and the method ends. Otherwise the page goes back when the current title,
        // not the URL, passes the Kitten external check. Errors are logged and swallowed.
        try {
            if (provider.gameManager.isLoggedIn()) {
                val container = provider.viewGroupProvider.findContainer(activity)
                if (container != null && container.visibility == 0) {
                    provider.gameManager.reloadPage()
                    return
                }
            }
            if (provider.preferenceChecks.isKittenExternalUrl(provider.gameManager.currentTitle)) {
                provider.gameManager.goBack()
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("RenvadexGameManager", e)
        }
    }

    fun closeGameActivity() {
        try {
            // Unlike closeGame, this clears the web views without dismissing the mission.
            RenvadexGameActivity.clearWebViews()
        } catch (e: Exception) {
            TraceHolder.trace.logError("RenvadexGameManager", e)
        }
    }

    fun onUrlChanged(url: String?) {
        provider.lockScreenCheck.isUnlocked()
    }

    fun onLeaveGame(activity: Activity) {
        provider.gameManager.reloadPage()
        GameMissionManager.get().showSearchDialog(activity)
    }

    fun sendToMission(activity: Activity, url: String) {
        GameMissionManager.get().onCounterPageChange(activity, url)
    }

    fun handleGoUrl(activity: Activity, url: String) {
        handleSchemeUrl(activity, url)
    }

    fun handleSchemeUrl(activity: Activity, payload: String) {
        // Decoding errors propagate to the caller; when the call comes through handleBridgeCall,
        // they are caught and logged there.
        val schemeUrl = json.decodeFromString<SchemeGoUrl>(payload)
        // Unknown gameType values do nothing. Both known types dismiss the current mission and
        // open the intro page, and ELEVENTTO also resets the session first. Each type schedules
        // its follow-up mission only when showIcon is set: KITTIES passes just returnUrl, while
        // ELEVENTTO passes the whole decoded object.
        when (schemeUrl.gameType) {
            "KITTIES" -> {
                GameMissionManager.get().dismissMission(activity)
                provider.gameManager.openIntro(activity, schemeUrl.url)
                if (schemeUrl.showIcon) {
                    GameMissionManager.get()
                        .scheduleKittiesMission(activity, schemeUrl.returnUrl)
                }
            }

            "ELEVENTTO" -> {
                GameMissionManager.get().dismissMission(activity)
                provider.gameManager.resetSession()
                provider.gameManager.openIntro(activity, schemeUrl.url)
                if (schemeUrl.showIcon) {
                    GameMissionManager.get().scheduleGoUrlMission(activity, schemeUrl)
                }
            }
        }
    }

    fun onPageLoad(activity: Activity) {
        GameMissionManager.get().dismissElevenTtoMission(activity)
    }

    fun onAchieve(activity: Activity, url: String) {
        GameMissionManager.get().onAchieveMessage(activity, url)
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun dispatchMessage(activity: Activity, args: Array<String?>) {
        GameMissionManager.get().onPageLoaded(activity, args)
    }

    fun onGameCreate(activity: Activity) {
        GameMissionManager.get().hideFloatingView(activity)
    }

    fun isGameAvailable(activity: Activity): Boolean {
        return GameMissionManager.get().canShowDiscovery(activity)
    }

    fun clearMission() {
        GameMissionManager.get().pause()
    }

    fun onConfigurationChanged(activity: Activity) {
        GameMissionManager.get().refreshMissionViews(activity)
    }

    // args[0] is the bridge function name, args[1] its URL-encoded argument
    fun handleBridgeCall(activity: Activity, args: Array<String?>) {
        try {
            if (args.isEmpty()) {
                return
            }
            val name = args.getOrNull(0) ?: return
            // Only args[1] is decoded. URLDecoder turns + into a space and %xx sequences into
            // UTF-8 characters, so a%20b+c becomes a b c. A malformed escape throws and is caught
            // below.
            val value = args.getOrNull(1)?.let { URLDecoder.decode(it, "utf-8") }

            // The first three branch values are read from provider.delegate at call time, and they
            // are matched before the literal names. If a delegate value equals, say, goUrl, the
            // delegate branch wins. Branches that need a value skip a null one.
            when (name) {
                provider.delegate.accessToken -> onUrlChanged(value)
                provider.delegate.userId -> {
                    if (value != null) openGame(activity, value)
                }

                provider.delegate.language -> onLeaveGame(activity)
                "goUrl" -> if (value != null) handleGoUrl(activity, value)
                "onLoad" -> onPageLoad(activity)
                "mission" -> if (value != null) startMission(activity, value)
                "achieve" -> if (value != null) onAchieve(activity, value)
            }
        } catch (e: Exception) {
            TraceHolder.trace.logError("RenvadexGameManager", e)
        }
    }
    private class ListenerBridge: DiscoveryMissionTracker.VelocityListener {
        /**
         * The tracker receives onDiscoveryFind's result as its answer to a level change.
         */
        override fun onLevelChanged(activity: Activity, level: Int): Boolean {
            return GameMissionManager.get().onDiscoveryFind(activity, level)
        }
    }

    companion object Installer {
        @Volatile
        private var instance: RenvadexGameManager? = null

        /**
         * GameEventBus and installer both refer to the companion object itself, giving Java
         * callers static field aliases for it.
         */
        @JvmField val GameEventBus = this
        @JvmField val installer = this
        /**
         * Delegates to requireInstance, so this call throws instead of returning null when nothing
         * is installed.
         */
        fun getInstance(): RenvadexGameManager? = requireInstance()

        /**
         * The first installed manager wins. Later calls throw an IllegalStateException.
         */
        fun install(value: RenvadexGameManager) {
            // Installing again, even the same instance, throws, and the first value stays in
            // place.
            if (instance != null) {
                throw IllegalStateException("RenvadexGameManager already installed")
            }
            instance = value
        }

        /**
         * Throws an IllegalStateException when nothing is installed.
         */
        fun requireInstance(): RenvadexGameManager? {
            val value = instance
            if (value != null) {
                return value
            }
            throw IllegalStateException("RenvadexGameManager not installed")
        }
    }
}
