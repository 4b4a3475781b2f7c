/*
 * Builds and configures the WebView used for tabs, and routes every navigation the page attempts
 * to the app, to other apps or to the store. create applies WebView settings, cookies and the
 * WebViewConfigurator, then installs a WebViewClient whose shouldOverrideUrlLoading sorts URLs by
 * scheme and content. It also installs a chrome client that shows JavaScript alerts and confirms
 * as native dialogs. When zoom is on, a touch listener decides whether the parent view may take
 * over the gesture. If the current AppBridge host has a lifecycle, the view is resumed each time
 * that host resumes.
 */
package com.renvadex.productDetail.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renvadex.R
import com.renvadex.intro.Intro
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import com.renvadex.test.TestActivity
import d4.AppLinkResolver
import dp.ActivityLauncher
import ep.AppBridge
import f4.LifecycleHost
import h7.WebViewResumer
import kp.AlertDialogBuilder
import com.renvadex.util.Logger
import o2.LoginManager
import q4.AppUrlChecker
import com.renvadex.hybrid.service.PaymentService
import w2.WebViewHelper
import yo.BaseWebChromeClient
import yo.WebViewConfigurator
import java.net.URLEncoder
import kotlin.math.abs

class TabsWebViewCreator {
    companion object {
        private var isZoomEnabled: Boolean = false

        @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
        fun create(context: Context, isZoomEnabled: Boolean = true): MouseScrollEnableWebView {
            // Remote debugging of web contents is turned on only when TestActivity reports that
            // the WebView should be debuggable.
            if (TestActivity.isWebViewDebuggable) WebView.setWebContentsDebuggingEnabled(true)
            this.isZoomEnabled = isZoomEnabled
            val pivotWkView: MouseScrollEnableWebView = MouseScrollEnableWebView(context)

            pivotWkView.setOverScrollChangeHeight(false)

            WebViewHelper.setup(pivotWkView)

            val pivotWkSettings = pivotWkView.settings

            pivotWkSettings.javaScriptEnabled = true
            pivotWkSettings.setNeedInitialFocus(false)
            pivotWkSettings.setGeolocationEnabled(true)
            // EUC-KR is used to decode pages that do not declare their own charset.
            pivotWkSettings.defaultTextEncodingName = "EUC-KR"
            pivotWkSettings.setPluginState(WebSettings.PluginState.ON)

            pivotWkSettings.setSupportMultipleWindows(false)
            pivotWkSettings.setJavaScriptCanOpenWindowsAutomatically(false)
            pivotWkSettings.setLoadsImagesAutomatically(true)
            pivotWkSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

            pivotWkSettings.setSupportZoom(isZoomEnabled)
            pivotWkSettings.setLoadWithOverviewMode(true)
            pivotWkSettings.setUseWideViewPort(true)
            pivotWkSettings.setAllowFileAccess(true)
            pivotWkSettings.setDomStorageEnabled(true)
            pivotWkSettings.setDatabaseEnabled(true)
            pivotWkSettings.setSaveFormData(false)
            pivotWkSettings.setSavePassword(false)
            // Database storage goes under the app's own data directory, built from the view's
            // package name.
            pivotWkSettings.setDatabasePath("/data/data/" + pivotWkView.context.packageName + "/database")
            // Text zoom is fixed at 100 percent, so page text ignores the system font scale.
            pivotWkSettings.setTextZoom(100)
            pivotWkSettings.setBuiltInZoomControls(isZoomEnabled)
            pivotWkSettings.mediaPlaybackRequiresUserGesture = false

            pivotWkView.setHorizontalScrollBarEnabled(true)
            pivotWkView.setVerticalScrollBarEnabled(true)
            pivotWkView.setHorizontalScrollbarOverlay(true)
            pivotWkView.setVerticalScrollbarOverlay(true)

            // WebViewConfigurator runs after the settings above, so any value it sets for the same
            // setting replaces them.
            WebViewConfigurator.get().configure(pivotWkView)

            // A failure in the cookie or mixed-content setup is only logged, and the WebView is
            // still returned.
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(pivotWkView, true)
                pivotWkView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            } catch (e: Exception) {
                Logger.error(e)
            }


            pivotWkView.setWebViewClient(object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                }

                // Every branch ends by returning true, so the WebView does not load the URL
                // itself. The exceptions are javascript URLs and the login/logout return page,
                // which go to the default handling. Any exception in the routing is logged at the
                // end and still returns true.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                    try {
                        // Phone links are handed to a dialer through an ACTION_VIEW intent started
                        // from Intro.
                        if (url.startsWith("tel:")) {
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(url)
                            Intro.instance.startActivity(i)

                        } else if (url.startsWith("mailto:")) {
                            // Only the "mailto:" prefix is removed, so anything after the address,
                            // such as a query string, stays in the recipient.
                            val recipient: Array<String> = arrayOf(url.replace("mailto:", ""))

                            val emailIntent: Intent = Intent(Intent.ACTION_SEND)
                            emailIntent.setType("plain/text")
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient)
                            Intro.instance.startActivity(emailIntent)

                        } else if (url.startsWith("javascript")) {
                            return super.shouldOverrideUrlLoading(view, url)
                        } else if (AppUrlChecker.isAppUrl(url)) {
                            // requestLogin is only called when the context is an Intro; for any
                            // other context the URL is swallowed with no action.
                            val intro = context as? Intro
                            intro?.requestLogin { handleLoginResult(it) }
                        } else if (url.contains("/MW/jsp/login/appReturn.jsp")
                            && (url.contains("type=logout") || url.contains("type=login"))
                        ) {

                            return super.shouldOverrideUrlLoading(view, url)
                        } else if (url.contains("m.shop.example/MW/Login/logout.tmall")) {
                            // Appends the app logout flag, joined by "&" when a "?" appears after
                            // index 0 and by "?" otherwise. For example, ".../logout.tmall"
                            // becomes ".../logout.tmall?appLogout=Y", and ".../logout.tmall?a=1"
                            // becomes ".../logout.tmall?a=1&appLogout=Y".
                            var appUrl = url + if (url.indexOf("?") > 0) "&" else "?"
                            appUrl += "appLogout=Y"

                            pivotWkView.loadUrl(appUrl)
                            AppUrlChecker.refresh()
                        } else {
                            // An http URL that does not begin with the page's current URL leaves
                            // the WebView. If the view has no URL yet, the prefix is empty, so
                            // every http URL matches.
                            if (url.startsWith("http") && !url.startsWith(pivotWkView.url ?: "")) {

                                try {
                                    // A resolved app link takes priority over the web URL; only
                                    // when resolve returns null does the YouTube check run.
                                    val applink: String? = AppLinkResolver.resolve(url)

                                    if (applink != null) {
                                        // Product links go to openProduct; every other resolved
                                        // app link goes to openUrl.
                                        if (applink.startsWith("app://goproduct/")) {
                                            AppBridge.instance().openProduct(applink)
                                        } else {
                                            AppBridge.instance()
                                                .openUrl(applink)//applink처리가 되는 것은 앱으로 처리하도록.
                                        }

                                    }

                                    //web인 경우는 하단 로직을 타도록 함.
                                    else if (!url.contains("youtube", true)
                                        && !url.contains("youtu.be", true)
                                    ) {
                                        AppBridge.instance().openUrl(url)
                                    } else {
                                        // 유튜브 링크는 팝업 브라우저로 연다.
                                        val param =
                                            "{\"url\":\"$url\",\"title\":\"\",\"showTitle\":true,\"controls\":\"\"}"

                                        val encodedParam = URLEncoder.encode(param, "utf-8")

                                        val openUrl = "app://popupBrowser/open/$encodedParam"

                                        AppBridge.instance().openUrl(openUrl)
                                    }

                                } catch (e: Exception) {
                                    Logger.error(e)
                                }

                                // This return also covers the case where resolution threw and was
                                // logged, so a failed link is still kept out of the WebView.
                                return true
                            }

                            /**
                             * Called when the url is neither http nor app, e.g. intent://
                             */
                            if (!url.startsWith("http") && !url.startsWith("app")) {
                                // parseUri may throw for a malformed URI; that exception reaches
                                // the outer catch and is logged.
                                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing the component and selector, together with the BROWSABLE
                                // category, means only activities that declare browsable filters
                                // can receive the intent, not a specific class named inside the
                                // URI.
                                intent.component = null
                                intent.selector = null
                                val packageManager: PackageManager = Intro.instance.getPackageManager()

                                val info: List<ResolveInfo> = packageManager.queryIntentActivities(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )

                                // An empty result from queryIntentActivities means no installed
                                // activity can handle the intent, so the code falls back to the
                                // store.
                                if (info.size != 0) {
                                    Intro.instance.startActivity(intent)
                                } else {
                                    if (intent != null) {
                                        // The store fallback applies only to intent: URIs; other
                                        // unknown schemes with no handler are ignored.
                                        if (url.startsWith("intent:")) {
                                            // The store page uses the package named inside the
                                            // intent URI; if the URI names none, packageName is
                                            // null and goes into the store URL as "null".
                                            val packageName = intent!!.getPackage()
                                            try {
                                                Intro.instance.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=$packageName")
                                                    )
                                                )
                                            } catch (e: ActivityNotFoundException) {
                                                // When no market app is present, the code logs a
                                                // warning, launches PaymentService through
                                                // ActivityLauncher, and then opens the store's web
                                                // page for the same package.
                                                Logger.warn("TabsWebViewCreator", e)
                                                ActivityLauncher.launch(
                                                    Intro.instance,
                                                    PaymentService::class.java
                                                )
                                                Intro.instance.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                // URLs that start with http or app reach this point. An http URL
                                // gets here only when it begins with the current page URL, so it
                                // is also passed to AppBridge instead of loading in place.
                                if (url.contains("app://user/appLogout")) {
                                    LoginManager.instance().logout()
                                    AppUrlChecker.refresh()
                                } else {
                                    AppBridge.instance().openUrl(url)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                    }

                    return true
                }
            })

            pivotWkView.setWebChromeClient(object : BaseWebChromeClient(Intro.instance) {

                // Returning true marks the console message as handled after it has been written to
                // the app log.
                override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                    Logger.log(
                        "TabsWebViewCreator",
                        "console: " + cm.message() + " -- From line "
                                + cm.lineNumber() + " of "
                                + cm.sourceId()
                    )
                    return true
                }

                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {

                    // Returning true tells the WebView that the app shows the dialog and will
                    // settle the JsResult. The script stays blocked until confirm or cancel is
                    // called.
                    AlertDialogBuilder(Intro.instance, message)
                        .setOnDismissListener(DialogInterface.OnDismissListener {
                            // The dismiss listener runs on every close, including after the button
                            // is pressed, so cancel also follows a confirm. The try/catch keeps an
                            // exception from that call in the log.
                            try {
                                result.cancel()
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        })
                        .setPositiveButton(
                            android.R.string.yes,
                            DialogInterface.OnClickListener { _, _ ->
                                result.confirm()
                            })
                        .setCancelable(true)
                        .show(Intro.instance)

                    return true
                }

                override fun onJsConfirm(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {

                    // OK confirms and Cancel cancels. Closing the dialog any other way, such as
                    // with back or by touching outside, still cancels through the dismiss
                    // listener, so the script gets false.
                    AlertDialogBuilder(Intro.instance, message)
                        .setOnDismissListener(DialogInterface.OnDismissListener {
                            try {
                                result.cancel()
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        })
                        .setPositiveButton(
                            R.string.message_ok,
                            DialogInterface.OnClickListener { _, _ ->
                                try {
                                    result.confirm()
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            })
                        .setNegativeButton(
                            R.string.message_cancel,
                            DialogInterface.OnClickListener { _, _ ->
                                try {
                                    result.cancel()
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            })
                        .setCancelable(true)
                        .show(Intro.instance)

                    return true
                }
            })

            if (isZoomEnabled) {
                // -1 marks that no ACTION_DOWN has been seen yet; the first ACTION_DOWN replaces
                // these values.
                var prevX = -1f
                var prevY = -1f

                // Clearing focus on each touch keeps the WebView from holding focus while it is
                // scrolled or zoomed.
                pivotWkView.setOnTouchListener { view, event ->
                    if (view.hasFocus()) view.clearFocus()

                    if (event.action == MotionEvent.ACTION_DOWN) {
                        prevX = event.x
                        prevY = event.y
                    }

                    // Any two-finger event other than ACTION_UP blocks the parent from
                    // intercepting, so a pinch stays with the WebView.
                    if (event.pointerCount == 2 && event.action != MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (event.pointerCount == 1 && event.action == MotionEvent.ACTION_MOVE) {
                        val moveX = event.x
                        val moveY = event.y

                        // The dominant axis of the last step decides who scrolls. From (100,100)
                        // to (130,110), dx 30 beats dy 10, so the WebView keeps the horizontal
                        // pan. From (100,100) to (105,140), dy wins and the parent may take the
                        // vertical scroll.
                        if (abs(moveX - prevX) > abs(moveY - prevY)) {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                        }

                        prevX = moveX
                        prevY = moveY
                    } else {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }

                    // Returning false lets the WebView process every event normally after these
                    // intercept decisions.
                    false
                }
            }

            // The observer is added only when AppBridge has a state with a host context that is a
            // LifecycleHost; otherwise nothing reacts to resume.
            AppBridge.instance().state()
                ?.hostContext
                ?.let { hostContext ->
                    if (hostContext is LifecycleHost) {
                        // The anonymous observer keeps a reference to the WebView for as long as
                        // the host lifecycle keeps the observer, and it calls WebViewResumer on
                        // each ON_RESUME.
                        hostContext.lifecycle.addObserver(object : LifecycleObserver {
                            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                            fun resume() {
                                WebViewResumer.resume(pivotWkView)
                            }
                        })
                    }
                }

            return pivotWkView
        }

        /**
         * The app URL check is refreshed only after a successful login; a failed or cancelled
         * login changes nothing.
         */
        private fun handleLoginResult(loggedIn: Boolean) {
            if (loggedIn) AppUrlChecker.refresh()
        }
    }
}
