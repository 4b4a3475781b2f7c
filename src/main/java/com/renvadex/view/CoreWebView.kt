/*
 * A hybrid-app WebView that sets up JavaScript, storage, cookies and scrollbars once at
 * construction and exposes a bridge object to pages as "hybrid". It tracks page loading through
 * status: the loadUrl override marks http(s) loads as loading, and the status setter arms a
 * ten-second timer for that state. When the timer or a caller sets the failed state, a bundled
 * failure page is shown. Scroll and touch events also go to RenvadexGameManager when an instance
 * exists. A popup counter decides whether closeHomePopup2 runs the page's closeHomePopup script.
 */
package com.renvadex.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.browser.WebViewSettingManager
import com.renvadex.data.AppSettings
import com.renvadex.easylogin.EasyLoginWebView
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.hybrid.components.impl.HybridBridge
import com.renvadex.intro.Intro
import com.renvadex.network.UserAgentManager
import com.renvadex.test.TestActivity
import com.renvadex.util.AppLog
import com.facebook.appevents.AppEventsLogger
import java.util.Locale

open class CoreWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : EasyLoginWebView(context, attrs, defStyle) {

    private val TAG = "CoreWebView"
    /**
     * Used only in the debug log line of the status setter; setPosition assigns it.
     */
    private var position = 0
    private val mTimeoutMiliSec = 10 * 1000L

    // 로딩(1) 상태로 제한 시간이 지나면 실패(4)로 전환합니다.
    private val mTimeout = Runnable {
        // If status has moved away from 1 before the delay ends, the callback does nothing.
        if (status == 1) status = 4
    }

    private var homePopupCount = 0

    // 0: 로드 전, 1: 로딩 중, 4: 실패
    var status = 0
        set(value) {
            try {
                AppLog.logger.logDebug(TAG, position.toString() + " " + value + " " + this)
                // Every assignment cancels any pending timeout, so setting 1 again restarts the
                // ten-second window and any other value stops it.
                removeCallbacks(mTimeout)
                if (value == 1) {
                    postDelayed(mTimeout, mTimeoutMiliSec)
                }
                else if (value == 4) {
                    // loadFailPage goes through the loadUrl override with a file URL, which does
                    // not start with http, so it does not set status back to 1.
                    loadFailPage()
                }
                field = value
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

    private var onScrollChangedListener: OnScrollChangedListener? = null
    var father: android.view.View? = null


    init {
        try {
            // Page scripts reach HybridBridge's exposed methods through window.hybrid.
            addJavascriptInterface(HybridBridge(), "hybrid")
            setFocusable(false)
            setFocusableInTouchMode(false)
            val ws = this.settings
            UserAgentManager.instance.setUserAgentForApp(this)
            ws.setJavaScriptEnabled(true)
            ws.setNeedInitialFocus(false)
            ws.setGeolocationEnabled(true)
            ws.setDefaultTextEncodingName("EUC-KR")
            ws.setSupportMultipleWindows(false)
            ws.setJavaScriptCanOpenWindowsAutomatically(false)
            ws.setLoadsImagesAutomatically(true)
            ws.setSupportZoom(false)
            ws.setLoadWithOverviewMode(false)
            ws.setUseWideViewPort(false)
            ws.setAllowFileAccess(true)
            ws.setDomStorageEnabled(true)
            ws.setDatabaseEnabled(true)
            if (getContext() != null && getContext().getPackageName() != null) ws.setDatabasePath(
                "/data/data/" + context.getPackageName() + "/database"
            )
            ws.setSaveFormData(false)
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE)
            ws.setTextZoom(100)
            // Cookie and mixed-content setup has its own try, so a failure here still lets the
            // scrollbar, zoom-control and debugging setup below run.
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(this, true)
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            } catch (e: Exception) {
                AppLog.logger.logException(this.TAG, e)
            }

            isHorizontalScrollBarEnabled = false
            setVerticalScrollBarEnabled(true)
            setHorizontalScrollbarOverlay(false)
            setVerticalScrollbarOverlay(true)
            WebViewSettingManager.getOrCreate().disableDisplayZoomControls(this)
            if (TestActivity.webContentsDebug) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            if (AppSettings.getInstance().isFacebookEventEnabled()) {
                AppEventsLogger.augmentWebView(this, Intro.instance.getApplicationContext())
            }

            // Goes through the setter, so the initial state is logged and no timer is left
            // pending.
            status = 0
        } catch (e: java.lang.Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    fun incrementHomePopupCount() {
        homePopupCount++
    }

    /**
     * Returns true only when at least one popup was counted since the last reset; it then zeroes
     * the counter and calls closeHomePopup in the page, swallowing script errors. Example: after
     * two incrementHomePopupCount calls, the first call returns true and a second returns false.
     */
    fun closeHomePopup2(): Boolean {
        try {
            if (homePopupCount > 0) {
                homePopupCount = 0
                loadScript("javascript:try{closeHomePopup();}catch(e){}")
                return true
            }
        } catch (e: java.lang.Exception) {
            AppLog.logger.logException(this.TAG, e)
        }
        return false
    }

    fun loadFailPage() {
        loadUrl("file:///android_asset/html/fail.html")
    }

    fun loadScript(script: String) {
        // Calls the base loadUrl directly, so scripts skip the status tracking in the override
        // below.
        super.loadUrl(script)
    }

    fun resetHomePopupCount() {
        homePopupCount = 0
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setOnScrollChangedListener(onScrollChangedListener: OnScrollChangedListener?) {
        this.onScrollChangedListener = onScrollChangedListener
    }

    override fun loadUrl(url: String) {
        if (url.lowercase(Locale.ROOT).startsWith("http")) {
            status = 1
        }
        super.loadUrl(url)
    }

    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
        // After the listener, the vertical offset t goes to the game manager on each scroll
        // change.
        RenvadexGameManager.requireInstance()?.handleGameResult(context, t)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches go to the game manager before normal handling, and its result does not change
        // the return value.
        RenvadexGameManager.requireInstance()?.handleTouch(event)
        return super.onTouchEvent(event)
    }

    companion object
}
