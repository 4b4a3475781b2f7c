/*
 * Sets up a WebView for the live11 screen and routes its events. Construction calls configure,
 * which installs WebClient, the hybrid JavaScript bridge, fixed settings and ChromeClient.
 * WebClient turns load errors into a Live11Manager message, cancels pages with certificate errors
 * and sorts navigations by URL type. ChromeClient logs console output and shows JavaScript alerts
 * and confirms as native dialogs, while touchEnabled gates all touch input.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.StringResources2
import com.renvadex.browser.ProductDetailWebViewClient
import com.renvadex.browser.WebViewSettingManager
import com.renvadex.easylogin.LoginUrlAppender

import com.renvadex.hybrid.components.impl.HybridBridge
import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.view.ControlWebView

class Live11WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ControlWebView(context, attrs) {

    companion object

    /** 터치 활성화 여부 */
    var touchEnabled: Boolean = true

    /**
     * Runs after ControlWebView's constructor, so clients and settings are in place before any
     * caller can load a URL.
     */
    init {
        configure(this)
    }

    /**
     * WebView 기본 설정
     */
    fun configure(webview: WebView) {
        webview.webViewClient = WebClient().withLabel("Live11WebView")
        // Pages reach HybridBridge through a global JavaScript object named hybrid, which needs
        // the javaScriptEnabled setting below.
        webview.addJavascriptInterface(HybridBridge(), "hybrid")
        webview.isFocusable = true

        val webSettings: WebSettings = webview.settings
        UserAgentManager.instance.setUserAgentForApp(webview)

        webSettings.javaScriptEnabled = true
        webSettings.setNeedInitialFocus(false)
        webSettings.setGeolocationEnabled(true)
        webSettings.defaultTextEncodingName = "EUC-KR"
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.setSupportMultipleWindows(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        webSettings.loadsImagesAutomatically = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // Built from the package name, so the folder sits under this app's own data directory.
        webSettings.databasePath =
            "/data/data/" + webview.context.packageName + "/database"
        webSettings.mediaPlaybackRequiresUserGesture = false

        webview.isHorizontalScrollBarEnabled = true
        webview.isVerticalScrollBarEnabled = true
        webview.setHorizontalScrollbarOverlay(true)
        webview.setVerticalScrollbarOverlay(true)
        WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webview)
        // Every load goes to the network and the cache is not read.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.textZoom = 100
        webview.webChromeClient = ChromeClient()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super means neither this view nor its children see the
        // event, so while touchEnabled is false the page cannot be scrolled, zoomed or tapped.
        return if (touchEnabled) super.dispatchTouchEvent(ev) else false
    }

    override fun loadUrl(url: String) {
        // Each URL given to loadUrl is rewritten by LoginUrlAppender with this view's context
        // before the WebView loads it.
        super.loadUrl(LoginUrlAppender.appendTudParameter(url, context))
    }

    class WebClient : ProductDetailWebViewClient() {
        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            // Always resends the form data when a page that came from a POST is reloaded, without
            // asking the user.
            resend?.sendToTarget()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (view != null) {
                try {
                    // With a context, two service error strings go to
                    // Live11Manager.notifyPipMessage; without one the outer container is collapsed
                    // instead. Any Exception from either path is only logged.
                    if (view.context != null) {
                        Live11Manager.notifyPipMessage(
                            view.context.getString(StringResources2.message_service_error1),
                            view.context.getString(StringResources2.message_service_error2)
                        )
                    } else {
                        Live11Manager.collapseOuterContainer()
                    }
                } catch (e: Exception) {
                    AppLog.e("Live11WebView", e)
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?
        ) {
            // 인증서 오류가 발생하면 로드를 중단
            handler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            try {
                AppLog.log("Live11WebView", "shouldOverrideUrlLoading url: $url")
                url?.let {
                    return when {
                        UrlRouter.isLiveGateUrl(it) ->
                            super.shouldOverrideUrlLoading(view, url)
                        UrlRouter.isLiveBroadcastUrl(it) -> {
                            Live11Manager.getOrCreate().notifyMessageReceived(url)
                            true
                        }
                        it.startsWith("app://browser/close") -> {
                            Live11Manager.collapseOuterContainer()
                            true
                        }
                        else -> {
                            // Any other URL first stretches the view to fill its parent, then the
                            // base client decides whether to load it.
                            view?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                            view?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                            view?.requestLayout()
                            super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e("Live11WebView", e)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {}

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            AppLog.logMessage(
                "Live11WebView",
                consoleMessage.message() +
                    " -- From line " + consoleMessage.lineNumber() +
                    " of " + consoleMessage.sourceId()
            )
            // Returning true marks the message as handled, so the WebView does not log it itself.
            return true
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Shown on Intro.instance. OK confirms, and cancelling the dialog cancels, so the
            // page's alert call returns either way. Returning true tells the WebView not to show
            // its own dialog.
            val dialog = AlertHelper(view.context, message).apply {
                setNeutralButton(android.R.string.yes) { _, _ -> result.confirm() }
                setOnCancelListener {
                    try {
                        result.cancel()
                    } catch (e: Exception) {
                        AppLog.logError(e)
                    }
                }
                setCancelable2(true)
                show(Intro.instance)
            }
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Like onJsAlert, but OK makes the page's confirm() return true, and Cancel or
            // dismissing the dialog makes it return false.
            val dialog = AlertHelper(view.context, message).apply {
                setNeutralButton(StringResources2.message_ok) { _, _ -> result.confirm() }
                setNegativeButton(StringResources2.message_cancel) { _, _ -> result.cancel() }
                setOnCancelListener {
                    try {
                        result.cancel()
                    } catch (e: Exception) {
                        AppLog.logError(e)
                    }
                }
                setCancelable2(true)
                show(Intro.instance)
            }
            return true
        }
    }
}
