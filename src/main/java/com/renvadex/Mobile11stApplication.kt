/*
 * Runs process-wide startup for the app. Before the base context attaches, it gives WebView a
 * separate data directory for each secondary process. onCreate then sets up crash reporting,
 * logging flags read from shared preferences, the server host, analytics, accessibility state and
 * the game components, in that order. The companion object holds process-global state that other
 * code reads as static fields: display density, pixel sizes converted from dp, version info,
 * feature flags and timing marks. The pixel fields stay zero until initDisplayMetrics runs,
 * because dpToPx needs the DisplayMetrics it captures. The class also supplies Coil's singleton
 * image loader and chains an uncaught-exception handler that drops one known error.
 */
package com.renvadex

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.renvadex.ads.RenvadexAdvertisingIdClient
import com.renvadex.game.activity.RenvadexGameActivity
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.game.manager.GameMissionManager
import com.renvadex.game.network.MissionRepositoryImpl
import com.renvadex.game.provider.ComponentSet
import com.renvadex.game.provider.DefaultGameBridge
import com.renvadex.game.provider.GameComponents
import com.renvadex.game.provider.GameConfigImpl
import com.renvadex.game.provider.GameManagerImpl
import com.renvadex.game.provider.GameProviderHub
import com.renvadex.game.provider.LockScreenCheckImpl
import com.renvadex.game.provider.LogFieldsImpl
import com.renvadex.game.provider.LoggerImpl
import com.renvadex.game.provider.MissionComponents
import com.renvadex.game.provider.NavigatorImpl
import com.renvadex.game.provider.PreferenceChecksImpl
import com.renvadex.game.util.HookHolder
import com.renvadex.game.util.Log20TrackerHolder
import com.renvadex.game.util.TraceHolder
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HybridConfigManager
import com.renvadex.network.NetworkImageFactory
import com.renvadex.network.UserAgentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.test.TestManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.AppLog
import com.renvadex.util.DeviceUtil2
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.memory.MemoryManager
import com.flavor.FlavorInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cysanix.abtest.AbTestManager
import com.skplanet.skpad.benefit.SKPAdBenefit
import com.skplanet.skpad.benefit.SKPAdBenefitConfig
import io.branch.referral.Branch
import kotlin.concurrent.thread

class Mobile11stApplication : Application(), SingletonImageLoader.Factory {

    /**
     * Taken once when the Application object is constructed, so every image loader Coil requests
     * comes from this same factory.
     */
    private val imageLoaderFactory = NetworkImageFactory.instance

    /**
     * Coil calls this when its singleton ImageLoader is first needed, so all loader configuration
     * lives in NetworkImageFactory rather than here.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return imageLoaderFactory.newImageLoader(context)
    }

    override fun attachBaseContext(base: Context?) {
        // Application.getProcessName exists only from API 28, so older devices skip the suffix
        // step entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName = Application.getProcessName()
                val packageName = base?.packageName
                // Only secondary processes get a suffix. The main process, whose name equals the
                // package name, keeps the default WebView directory. For example, a process named
                // pkg:remote differs from pkg and gets pkg:remote as its suffix.
                if(processName != null && packageName != null && processName != packageName) {
                    // Android does not let two processes share one WebView data directory, and the
                    // suffix must be set before any WebView is created in the process. That is why
                    // this runs here, ahead of onCreate and everything it starts.
                    WebView.setDataDirectorySuffix(processName)
                    AppLog.w(
                        "Mobile11stApplication",
                        "WebView data directory suffix set. processName=" + processName +
                                ", packageName=" + packageName,
                        null,
                        false
                    )
                }
            } catch (e: Exception) {
                // A failure is logged and startup continues, and the process keeps the default
                // directory.
                AppLog.e("Mobile11stApplication", e)
            }
        }
        super.attachBaseContext(base)
    }

    fun setGameActivityContext(activityContext: ComponentSet) {
        // This is a static field on RenvadexGameActivity, so it is shared by every activity
        // instance and replaced by each later call.
        RenvadexGameActivity.gameContext = activityContext
    }

    fun initGameContext(gameContext: GameProviderHub) {
        // Any exception while building or installing the manager is discarded by runCatching, and
        // the install step is then skipped without notice.
        runCatching {
            val manager = RenvadexGameManager(gameContext)
            RenvadexGameManager.install(manager)
        }
    }

    /**
     * Builds one instance of each provider and passes the same objects to the missions, the game
     * manager and the activity set, so any state kept inside a provider is shared among all three.
     * Missions are installed first, then the game manager, then the activity context, and the
     * trace, log-field and bridge holders are set last.
     */
    fun initGameProviders() {
        val lockContext = LockScreenCheckImpl()
        val managerContext = GameManagerImpl()
        val configContext = GameConfigImpl()
        val prefsContext = PreferenceChecksImpl()
        val navigatorContext = NavigatorImpl()
        // The named arguments map the manager, preferences and navigator objects onto the router,
        // counter and logger roles of MissionComponents.
        initGameMissions(
            MissionComponents(
                lockContext,
                router = managerContext,
                counter = prefsContext,
                logger = navigatorContext
            )
        )
        initGameContext(
            GameComponents(
                lockContext,
                configContext,
                managerContext,
                prefsContext,
                navigator2 = navigatorContext
            )
        )
        setGameActivityContext(
            ComponentSet(
                configContext,
                prefsContext,
                navigator2 = navigatorContext
            )
        )
        // Each of these three holder calls receives a freshly created instance, set only after
        // both managers have been installed.
        TraceHolder.setTrace(LoggerImpl())
        Log20TrackerHolder.setTracker(LogFieldsImpl())
        HookHolder.setHook(DefaultGameBridge())
    }

