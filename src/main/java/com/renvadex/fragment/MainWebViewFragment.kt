/*
 * Hosts one pager page whose content is a pull-to-refresh web view, kept in static maps keyed by
 * start URL so a page's web view outlives the fragment's own view. preloadUrl or onCreateView puts
 * each container into viewCache. Non-first pages created before preloading is enabled wait in
 * preloadedViews until some page finishes, fails or passes 90% progress; restorePreloadedViews
 * then loads them all. restoreCache marks cached containers stale, reloads those on live pages at
 * once, and leaves the rest to reload when onCreateView next picks them up. Scroll and touch
 * listeners drive the GNB and app bar, and MainWebViewClient decides which links stay in this web
 * view.
 */
package com.renvadex.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.renvadex.ColorResources
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.MainWebviewFragmentBinding
import com.renvadex.easylogin.EasyLoginWebViewClient
import com.renvadex.gnb.GnbController
import com.renvadex.gnb.SubToolbarMain
import com.renvadex.hardware.ShakeDetector
import com.renvadex.intro.Intro
import com.renvadex.intro.MainEventButton
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.SchemeManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.ScreenTracker
import com.renvadex.util.WebViewUtil
import com.renvadex.view.CoreWebView
import com.renvadex.view.PullToRefreshNestedWebView
import com.google.android.material.appbar.AppBarLayout

/**
 * A PageFragment whose content is the cached web view for its startUrl; all instances share the
 * companion maps.
 */
