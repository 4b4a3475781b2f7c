/*
 * Configures a product WebView in a single call: user agent, settings, scrollbars, cookies, web
 * clients and, when zoom is on, a touch listener. The zoom choice is kept in a static field that
 * is shared by all calls, so the most recent call decides it. The touch listener settles a gesture
 * between the WebView and its parent: pinches and mostly-horizontal drags stay in the WebView,
 * while vertical drags may be taken over by the parent.
 */
package com.renvadex.productDetail.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.browser.WebViewSettingManager
import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.productDetail.core.ui.webview.DialogWebChromeClient
import com.renvadex.productDetail.core.ui.webview.ExternalUrlWebViewClient
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import com.renvadex.test.TestActivity
import com.renvadex.util.AppLog
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.abs

abstract class ProductWebViewConfigurer {

    companion object {
        /**
         * Static across every web view configured here; it is overwritten on each setupWebView
         * call.
         */
        private var zoomEnabled = false

        @SuppressLint("SetJavaScriptEnabled")
        fun setupWebView(
            webView: MouseScrollEnableWebView,
            zoomEnabled: Boolean = true
        ) {
            // Turns on debugging for every WebView in the process, not only this one, and it is
            // never switched back off here.
            if (TestActivity.webContentsDebug) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            webView.isFocusable = false
            webView.isFocusableInTouchMode = false

            ProductWebViewConfigurer.zoomEnabled = zoomEnabled

            webView.overScrollChangeHeight = false

            // UserAgent 설정
            UserAgentManager.instance.setUserAgentForApp(webView)

            val webSettings = webView.settings

            webSettings.javaScriptEnabled = true
            webSettings.setNeedInitialFocus(false)
            webSettings.setGeolocationEnabled(true)
            webSettings.defaultTextEncodingName = "EUC-KR"
            webSettings.pluginState = WebSettings.PluginState.ON

            webSettings.setSupportMultipleWindows(false)
            webSettings.javaScriptCanOpenWindowsAutomatically = false
            webSettings.loadsImagesAutomatically = true
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Zoom support and the built-in zoom controls both follow the same flag.
            webSettings.setSupportZoom(ProductWebViewConfigurer.zoomEnabled)
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.allowFileAccess = true
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            webSettings.saveFormData = false
            webSettings.savePassword = false

            // Database directory under the app's data folder, built from the package name of the
            // web view's context.
            webSettings.databasePath = "/data/data/" + webView.context.packageName + "/database"

            webSettings.textZoom = 100
            webSettings.builtInZoomControls = ProductWebViewConfigurer.zoomEnabled
            webSettings.mediaPlaybackRequiresUserGesture = false

            // Scrollbar 설정
            webView.isHorizontalScrollBarEnabled = true
            webView.isVerticalScrollBarEnabled = true
            webView.setHorizontalScrollbarOverlay(true)
            webView.setVerticalScrollbarOverlay(true)

            // Zoom-control 설정
            WebViewSettingManager.getOrCreate().disableDisplayZoomControls(webView)

            // A failure in cookie or mixed-content setup is logged, and the rest of the setup
            // still runs.
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            } catch (ex: Exception) {
                AppLog.logger.logException(ex)
            }

            // requireNonNull throws a NullPointerException if Intro.instance is null, which ends
            // setup before any web clients are attached.
            webView.webViewClient = ExternalUrlWebViewClient(
                Objects.requireNonNull<Intro>(
                    Intro.instance
                ), webView
            ).withLabel("TabsWebViewCreator")

            webView.webChromeClient = DialogWebChromeClient(Objects.requireNonNull<Intro>(Intro.instance))

            if (ProductWebViewConfigurer.zoomEnabled) {
                // FloatRef holds mutable floats that the lambda captures; -1 is the value until
                // the first ACTION_DOWN sets a real position.
                val oldTouchEndX = Ref.FloatRef().apply { element = -1f }
                val oldTouchEndY = Ref.FloatRef().apply { element = -1f }

                webView.setOnTouchListener { v: View, event: MotionEvent ->
                    if (v.hasFocus()) {
                        v.clearFocus()
                    }
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        oldTouchEndX.element = event.x
                        oldTouchEndY.element = event.y
                    }
                    // During a two-finger gesture the parent is barred from intercepting, so the
                    // pinch stays with the WebView.
                    if (event.pointerCount == 2 && event.action != MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener false
                    }
                    if (event.pointerCount == 1 && event.action == MotionEvent.ACTION_MOVE) {
                        val newTouchEndX = event.x
                        val newTouchEndY = event.y
                        // Compares how far the finger moved in x and in y since the last event,
                        // e.g. (100,200) to (130,210) gives 30 > 10, so the WebView keeps the
                        // gesture; (100,200) to (105,240) gives 5 < 40, so the parent may take it.
                        if (abs(newTouchEndX - oldTouchEndX.element) > abs(newTouchEndY - oldTouchEndY.element)) {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                        // Each move is measured from the previous event, not from the first touch.
                        oldTouchEndX.element = newTouchEndX
                        oldTouchEndY.element = newTouchEndY
                        // Each branch returns false, so the WebView still handles the event
                        // itself.
                        return@setOnTouchListener false
                    }
                    // Any other event, such as ACTION_DOWN or ACTION_UP, lets the parent intercept
                    // again.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener false
                }
            }
        }
    }
}