    fun initGameMissions(missionContext: MissionComponents) {
        // As in initGameContext, a failure in creating or installing the mission manager is
        // discarded, and missions then stay uninstalled.
        runCatching {
            // 1. Manager 생성
            val manager = GameMissionManager(missionContext, MissionRepositoryImpl())
            GameMissionManager.install(manager)
        }
    }

    /**
     * Captures whichever default handler is set at call time and wraps it, so
     * dispatchUncaughtException can drop one known error and forward everything else. Calling this
     * a second time would wrap the wrapper.
     */
    fun installUncaughtHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            dispatchUncaughtException(previous, thread, throwable)
        }
    }

    companion object {
        // Set by Intro from LayoutUtil.isTablet; callers read it under both names.
        @JvmField var debugEnabled: Boolean = false
        @JvmField var isTablet: Boolean = false
        @JvmField var ACTUAL_TABLET_MODE: Boolean = false
        private var enabled: Boolean = true
        // The FCM token, set by Intro.registerFcmToken.
        @JvmField var tag: String = ""
        @JvmField var topInsetHeight: Int = 0
        @JvmField var topAreaHeight: Int = 0
        @JvmField var toolbarHeight: Int = 0
        @JvmField var introProgressMargin: Int = 0
        @JvmField var cartBadgePaddingNarrow: Int = 0
        @JvmField var cartBadgePaddingWide: Int = 0
        @JvmField var cartBadgePaddingVertical: Int = 0
        @JvmField var stickyNaviDisabled: Boolean = false
        @JvmField var appIndexingEnabled: Boolean = false
        @JvmField var isTelevision: Boolean = false
        // Layout sizes in px under the names the views use; initDimens sets them from dp.
        @JvmField var tabSideMargin: Int = 0
        @JvmField var itemSpacing: Int = 0
        @JvmField var dividerHeight: Int = 0
        @JvmField var indicatorInset: Int = 0
        @JvmField var iconSize: Int = 0
        @JvmField var tabItemHeight: Int = 0
        @JvmField var sectionSpacing: Int = 0
        @JvmField var sidePadding: Int = 0
        @JvmField var sideMargin: Int = 0
        @JvmField var verticalPadding: Int = 0
        @JvmField var iconHeight: Int = 0
        @JvmField var imagePadding: Int = 0
        @JvmField var selectedItemSpacing: Int = 0
        @JvmField var strokeWidth: Int = 0
        @JvmField var itemPadding: Int = 0
        @JvmField var innerPadding: Int = 0
        @JvmField var tabItemGap: Int = 0
        @JvmField var tabItemPadding: Int = 0
        @JvmField var dividerSize: Int = 0
        @JvmField var itemGap: Int = 0
        @JvmField var horizontalPadding: Int = 0
        @JvmField var defaultSize: Int = 0
        @JvmField var screenPadding: Int = 0
        @JvmField var edgePadding: Int = 0
        @JvmField var smallIconSize: Int = 0
        @JvmField var alertHideOffset: Int = 0
        @JvmField var highlightPaddingLeft: Int = 0
        @JvmField var highlightMargin: Int = 0
        @JvmField var editButtonWidth: Int = 0
        @JvmField var singleItemMargin: Int = 0
        @JvmField var defaultPadding: Int = 0
        @JvmField var chevronSize: Int = 0
        @JvmField var cellPadding: Int = 0
        @JvmField var cellPaddingBottom: Int = 0
        @JvmField var defaultBottomPadding: Int = 0
        @JvmField var horizontalMargin: Int = 0
        @JvmField var defaultMargin: Int = 0
        @JvmField var alertShowOffset: Int = 0
        @JvmField var pinIconSize: Int = 0
        @JvmField var newBadgeWidth: Int = 0
        @JvmField var tabCellHeight: Int = 0
        @JvmField var indicatorPadding: Int = 0
        @JvmField var badgeTopMargin: Int = 0
        @JvmField var guidanceGap: Int = 0
        @JvmField var subItemTopGap: Int = 0
        @JvmField var subItemGap: Int = 0
        @JvmField var defaultFontSize: Int = 0
        @JvmField var contentPadding: Int = 0
        @JvmField var contentMargin: Int = 0
        @JvmField var contentSpacing: Int = 0
        @JvmField var singleImageMargin: Int = 0
        @JvmField var tooltipGap: Int = 0
        @JvmField var titleBarHeight: Int = 0
        @JvmField var cornerRadius: Int = 0
        @JvmField var titleTextSize: Int = 0
        @JvmField var subTitleTextSize: Int = 0
        @JvmField var promotionStrokeWidth: Int = 0
        @JvmField var promotionRightMargin: Int = 0
        @JvmField var cellPaddingTop: Int = 0
        @JvmField var lineHeight: Int = 0
        @JvmField var subTextTopSpacing: Int = 0
        @JvmField var subTextSpacing: Int = 0
        @JvmField var guidanceSpacing: Int = 0
        @JvmField var acmeBottomPadding: Int = 0
        @JvmField var dotMarginLeft: Int = 0
        @JvmField var itemPaddingTop: Int = 0
        @JvmField var boxSpacing: Int = 0
        @JvmField var headerOffset: Int = 0
        @JvmField var topOffset: Int = 0
        @JvmField var bottomOffset: Int = 0
        @JvmField var categoryItemHeight: Int = 0
        @JvmField var listEndPadding: Int = 0
        @JvmField var gridGap: Int = 0
        @JvmField var screenMargin: Int = 0
        @JvmField var gridMarginWidth: Int = 0
        @JvmField var storeImageSpace: Int = 0
        @JvmField var sellerBadgeSpace: Int = 0
        @JvmField var contentSidePadding: Int = 0
        @JvmField var newDotMargin: Int = 0
        @JvmField var tabPadding: Int = 0
        @JvmField var cellPaddingStart: Int = 0
        @JvmField var cellPaddingEnd: Int = 0
        @JvmField var defaultStrokeWidth: Int = 0
        @JvmField var tabHeight: Int = 0
        @JvmField var cellHorizontalMargin: Int = 0
        @JvmField var cellHorizontalPadding: Int = 0
        @JvmField var verticalMargin: Int = 0
        @JvmField var pageDotMargin: Int = 0
        @JvmField var defaultImageSize: Int = 0
        @JvmField var refreshProgressOffset: Int = 0
        @JvmField var h: Int = 0
        @JvmField var dpUnit: Int = 0
        /**
         * Defaults of 1 stand until initDimens copies the real density from the display metrics.
         */
        @JvmField var density: Float = 1f
        @JvmField var displayDensity: Int = 1
        @JvmField var screenWidthDp: Int = 0
        // Status bar inset (px), set by whoever applies the window insets.
        @JvmField var k: Int = 0
        // Process state flags kept for the lock screen and receivers.
        @JvmField var adid: String? = null
        @JvmField var appVca: String? = null
        @JvmField var appInfo: Any? = null
        @JvmField var runningInstance: Any? = null
        @JvmField var lockScreenService: Any? = null
        @JvmField var needForegroundCheck: Boolean = false
        @JvmField var appInForeground: Boolean = false
        @JvmField var isAppRunning: Boolean = false
        @JvmField var userPresent: Boolean = false
        @JvmField var enlargeViews: Boolean = false
        @JvmField var useFixedSize: Boolean = false
        @JvmField var isForStaging: Boolean = false
        @JvmField var isTestMode: Boolean = false
        @JvmField var accessibilityEnabled: Boolean = false
        /**
         * isDebuging, isDebugMode, isDebugEnabled and isDebug all return the same debugEnabled
         * field.
         */
        @JvmStatic val isDebuging get() = debugEnabled
        @JvmStatic val isDebugMode get() = debugEnabled
        @JvmStatic val isTabletMode get() = debugEnabled
        @JvmStatic val fcmToken get() = tag
        /**
         * Returns the companion packageName, which is null until onCreate stores the package name.
         */
        @JvmStatic val appPackageName get() = packageName
        @JvmField val logger = AppLog.logger
        /**
         * log and printTimeStampWithout forward to logTime, while printTimeStamp forwards to
         * logTimeAndReset.
         */
        @JvmStatic fun log(message: String) = logTime(message)
        @JvmStatic val isDebugEnabled get() = debugEnabled
        @JvmStatic val isDebug get() = debugEnabled
        /**
         * Both this getter and isAccessibilityEnabled read touchExplorationEnabled.
         */
        @JvmStatic val isTouchExplorationEnabled get() = touchExplorationEnabled
        @JvmStatic val isAccessibilityEnabled get() = touchExplorationEnabled
        @JvmStatic fun printTimeStamp(tag: String) = logTimeAndReset(tag)
        @JvmStatic fun printTimeStampWithout(tag: String) = logTime(tag)
        /**
         * Because it is lateinit, dpToPx and initDimens throw until initDisplayMetrics assigns it.
         */
        private lateinit var displayMetrics: DisplayMetrics
        /**
         * Zero means there is no timing mark yet. The next logTime or logTimeAndReset then sets
         * both startTime and this field to the current time.
         */
        private var lastTimeCheck: Long = 0
        /**
         * Set when the companion is first loaded, then overwritten by the first timing call and
         * moved forward by each logTimeAndReset.
         */
        private var startTime: Long = System.currentTimeMillis()
        /**
         * After initDisplayMetrics this holds the bucketed dpi, not the raw device value. Until
         * then, 320 paired with densityBucket "xhdpi" is what callers read.
         */
        @JvmField var densityDpi: Int = 320
        /**
         * Each dpN field holds N dp converted to whole pixels by initDimens, and is 0 before that
         * runs.
         */
        @JvmField var dp1: Int = 0
        @JvmField var dp2: Int = 0
        @JvmField var dp3: Int = 0
        @JvmField var dp4: Int = 0
        @JvmField var dp5: Int = 0
        @JvmField var dp6: Int = 0
        @JvmField var dp8: Int = 0
        @JvmField var dp10: Int = 0
        @JvmField var dp12: Int = 0
        @JvmField var dp13: Int = 0
        @JvmField var dp14: Int = 0
        @JvmField var dp16: Int = 0
        @JvmField var dp18: Int = 0
        @JvmField var dp19: Int = 0
        @JvmField var dp20: Int = 0
        @JvmField var dp21: Int = 0
        @JvmField var dp23: Int = 0
        @JvmField var dp24: Int = 0
        @JvmField var dp25: Int = 0
        @JvmField var dp30: Int = 0
        @JvmField var dp32: Int = 0
        @JvmField var dp36: Int = 0
        @JvmField var dp38: Int = 0
        @JvmField var dp42: Int = 0
        @JvmField var dp44: Int = 0
        @JvmField var dp48: Int = 0
        @JvmField var dp52: Int = 0
        @JvmField var dp56: Int = 0
        @JvmField var dp60: Int = 0
        @JvmField var dp72: Int = 0
        @JvmField var dp88: Int = 0
        @JvmField var dp96: Int = 0
        @JvmField var dp100: Int = 0
        @JvmField var dp108: Int = 0
        @JvmField var dp136: Int = 0
        @JvmField var dp140: Int = 0
        @JvmField var dp350: Int = 0

        /**
         * shortVersionCode drops the last two digits of versionCode once it has five or more
         * digits, as computed in onCreate.
         */
        @JvmField var shortVersionCode: Int = 0
        @JvmField var versionCode: Int = 0
        @JvmField var versionName: String? = null

        @JvmField var densityBucket: String? = "xhdpi"
        @JvmField var userAgent: String? = null
        @JvmField var appCreated: Boolean = true
        @JvmField var packageName: String? = null
        @JvmField var touchExplorationEnabled: Boolean = false

        /**
         * Failures are logged and not rethrown, because this runs on its own background thread
         * started from onCreate, where an uncaught exception would reach the process handler.
         */
        private fun initSkpAdBenefit(app: Mobile11stApplication) {
            try {
                val skpAdBenefitConfig = SKPAdBenefitConfig.Builder(app).build()
                SKPAdBenefit.init(app, skpAdBenefitConfig)
            } catch (e: Exception) {
                AppLog.e("Mobile11stApplication", e)
            }
        }

        fun dispatchUncaughtException(
            previous: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            throwable: Throwable?
        ) {
            // Errors judged ignorable stop here; all others go to the handler captured by
            // installUncaughtHandler.
            if (isIgnorableThreadError(thread, throwable)) {
                return
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable)
            }
        }

        fun dpToPx(dp: Float): Int {
            // Reads the captured DisplayMetrics, so initDisplayMetrics must run first. toInt
            // truncates: at density 2.75, 1 dp is 2.75 and becomes 2 px, and 8 dp becomes 22 px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
        }

        // On pre-O background threads, a known GMS "Results have already been set" crash is
        // reported to Crashlytics as non-fatal instead of being passed on.
        fun isIgnorableThreadError(thread: Thread, e: Throwable?): Boolean {
            val threadId = thread.id
            var ignorable = false
            try {
                // Nothing is ignored for a null error or for the thread with id 1, so those always
                // reach the previous handler.
                if (e == null || threadId == 1L) return false
                // From Android O onward the check is skipped and every error is forwarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return false
                val stackTrace = e.stackTrace
                // An empty stack trace gives null here, which leaves the error not ignorable.
                val firstStackTrace = if (stackTrace.size == 0) null else stackTrace[0].toString()
                if (firstStackTrace != null && e.message is String) {
                    // Both parts must match: the message text and a top frame under
                    // com.google.android.gms.
                    if (e.message?.contains("Results have already been set") == true && firstStackTrace.contains("com.google.android.gms")) {
                        // The original error is recorded as the cause of a new Throwable, so
                        // Crashlytics still keeps its real stack.
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("non fatal log " + e.message, e))
                        ignorable = true
                    }
                }
            } catch (ee: Exception) {
                // If the check itself throws, the error counts as not ignorable unless the flag
                // had already been set.
                AppLog.e("Mobile11stApplication", ee)
            }
            return ignorable
        }

        @JvmStatic
        fun resetTimeCheck() {
            // Makes the next logTime or logTimeAndReset set a fresh baseline for both timing
            // marks.
            lastTimeCheck = 0
        }

        /**
         * Needs displayMetrics to be set, and in the code shown it is called only from
         * initDisplayMetrics, which catches any failure. Many fields repeat the same dp value
         * under different names, and each is converted separately.
         */
        fun initDimens() {
            dp1 = dpToPx(1f)
            dp2 = dpToPx(2f)
            dp3 = dpToPx(3f)
            dp4 = dpToPx(4f)
            dp5 = dpToPx(5f)
            dp6 = dpToPx(6f)
            dp8 = dpToPx(8f)
            dp10 = dpToPx(10f)
            dp12 = dpToPx(12f)
            dp13 = dpToPx(13f)
            dp14 = dpToPx(14f)
            dp16 = dpToPx(16f)
            dp18 = dpToPx(18f)
            dp19 = dpToPx(19f)
            dp20 = dpToPx(20f)
            dp21 = dpToPx(21f)
            dp23 = dpToPx(23f)
            dp24 = dpToPx(24f)
            dp25 = dpToPx(25f)
            dp30 = dpToPx(30f)
            dp32 = dpToPx(32f)
            dp36 = dpToPx(36f)
            dp38 = dpToPx(38f)
            dp42 = dpToPx(42f)
            dp44 = dpToPx(44f)
            dp48 = dpToPx(48f)
            dp52 = dpToPx(52f)
            dp56 = dpToPx(56f)
            dp60 = dpToPx(60f)
            dp72 = dpToPx(72f)
            dp88 = dpToPx(88f)
            dp96 = dpToPx(96f)
            dp100 = dpToPx(100f)
            dp108 = dpToPx(108f)
            dp136 = dpToPx(136f)
            dp140 = dpToPx(140f)
            dp350 = dpToPx(350f)
            // These six reuse dpN values computed just above, so they must stay after those
            // assignments.
            topAreaHeight = dp56
            toolbarHeight = dp56
            introProgressMargin = dp60
            cartBadgePaddingNarrow = dp4
            cartBadgePaddingWide = dp6
            cartBadgePaddingVertical = dp1
            tabSideMargin = dpToPx(16f)
            itemSpacing = dpToPx(8f)
            dividerHeight = dpToPx(1f)
            indicatorInset = dpToPx(4f)
            iconSize = dpToPx(24f)
            tabItemHeight = dpToPx(44f)
            sectionSpacing = dpToPx(16f)
            sidePadding = dpToPx(16f)
            sideMargin = dpToPx(16f)
            verticalPadding = dpToPx(8f)
            iconHeight = dpToPx(24f)
            imagePadding = dpToPx(4f)
            selectedItemSpacing = dpToPx(8f)
            strokeWidth = dpToPx(1f)
            itemPadding = dpToPx(8f)
            innerPadding = dpToPx(4f)
            tabItemGap = dpToPx(8f)
            tabItemPadding = dpToPx(12f)
            dividerSize = dpToPx(1f)
            itemGap = dpToPx(8f)
            horizontalPadding = dpToPx(16f)
            defaultSize = dpToPx(24f)
            screenPadding = dpToPx(16f)
            edgePadding = dpToPx(16f)
            smallIconSize = dpToPx(16f)
            alertHideOffset = dpToPx(56f)
            highlightPaddingLeft = dpToPx(4f)
            highlightMargin = dpToPx(4f)
            editButtonWidth = dpToPx(60f)
            singleItemMargin = dpToPx(16f)
            defaultPadding = dpToPx(8f)
            chevronSize = dpToPx(12f)
            cellPadding = dpToPx(12f)
            cellPaddingBottom = dpToPx(12f)
            defaultBottomPadding = dpToPx(16f)
            horizontalMargin = dpToPx(16f)
            defaultMargin = dpToPx(8f)
            alertShowOffset = dpToPx(0f)
            pinIconSize = dpToPx(16f)
            newBadgeWidth = dpToPx(16f)
            tabCellHeight = dpToPx(44f)
            indicatorPadding = dpToPx(4f)
            badgeTopMargin = dpToPx(4f)
            guidanceGap = dpToPx(8f)
            subItemTopGap = dpToPx(4f)
            subItemGap = dpToPx(4f)
            defaultFontSize = dpToPx(14f)
            contentPadding = dpToPx(16f)
            contentMargin = dpToPx(16f)
            contentSpacing = dpToPx(8f)
            singleImageMargin = dpToPx(16f)
            tooltipGap = dpToPx(4f)
            titleBarHeight = dpToPx(48f)
            cornerRadius = dpToPx(8f)
            titleTextSize = dpToPx(16f)
            subTitleTextSize = dpToPx(13f)
            promotionStrokeWidth = dpToPx(1f)
            promotionRightMargin = dpToPx(4f)
            cellPaddingTop = dpToPx(12f)
            lineHeight = dpToPx(20f)
            subTextTopSpacing = dpToPx(4f)
            subTextSpacing = dpToPx(4f)
            guidanceSpacing = dpToPx(8f)
            acmeBottomPadding = dpToPx(16f)
            dotMarginLeft = dpToPx(4f)
            itemPaddingTop = dpToPx(8f)
            boxSpacing = dpToPx(8f)
            headerOffset = dpToPx(0f)
            topOffset = dpToPx(0f)
            bottomOffset = dpToPx(0f)
            categoryItemHeight = dpToPx(48f)
            listEndPadding = dpToPx(16f)
            gridGap = dpToPx(8f)
            screenMargin = dpToPx(16f)
            gridMarginWidth = dpToPx(8f)
            storeImageSpace = dpToPx(8f)
            sellerBadgeSpace = dpToPx(4f)
            contentSidePadding = dpToPx(16f)
            newDotMargin = dpToPx(4f)
            tabPadding = dpToPx(12f)
            cellPaddingStart = dpToPx(16f)
            cellPaddingEnd = dpToPx(16f)
            defaultStrokeWidth = dpToPx(1f)
            tabHeight = dpToPx(44f)
            cellHorizontalMargin = dpToPx(16f)
            cellHorizontalPadding = dpToPx(12f)
            verticalMargin = dpToPx(8f)
            pageDotMargin = dpToPx(4f)
            defaultImageSize = dpToPx(60f)
            refreshProgressOffset = dpToPx(64f)
            h = dpToPx(1f)
            dpUnit = dpToPx(1f)
            // dpToPx does not read this field; it reads displayMetrics directly, so copying
            // density last changes none of the pixel values above.
            density = displayMetrics.density
            // Rounded to the nearest integer: density 2.75 gives 3, and 1.5 gives 2.
            displayDensity = Math.round(density)
            // Screen width in dp, truncated: 1080 px at density 2.75 gives 392.
            screenWidthDp = (displayMetrics.widthPixels / density).toInt()
        }

        /**
         * Logs the ms since startTime and the ms since the first mark, since lastTimeCheck is only
         * set while it is 0. It then moves startTime to now, so the first figure covers only the
         * span since the previous reset. Example after resetTimeCheck: a call at t=1000 logs 0 and
         * 0; logTimeAndReset at 1300 logs 300 and 300; a later logTime at 1500 logs 200 and 500.
         */
        @JvmStatic
        fun logTimeAndReset(tag: String) {
            if (lastTimeCheck == 0L) {
                startTime = System.currentTimeMillis()
                lastTimeCheck = startTime
            }

            val nowTime = System.currentTimeMillis()
            val totalTime: Long = nowTime - startTime
            val dt: Long = nowTime - lastTimeCheck

            AppLog.d("Mobile11stApplication", "TIME_CHECK" + tag + " " + totalTime + "ms \t\t" + dt + "ms")

            startTime = nowTime
        }

        @JvmStatic
        fun logTime(tag: String) {
            if (lastTimeCheck == 0L) {
                startTime = System.currentTimeMillis()
                lastTimeCheck = startTime
            }

            val nowTime = System.currentTimeMillis()
            val totalTime: Long = nowTime - startTime
            val dt: Long = nowTime - lastTimeCheck

            AppLog.d("Mobile11stApplication", "TIME_CHECK" + tag + " " + totalTime + "ms \t\t" + dt + "ms")

        }

        @JvmStatic
        fun initDisplayMetrics(context: Context) {
            try {
                // Stored for dpToPx, which initDimens below depends on for every conversion.
                displayMetrics = context.resources.displayMetrics
                densityDpi = displayMetrics.densityDpi
                if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                    densityDpi = DisplayMetrics.DENSITY_HIGH
                    densityBucket = "hdpi"
                } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                    densityDpi = DisplayMetrics.DENSITY_XHIGH
                    densityBucket = "xhdpi"
                } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
                    densityDpi = DisplayMetrics.DENSITY_XXHIGH
                    densityBucket = "xxhdpi"
                } else if (densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
                    densityDpi = DisplayMetrics.DENSITY_XXXHIGH
                    densityBucket = "xxxhdpi"
                }
                initDimens()
            } catch (e: Exception) {
                // Any failure, including one inside initDimens, is only logged. Fields assigned
                // before the failure keep their new values, and the rest keep their old ones.
                AppLog.e("Mobile11stApplication", e)
            }
        }
    }

    /**
     * Most steps sit in their own try block, so a failure is logged and later steps still run.
     * Calls outside those blocks, such as the lock screen init, host selection and
     * FlavorInitializer, let an exception escape onCreate.
     */
    override fun onCreate() {
        // Starts the timing log. If no earlier mark exists, this call also sets the baseline used
        // for later dt values.
        logTimeAndReset("Application.onCreate start")
        super.onCreate()

        LockScreenInstance.getInstance().init(this, this)

        logTime("Crashlytics start")
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            val packageInfo = getApplicationContext().getPackageManager().getPackageInfo(this.applicationContext.packageName, 0)
            // A local name that hides the companion versionName. Only the Crashlytics key gets the
            // appended suffix; the companion field is filled later from packageInfo without it.
            val versionName = "${packageInfo.versionName}.202609210353"
            // Qualified because inside the Application, a plain packageName resolves to
            // Context.getPackageName rather than the companion field.
            Mobile11stApplication.packageName = packageInfo.packageName
            FirebaseCrashlytics.getInstance().setCustomKey("VERSION", versionName)
        } catch (e: Exception) {
            AppLog.e("Mobile11stApplication", e)
        }
        logTime("Crashlytics end")

        // Installed after Crashlytics is configured, so the previous handler it captures is
        // whichever one is in place at this point.
        installUncaughtHandler()

        HybridConfigManager.getInstance().setEnabled(false)

        // Every flag is forced off first. If reading preferences throws partway through, the flags
        // not yet read stay off instead of keeping earlier values.
        AppLog.traceEnabled = false
        AppLog.errorEnabled = false
        AppLog.warningEnabled = false
        AppLog.infoEnabled = false
        AppLog.crashlyticsEnabled = false
        AppLog.verboseEnabled = false
        AppLog.crashReportingEnabled = false
        AppLog.logLevel = 0
        AppLog.deviceInfoEnabled = false
        try {
            val sp = SharedPreferencesUtil
            // traceEnabled falls back to AppLog.debugEnabled when the key is absent, while the
            // other keys fall back to off or level 0.
            AppLog.traceEnabled = sp.getBoolean(this, "IS_DEBUG_PRELOAD", AppLog.debugEnabled)
            AppLog.errorEnabled = sp.getBoolean(this, "IS_JSP_PRELOAD", false)
            AppLog.warningEnabled = sp.getBoolean(this, "BOOLEAN_DEBUG_LOG20_VERIFY", false)
            AppLog.verboseEnabled = sp.getBoolean(this, "BOOLEAN_PROTOCOL_TEST_HTTP_MODE", false)
            AppLog.crashReportingEnabled = sp.getBoolean(this, "BOOLEAN_PROTOCOL_TEST_HTTPS_MODE", false)
            AppLog.crashlyticsEnabled = sp.getBoolean(this, "BOOLEAN_PRODUCT_WEBVIEW_TEST_MODE", false)
            AppLog.logLevel = sp.getInt(this, "BOOLEAN_SERVER_LOG20", 0)
            AppLog.deviceInfoEnabled = sp.getBoolean(this, "IS_JSON_MODE", false)
        } catch (e: Exception) {
            AppLog.e("Mobile11stApplication", e)
        }
        RenvadexAdvertisingIdClient.getInstance().restoreFromPreferences(this)
        // Resets the running total so that the end mark reports this block's time alone.
        logTimeAndReset("generateUserAgentForApp start")
        try {
            // If getDeviceId throws, UserAgentManager.initialize is skipped as well.
            userAgent = DeviceUtil2.getDeviceId(this)
            UserAgentManager.instance.initialize(this)
        } catch (ignore: Exception) {
            AppLog.e("Mobile11stApplication", ignore)
        }
        logTimeAndReset("generateUserAgentForApp end")

        // load server setting
        val testDomain = TestManager.getTestDomain(this, null)
        // The stage host is used only when the stored test domain equals one of the seven listed
        // hosts. Anything else, including null, selects the production host.
        if(testDomain in listOf("test-m.shop.example",
                        "devo-m.shop.example",
                        "dev-m.shop.example",
                        "dev1-m.shop.example",
                        "dev4-m.shop.example",
                        "stage-m.shop.example",
                        "verify-m.shop.example")) {
            UrlRouter.useStageHost = true
            // The host is read again from TestManager with the matched domain as the second
            // argument, rather than reusing testDomain directly.
            UrlRouter.setHost(TestManager.getTestDomain(this, testDomain))
        } else {
            UrlRouter.useStageHost = false
            UrlRouter.setHost("m.shop.example")
        }

        // Device info is logged only when a stage host was selected above.
        if(UrlRouter.useStageHost) {
            AppLog.logDeviceInfo("Mobile11stApplication", this)
        }

        // initialize analytics and log platform
        try {
            Log20Tracker.initRakeApis(this)
            // Here packageName is Context.packageName, the real package, not the companion field.
            val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
            versionCode = packageInfo.versionCode
            // Codes of five or more digits lose their last two: 123456 gives 1234, while 9876
            // stays 9876.
            shortVersionCode = if ((versionCode / 10000 > 0)) versionCode / 100 else versionCode
            versionName = packageInfo.versionName
        } catch (ignore: Exception) {
            AppLog.e("Mobile11stApplication", ignore)
        }
        try {
            AnalyticsTracker.setContext(applicationContext)
        } catch (ignore: Exception) {
            AppLog.e("Mobile11stApplication", ignore)
        }
        FlavorInitializer.initialize(this)
        try {
            Branch.getAutoInstance(this)
            // Branch logging is enabled only when AppLog.debugEnabled is set.
            if (AppLog.debugEnabled) {
                Branch.enableLogging();
            }
        } catch (e: Exception) {
            AppLog.eq(e)
        }

        appCreated = true
        logTimeAndReset("Application.onCreate end")

        // Reset to false first, so a failed preference read leaves AbTestManager enabled.
        AbTestManager.disabled = false
        try {
            AbTestManager.disabled = SharedPreferencesUtil.getBoolean(this, "TEST_DEVICE_LOG20", false)
        } catch (e4: Exception) {
            AppLog.e("Mobile11stApplication",
                e4
            )
        }
        try {
            // If the service is missing, touchExplorationEnabled keeps its prior value, false by
            // default, and accessibilityEnabled copies it either way.
            val am = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager?
            if (am != null) touchExplorationEnabled = am.isTouchExplorationEnabled
            accessibilityEnabled = touchExplorationEnabled
            // The leanback system feature marks the device as a television.
            isTelevision = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        } catch (e5: Exception) {
            AppLog.e("Mobile11stApplication",
                e5
            )
        }
        try {
            MemoryManager.init(this)
        } catch (e6: Exception) {
            AppLog.e("Mobile11stApplication",
                e6
            )
        }

        val app = this
        // Runs on a separate named thread so onCreate does not wait for it, which means it may
        // finish before or after initGameProviders.
        thread(name = "SKPAdBenefit-init") {
            initSkpAdBenefit(app)
        }
        // Runs last, on the main thread. Failures while installing managers are discarded by
        // runCatching, but the provider constructors run unguarded.
        initGameProviders()
    }
}