@StabilityInferred(parameters = 0)
class MainWebViewFragment : PageFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: MainWebviewFragmentBinding? = null
    val binding: MainWebviewFragmentBinding
        get() = _binding!!

    /**
     * Points at the container shared through viewCache; it is nulled in onDestroyView while the
     * container stays cached for the next view.
     */
    var webViewContainer: PullToRefreshNestedWebView? = null
        private set
    /**
     * Read from the arguments in onCreate; when true the page starts loading at once even before
     * preloading is enabled.
     */
    private var isFirst = false

    /**
     * True between onCreateView and onDestroyView; while false, shouldOverrideUrlLoading blocks
     * every navigation by returning true.
     */
    var isAttached: Boolean = false
        private set

    /**
     * Set at view creation and on each onPause; onResume measures the time away from it.
     */
    private var lastPauseTime = -1L
    /**
     * Cleared for 300 ms after setGnbExpanded finds the app bar, so touch and scroll callbacks
     * don't restart its animation mid-way.
     */
    private var scrollAllowed = true
    /**
     * Running total of small scroll deltas, clamped to the range from minus the toolbar width up
     * to 0.
     */
    private var scrollOffset = 0

    companion object {

        /**
         * Stays false until the first restorePreloadedViews call; clearCache sets it back so later
         * pages wait again.
         */
        private var preloadEnabled = false

        private val viewCache = HashMap<String, PullToRefreshNestedWebView>() //긁어 놓은 웹뷰 저장 공간..
        private val preloadedViews = HashMap<String, PullToRefreshNestedWebView>() //미리 긁어 놓은 url 주소 저장 공간..
        /**
         * Containers whose content must be reloaded the next time onCreateView takes them from
         * viewCache; filled by restoreCache.
         */
        private val pendingReloads = HashMap<String, PullToRefreshNestedWebView>()
        /**
         * A URL found here makes pull-to-refresh stop without reloading and keeps restoreCache
         * from marking it stale.
         */
        private val pausedUrls = HashMap<String, PullToRefreshNestedWebView>()

        @JvmStatic
        fun clearCache() {
            // Iterates over a copy of the keys; every container in the other maps also sits in
            // viewCache, so destroying these web views covers them all before the maps are
            // emptied.
            for (key in viewCache.keys.toTypedArray()) {
                val pullToRefresh = viewCache[key]!!
                WebViewUtil.destroyWebView(pullToRefresh.refreshableView)
            }
            viewCache.clear()
            preloadedViews.clear()
            pausedUrls.clear()
            pendingReloads.clear()
            preloadEnabled = false
        }

        @JvmStatic
        fun preloadUrl(activity: Activity?, url: String) {
            // Loads right away whatever preloadEnabled says, and does nothing when activity is
            // null. onCreateView reuses the container only when startUrl equals this key exactly,
            // including the gnbYN parameter newInstance adds.
            Mobile11stApplication.logTime("loadWebViewCache : $url")
            if (activity != null) {
                val browser = PullToRefreshNestedWebView(activity)
                browser.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                val webView = browser.refreshableView
                webView!!.loadUrl(url)
                viewCache[url] = browser
            }
        }

        fun newInstance(identifier: String, position: Int, startUrl: String, isFirst: Boolean): MainWebViewFragment {
            // make sure the start url carries the gnbYN parameter
            var startUrl = startUrl
            if (!startUrl.contains("gnbYN")) {
                if (startUrl.contains("?")) {
                    startUrl = "$startUrl&gnbYN=Y"
                } else {
                    startUrl = "$startUrl?gnbYN=Y"
                }
            }
            val fragment = MainWebViewFragment()
            val args = Bundle()
            args.putInt(PageFragment.ARG_POSITION, position)
            args.putString(PageFragment.ARG_IDENTIFIER, identifier)
            args.putString(PageFragment.ARG_START_URL, startUrl)
            args.putBoolean("isFirst", isFirst)
            fragment.arguments = args
            return fragment
        }

        // Loads every view that was postponed until the main page finished loading
        @Synchronized
        private fun restorePreloadedViews() {
            // Loops over a copy of the keys so removing entries inside the loop doesn't fail.
            // Callers fire repeatedly, from every progress step above 90 and from page finish or
            // error, so later calls find the map empty and only set the flag.
            for (key in preloadedViews.keys.toTypedArray()) {
                val webViewContainer = preloadedViews[key]!!
                webViewContainer.refreshableView!!.loadUrl(key)
                preloadedViews.remove(key)
            }
            preloadEnabled = true
        }

        /** The older name the skt managers use for restoreCache. */
        @JvmStatic
        fun reloadWebView() = restoreCache()

        @JvmStatic
        fun restoreCache() {
            // First pass: each cached container not in pausedUrls is marked pending, and every
            // cached one is scrolled to the top.
            for (url in viewCache.keys.toTypedArray()) {
                val pullRefreshWebView = viewCache[url]!!
                val browser = pullRefreshWebView.refreshableView
                if (pausedUrls[url] == null) {
                    pendingReloads[url] = pullRefreshWebView
                }
                browser!!.scrollTo(0, 0)
            }
            // Second pass: every live MainWebViewFragment reloads its start URL now and drops it
            // from pendingReloads, so only containers without a live page stay pending until
            // onCreateView picks them up.
            for (key in PageFragment.getAllPages().keys.toTypedArray()) {
                if (PageFragment.getAllPages().get(key) is MainWebViewFragment) {
                    val page = PageFragment.getAllPages().get(key) as MainWebViewFragment
                    val url = page.startUrl
                    page.webViewContainer?.refreshableView?.loadUrl(url)
                    pendingReloads.remove(url)
                }
            }
        }
    }

    private fun callJsFunction(func: String) {
        try {
            // Wraps a global page function so a missing function is ignored; "appPauseEvent"
            // becomes "javascript:try{appPauseEvent();}catch(e){};".
            val script = "javascript:try{" + func + "();}catch(e){};"
            webViewContainer?.refreshableView?.loadScript(script)
        } catch (e: Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
    }

    override val isNativeScrollAllowed: Boolean
        get() {
            try {
                // Result of closeHomePopup2; false when there is no container or the call throws.
                return webViewContainer?.refreshableView?.closeHomePopup2() ?: false
            } catch (e : Exception) {
                AppLog.logger.logException("MainWebViewFragment", e)
            }
            return false
        }

    override fun onPageShown() {
        webViewContainer?.refreshableView?.incrementHomePopupCount()
    }

    override val topOffset: Int
        get() {
            return webViewContainer?.refreshableView?.scrollY ?: 0
        }

    override fun onPageLoaded() {
        webViewContainer?.refreshableView?.resetHomePopupCount()
    }

    override fun onPageHidden() {
        webViewContainer?.refreshableView?.scrollTo(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isFirst = arguments!!.getBoolean("isFirst")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MainWebviewFragmentBinding.inflate(inflater, container, false)
        // Starts the pause clock now; with the initial -1, the first onResume would see far more
        // than 300000 ms and call restoreCache for nothing.
        lastPauseTime = System.currentTimeMillis()
        var browser = viewCache[startUrl]

        if (browser != null) {
            // A cached container may still be a child of an earlier binding root, and a view can
            // have only one parent, so it is detached before the addView below.
            val browserParent = browser.parent as (ViewGroup?)
            if (browserParent != null) {
                browserParent.removeView(browser)
            }
            if (pendingReloads[startUrl] != null) {
                val webView = browser.refreshableView
                webView?.loadUrl(startUrl!!)
                pendingReloads.remove(startUrl)
            }
        } else {
            browser = PullToRefreshNestedWebView(requireActivity())
            browser.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Loads now only for the first page or after preloading is enabled; otherwise the
            // container is stored without loading until restorePreloadedViews runs.
            if (isFirst || preloadEnabled) {
                val webView = browser.refreshableView
                webView?.loadUrl(startUrl!!)
            } else {
                // 첫 페이지가 아닌 경우 혹은 메인화면이 turn on 되지 않은 경우 move pending list
                preloadedViews[startUrl!!] = browser
            }
            viewCache[startUrl!!] = browser
        }

        webViewContainer = browser
        // The color comes through Intro.instance; any failure is logged so view creation goes on.
        try {
            browser.setColorSchemeColors(
                ContextCompat.getColor(
                    Intro.instance,
                    ColorResources.renvadex_red
                )
            )
        } catch (e: java.lang.Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
        // Runs for reused containers too, so the web view cache, including disk files, and saved
        // form data are dropped on every view creation.
        webViewContainer?.refreshableView?.clearCache(true)
        webViewContainer?.refreshableView?.clearFormData()
        webViewContainer?.refreshableView?.setPosition(position)
        // New clients are set on every creation because MainWebViewClient is an inner class bound
        // to this fragment; a reused container would otherwise call back into the previous
        // fragment, whose webViewContainer is null.
        webViewContainer?.refreshableView?.webViewClient = MainWebViewClient()
        webViewContainer?.refreshableView?.webChromeClient = MainWebChromeClient()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT
        )

        params.leftMargin = 0
        params.rightMargin = 0

        webViewContainer?.id = ViewIds.vg_cover
        webViewContainer?.layoutParams = params
        // Index 0 places the web view beneath any other children of the root.
        binding.root.addView(webViewContainer, 0)
        isAttached = true
        setupListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isAttached = false
        webViewContainer = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        try {
            // 300000 ms is five minutes away. Cached pages are refreshed only when
            // HbComponentManager reports no current browser and no history item.
            if (System.currentTimeMillis() - lastPauseTime > 300000 &&
                HbComponentManager.getInstance().currentBrowser == null &&
                HbComponentManager.getInstance().currentHistoryItem == null
            ) {
                restoreCache()
            }
            ScreenTracker.logScreenView("MainWebViewFragment url : $startUrl")
        } catch (e: Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
    }

    fun setupListeners() {
        // A pull reloads the start URL unless it is in pausedUrls, in which case the spinner just
        // stops.
        webViewContainer?.setOnRefreshListener {
            val view = pausedUrls[startUrl]
            if (view == null) {
                webViewContainer?.refreshableView?.loadUrl(startUrl!!)
            } else {
                webViewContainer?.stopRefreshing()
            }
        }

        webViewContainer?.setOnTouchListener(object : View.OnTouchListener {
            // While scrollAllowed, a touch expands the GNB and returns true, consuming the event;
            // during the 300 ms lock the touch passes through.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (scrollAllowed) {
                    setGnbExpanded(true)
                    return true
                }
                return false
            }
        })
        webViewContainer?.refreshableView?.setOnScrollChangedListener(object : CoreWebView.OnScrollChangedListener { override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            try {
                // Scrolling down (t above oldt) on the current page collapses the GNB.
                if (Intro.instance.isCurrentFragment(this@MainWebViewFragment) && scrollAllowed && t > oldt) {
                    setGnbExpanded(false)
                }

                Intro.instance.updateMainBrowserButton()

                // move is positive when scrolling up. With toolbar width 120: offset 0, then move
                // -50 gives -50, then -100 gives -150 clamped to -120, then +30 gives -90, and
                // reaching t == 0 resets it to 0. Jumps of 200 or more are ignored.
                val move = oldt - t
                MainEventButton.toggleExpand(move)
                if (scrollEnabled && Math.abs(move.toDouble()) < 200) {
                    scrollOffset += move
                    if (scrollOffset < -SubToolbarMain.getToolbarWidth()) {
                        scrollOffset = -SubToolbarMain.getToolbarWidth()
                    } else if (scrollOffset > 0 || t == 0) {
                        scrollOffset = 0
                    }
                    Intro.instance.onPageSelectedNoop(scrollOffset)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("MainWebViewFragment", e)
            }
        } })

        webViewContainer?.refreshableView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    // scrollEnabled is true only while a finger is down or moving, so flings after
                    // release and programmatic scrolls don't change scrollOffset. Returning false
                    // leaves the touch to the web view.
                    scrollEnabled = it.action == MotionEvent.ACTION_DOWN ||
                            it.action == MotionEvent.ACTION_MOVE
                }
                return false
            }
        })
    }

    /**
     * Expanding moves the GNB offset to 0 and collapsing moves it to minus its total height; the
     * app bar animates to match and scrolling is locked for 300 ms.
     */
    fun setGnbExpanded(expand: Boolean) {
        try {
            if (expand) {
                GnbController.onOffsetScrolled(0)
            } else {
                val gnbController =
                    HbComponentManager.getInstance().gnbController
                GnbController.onOffsetScrolled(-gnbController.getTotalHeight())
            }
            val appBarLayout: AppBarLayout? = Intro.instance.findViewById(
                ViewIds.appBarLayout
            )
            if (appBarLayout != null) {
                appBarLayout.setExpanded(expand, true)
                scrollAllowed = false
                appBarLayout.postDelayed(
                    {
                        scrollAllowed = true
                    },
                    300
                )
            }
        } catch (e: Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
    }

    /**
     * Does nothing without a container; otherwise asks the page to run appPauseEvent.
     */
    fun onAppPause() {
        try {
            if (webViewContainer == null) return
            callJsFunction("appPauseEvent")
        } catch (e: Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
    }

    fun onAppResume() {
        try {
            if (webViewContainer == null) return
            // Calls onWebviewRestore before appResumeEvent; each call is wrapped, so a page
            // lacking either function doesn't stop the other.
            callJsFunction("onWebviewRestore")
            callJsFunction("appResumeEvent")

        } catch (e: Exception) {
            AppLog.logger.logException("MainWebViewFragment", e)
        }
    }

    /**
     * Inner class, so its callbacks read the fragment's current container, position and startUrl.
     */
    inner class MainWebViewClient : EasyLoginWebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val webViewContainer = webViewContainer
            if (webViewContainer != null) {
                val webView = webViewContainer.refreshableView
                if (webView != null) {
                    // Resets the popup count at each navigation start.
                    webView.resetHomePopupCount()
                }
            }
            Mobile11stApplication.logTimeAndReset("onPageStarted position = " + position + " url = " + startUrl)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            AppLog.logger.debug("MainWebViewFragment", "$identifier $position  onPageFinished")
            val coreWebView = view as CoreWebView
            // Marks the page finished with status 3, ends any pull-to-refresh and releases
            // deferred pages. The resume hooks then run, so the page gets them after every load.
            coreWebView.status = 3
            webViewContainer?.stopRefreshing()
            restorePreloadedViews()
            onAppResume()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            AppLog.logger.verbose(
                "MainWebViewFragment",
                "onReceivedError errorCode: $errorCode description: $description failingUrl: $failingUrl"
            )
            Toast.makeText(
                view.context,
                StringResources2.message_service_error,
                Toast.LENGTH_SHORT
            ).show()
            // Releases deferred pages even on failure, so other pages don't wait for a main page
            // that never loads; status is set to 4.
            restorePreloadedViews()
            val coreWebView = view as CoreWebView
            coreWebView.status = 4
        }

        /**
         * Returning true keeps the web view from loading the URL. It returns false only for a main
         * URL or this page's startUrl; for javascript: URLs and unhandled schemes it returns the
         * delegate's result.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLog.logger.debug("MainWebViewFragment", "$identifier $position  shouldOverrideUrlLoading url : $url")
            // A detached fragment lets nothing load.
            if (!isAttached) return true

            // Falls back to Intro.instance when the fragment has no activity.
            val activity: Activity = activity ?: Intro.instance
            if (url.endsWith(".apk")) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            } else if (UrlRouter.isVideoUrl(url)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(url), "video/*")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    AppLog.logger.errorWithThrowable(
                        "MainWebViewFragment",
                        "Fail to play video.$e", e
                    )
                }
            } else if (url.startsWith("http://tsto.re")) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            } else if (url.startsWith("http")) {
                // Any http link stops the shake detector before routing.
                ShakeDetector.INSTANCE.stop()
                if (url.contains("productAblePostScriptDetail.tmall")) {
                    // 리뷰 상세 선택시 팝업창 호출
                    SchemeManager.getInstance().executeCommand(
                        "open/{\"url\":\"$url\",\"title\":\"리뷰\",\"showTitle\":true,\"controls\":\"\"}",
                        activity
                    )
                    AppLog.logger.info("MainWebViewFragment", "review popup loadUrl - $url")
                } else if (DataManager.getInstance().isMainUrl(url) ||
                    startUrl == url
                ) {
                    AppLog.logger.info("MainWebViewFragment", "main browser loadUrl - $url")
                    return false
                } else {
                    AppLog.logger.info("MainWebViewFragment", "sub browser loadUrl - $url")
                    HbComponentManager.getInstance().openAppLink(url)
                }
            } else if (url.startsWith("javascript")) {
                return super.shouldOverrideUrlLoading(view, url)
            } else if (url.startsWith("tel:")) {
                val mTelephonyManager =
                    activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Devices without phone hardware, or with no dialer to take the intent, get the
                // same toast.
                if (mTelephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                    Toast.makeText(
                        activity,
                        StringResources2.phone_not_support_call,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    try {
                        val dial = Intent(Intent.ACTION_DIAL)
                        dial.data = Uri.parse(url)

                        activity.startActivity(dial)
                    } catch (e: ActivityNotFoundException) {
                        AppLog.logger.logException("MainWebViewFragment", e)
                        Toast.makeText(
                            activity,
                            StringResources2.phone_not_support_call,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else if (url.startsWith("app://getVideoAutoPlayYn")) {
                val expr = Regex("([a-zA-Z]+)://([^/]+)/([A-Za-z_$][A-Za-z0-9_$.]*)$")
                val matchResult = expr.find(url)
                if (matchResult != null) {
                    val groups = matchResult.groups
                    val callbackFunc = groups[3]?.value
                    if (callbackFunc != null && callbackFunc.isNotEmpty()) {
                        var result = ""
                        if (Intro.isVideoAutoPlayEnabled()) result = "Y" else result = "N"
                        val script = "javascript:try{$callbackFunc('$result')}catch(e){};"
                        view.loadUrl(script)
                    }
                }
            } else if (!SchemeManager.getInstance().handleUrl(view, url, activity)) {
                return HbComponentManager.getInstance().openIntentUrl(this@MainWebViewFragment.activity, url)
            }
            return true
        }
    }

    /**
     * Nested rather than inner, so it holds no fragment reference and shows dialogs through
     * Intro.instance.
     */
    class MainWebChromeClient : WebChromeClient() {

        override fun onCloseWindow(window: WebView) {
            AppLog.logger.verbose("MainWebViewFragment", "onCloseWindow")
            super.onCloseWindow(window)
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Returning true means the app owns the dialog, and the page's script waits until
            // result is confirmed or canceled, so both OK and dismissal settle it.
            val alertHelper = AlertHelper(Intro.instance, message)
            alertHelper.setOnCancelListener { _ ->
                try {
                    result.cancel()
                } catch (e: Exception) {
                    AppLog.logger.logException("MainWebViewFragment", e)
                }
            }
            alertHelper.setNeutralButton(
                StringResources2.message_ok
            ) { _, _ -> result.confirm() }
            alertHelper.setCancelable2(true)
            alertHelper.show(Intro.instance)
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // OK confirms; the Cancel button and dismissal both cancel, so the page's confirm()
            // sees false.
            val alertHelper = AlertHelper(Intro.instance, message)
            alertHelper.setOnCancelListener { _ ->
                try {
                    result.cancel()
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }
            alertHelper.setNeutralButton(
                StringResources2.message_ok
            ) { _, _ -> result.confirm() }
            alertHelper.setNegativeButton(
                StringResources2.message_cancel
            ) { _, _ -> result.cancel() }
            alertHelper.setCancelable2(true)
            alertHelper.show(Intro.instance)
            return true
        }

        override fun onConsoleMessage(message: ConsoleMessage): Boolean {
            AppLog.logger.verbose(
                "MainWebViewFragment",
                "console: " + message.message() + " -- From line " + message.lineNumber() + " of " + message.sourceId()
            )
            // Returning true marks the message handled after it is logged here.
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress above 90 already counts as loaded, so status 3 and the release of deferred
            // pages can happen before onPageFinished and again at each later step.
            if (newProgress > 90) {
                val coreWebView = view as CoreWebView
                coreWebView.status = 3
                restorePreloadedViews()
            }
        }

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // Only logs; window creation is left to the default client.
            AppLog.logger.verbose("MainWebViewFragment", "onCreateWindow url: " + view.url + " isUserGesture: " + isUserGesture + " resultMsg: " + resultMsg)
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }
}
