/*
 * Applies WebSettings to a WebView through a single, lazily created instance. configureHybridView
 * registers the hybrid JavaScript bridge, sets the app user agent, and enables JavaScript,
 * storage, zoom without on-screen controls and default caching. configureSettings allows
 * script-opened windows and third-party cookies, tags the user agent, turns caching off and turns
 * on dark rendering where it is supported. Both methods set the multiple-window, window-opening
 * and cache options to different values, so whichever runs last on a WebView decides those
 * options.
 */
package com.renvadex.browser

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.renvadex.hybrid.components.impl.HybridBridge
import com.renvadex.network.UserAgentManager
import com.renvadex.util.AppLog

/**
 * WebView 설정을 담당하는 Singleton 클래스입니다.
 */
class WebViewSettingManager {
    companion object {
        @Volatile
        private var instance: WebViewSettingManager? = null

        @JvmStatic
        fun getOrCreate(): WebViewSettingManager = instance ?: synchronized(this) {
            instance ?: WebViewSettingManager().also { instance = it }
        }
    }

    /**
     * Sets the web viewer preference.
     *
     * @param targetWebView the webView
     */
    fun configureHybridView(targetWebView: WebView) {
        try {
            //addJavascriptInterface - 하이브리드 구동 js, api
            targetWebView.addJavascriptInterface(HybridBridge(), "hybrid")
            val settings = targetWebView.settings

            // User Agent 설정
            UserAgentManager.instance.setUserAgentForApp(targetWebView)

            // JavaScript 실행 허용 - 자바스크립트사용
            settings.javaScriptEnabled = true
            settings.setNeedInitialFocus(false)

            settings.setGeolocationEnabled(true)
            settings.setPluginState(WebSettings.PluginState.ON)

            // With both off, a page's window.open does not create a new window.
            settings.setSupportMultipleWindows(false)
            settings.setJavaScriptCanOpenWindowsAutomatically(false)
            // network 이미지 자동 로딩
            settings.loadsImagesAutomatically = true
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH) //화면 렌더링 우선순위 (NORMAL, HIGH, LOW)
            settings.setSupportZoom(true) // Enable pinch zooming.
            settings.setLoadWithOverviewMode(true)
            settings.setUseWideViewPort(true)
            settings.setAllowFileAccess(true)
            settings.setDomStorageEnabled(true)
            settings.setDatabaseEnabled(true)
            // The database path comes from getDatabaseDirectory.
            settings.setDatabasePath(this.getDatabaseDirectory(targetWebView))

            targetWebView.isHorizontalScrollBarEnabled = true
            targetWebView.isVerticalScrollBarEnabled = true

            targetWebView.setHorizontalScrollbarOverlay(true)
            targetWebView.setVerticalScrollbarOverlay(true)

            disableDisplayZoomControls(targetWebView)
            settings.setCacheMode(WebSettings.LOAD_DEFAULT) // 기본 캐시 모드
        } catch (e: Exception) {
            AppLog.logException("WebViewSettingManager", e)
        }
    }

    /**
     * WebView 설정
     */
    fun configureSettings(targetWebView: WebView) {
        try {
            val settings = targetWebView.settings
            settings.setJavaScriptCanOpenWindowsAutomatically(true) // window.open() 허용.
            settings.setSupportMultipleWindows(true)
            val currentUA = settings.getUserAgentString()
            val appUAFlag = "AllowedDomainWebView/1.0"

            // Appending only when the flag is missing keeps repeated calls from growing the
            // string. A second call sees the flag already at the end and leaves the string
            // unchanged.
            if (!currentUA.endsWith(appUAFlag)) {
                settings.setUserAgentString(settings.getUserAgentString() + " " + appUAFlag)
            }

            settings.setSupportZoom(true) // Enable pinch zooming.
            // Fixing text zoom at 100 percent keeps page text from following the system font size.
            settings.setTextZoom(100) // web page zoom change off

            settings.setDatabaseEnabled(true)

            // pinch to zoom & wide viewport
            settings.setUseWideViewPort(true)
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setLoadWithOverviewMode(true)

            settings.setMediaPlaybackRequiresUserGesture(false)

            /* zoom off*/
            settings.setBuiltInZoomControls(false)

            // 캐시 사용 안 함
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // that would be blocked under the strict mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            settings.setDefaultTextEncodingName("UTF-8")
            settings.setGeolocationEnabled(true)
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings.setDatabasePath(this.getDatabaseDirectory(targetWebView))

            // 서드파티 쿠키 허용
            CookieManager.getInstance().setAcceptThirdPartyCookies(targetWebView, true)

            // FORCE_DARK is tried first. Where only ALGORITHMIC_DARKENING is supported, darkening
            // is allowed instead, and with neither feature nothing changes.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_AUTO)
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
            }
        } catch (e: Exception) {
            AppLog.logException("WebViewSettingManager", e)
        }
    }

    /**
     * WebView 데이터베이스 경로를 반환합니다.
     */
    private fun getDatabaseDirectory(targetWebView: WebView): String {
        val ctx = targetWebView.context.applicationContext
        // parentFile is the databases directory and parent is the directory above it, so a path
        // ending in app/databases/webview gives app.
        val databaseDirPath = ctx.getDatabasePath("webview").parentFile?.parent
        if (databaseDirPath != null) {
            return databaseDirPath
        }
        // Fallback built from the package name when the databases path has no grandparent.
        return "/data/data/" + ctx.packageName + "/database"
    }

    /**
     * 화면 줌 컨트롤 표시를 끕니다.
     */
    fun disableDisplayZoomControls(targetWebView: WebView) {
        // Pinch zoom stays as configured, and only the on-screen zoom buttons are hidden.
        targetWebView.settings.setDisplayZoomControls(false)
    }
}
