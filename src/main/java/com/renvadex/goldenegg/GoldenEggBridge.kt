/*
 * Exposes JavaScript-callable methods to the page in a WebView. Query methods gather device and
 * app values and answer by running window.nativeCallback.<name>(...) in the page. Navigation and
 * close requests are handed to host callbacks from GoldenEggBridgeParameters, and URL pushes are
 * checked by GoldenEggUrlProcess before the WebView loads them. The host's isFinish check is made
 * both before and after posting to the UI thread, so no script is injected once the host has
 * finished.
 */
package com.renvadex.goldenegg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.renvadex.ads.RenvadexAdvertisingIdClient
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HybridConfigManager
import com.renvadex.network.NetworkUtils
import com.renvadex.util.AppLog
import org.json.JSONObject

class GoldenEggBridge
(
    val webView: WebView,
    val context: Context,
    val params: GoldenEggBridgeParameters,
    val paramRegisterBackKeyListener: () -> Unit) {

    private val tag = GoldenEggBridge::class.java.simpleName

    // Wraps each argument in single quotes and joins them with commas, so ("a","b") becomes
    // 'a','b'. With no arguments the result is '' and the page still receives one empty-string
    // argument.
    private fun nativeCallback(function: String, vararg args: String) {
        if (params.isFinish()) return
        try {
            // This local params shadows the class property inside this block, which is why
            // callJsCallback refers to this.params.
            val params = args.joinToString(prefix = "'", postfix = "'", separator = "','")
            AppLog.d(tag, "nativeCallback function:$function, args:$params")
            // JavascriptInterface methods run on a WebView background thread, but loadUrl must run
            // on the UI thread, so the call is posted.
            webView.post { callJsCallback(function, params) }
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    private fun callJsCallback(function: String, params: String) {
        // The check is repeated because the host can finish between posting and running this
        // runnable.
        if (this.params.isFinish()) return
        try {
            // For example, getADID with id x runs javascript:window.nativeCallback.getADID('x');
            webView.loadUrl("javascript:window.nativeCallback.$function($params);")
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    // call from page
    @JavascriptInterface
    fun getADID() {
        val adId = RenvadexAdvertisingIdClient.getInstance().getAdId()
        nativeCallback("getADID", adId)
    }

    // call from page
    // app version
    @JavascriptInterface
    fun getAppVersion() {
        val version = HybridConfigManager.getInstance().getVersionName(context)
        nativeCallback("getAppVersion", version)
    }

    // call from page
    // device info
    @JavascriptInterface
    fun getDeviceInfo() {
        val network = NetworkUtils.getNetworkType(context)
        val carrier = NetworkUtils.getOperatorName(context)
        val model = HybridConfigManager.getInstance().getModel()
        val manufacturer = HybridConfigManager.getInstance().getManufacturer()
        val osVersion = HybridConfigManager.getInstance().getOsRelease()

        // The JSON text is sent as a single quoted argument, so the page receives a string to
        // parse. Only a network type of exactly "WIFI" maps to "wifi"; any other value becomes
        // "mobile".
        val deviceInfo = """{
            "network":"${if (network == "WIFI") "wifi" else "mobile"}",
            "carrier":"$carrier",
            "model":"$model",
            "manufacturer":"$manufacturer",
            "osVersion":"$osVersion"
        }""".trimIndent()

        nativeCallback("getDeviceInfo", deviceInfo)
    }

    // call from page
    // age is 14 or older than 14, then return false
    @JavascriptInterface
    fun getIsAgeUnder14() {
        // The raw value is reduced by one before the comparison. Raw 15 gives 14 and "false",
        // while raw 14 gives 13 and "true".
        var age = LockScreenInstance.getInstance().getAgeRaw() - 1
        val isAgeUnder14 = if (age < 14) "true" else "false"
        nativeCallback("getIsAgeUnder14", isAgeUnder14)
    }

    // call from page
    // 외부 브라우저 오픈할때
    @JavascriptInterface
    fun openExternalBrowser(url: String) {
        // Posted so that the intent is started on the UI thread.
        webView.post { startViewIntent(url, this@GoldenEggBridge) }
    }

    // call from page
    // 내부 브라우저 오픈할 때
    @JavascriptInterface
    fun openInternalBrowser(url: String) {
        webView.post { launchNewGoldenEgg(url, this@GoldenEggBridge) }
    }

    // call from page
    // 스크립트 내부에서 페이지 이동이 필요할 때, url 변경
    @JavascriptInterface
    fun pushUrl(args: String) {
        // JSONObject throws on malformed input, and nothing here catches it. A missing url becomes
        // "", which loadUrlOrReplace ignores, and a missing replace defaults to false.
        val json = JSONObject(args)
        val url = json.optString("url", "")
        val replace = json.optBoolean("replace", false)
        webView.post { loadUrlOrReplace(url, this@GoldenEggBridge, replace) }
    }

    // call from page
    // back button 리스너 등록
    @JavascriptInterface
    fun registerBackButtonListener() {
        // Only answers the page with "0" and invokes no host callback, unlike
        // registerBackKeyListener, which answers "1" and then calls the host hook.
        nativeCallback("registerBackButtonListener", "0")
    }

    // call from page
    // back button 리스너 등록
    @JavascriptInterface
    fun registerBackKeyListener() {
        nativeCallback("registerBackKeyListener", "1")
        // The host hook is called directly on the JavaScript thread, not posted to the UI thread.
        paramRegisterBackKeyListener()
    }

    // call from page
    // close webview
    @JavascriptInterface
    fun finish() {
        // Called directly on the JavaScript thread, not posted.
        params.executeFinish()
    }

    companion object {
        private fun launchNewGoldenEgg(url: String, bridgeHelper: GoldenEggBridge) {
            bridgeHelper.params.launchNewGoldenEgg(url)
        }

        /**
         * Failures such as there being no activity to handle the URL are logged and dropped.
         */
        private fun startViewIntent(url: String, bridgeHelper: GoldenEggBridge) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                bridgeHelper.params.startActivity(intent)
            } catch (e: Exception) {
                AppLog.e(bridgeHelper.tag, e)
            }
        }

        /**
         * An empty url is ignored. Otherwise GoldenEggUrlProcess gets the first say, and anything
         * it handles, or any parse failure, stops here. Only URLs it declines are loaded in this
         * WebView.
         */
        private fun loadUrlOrReplace(url: String, bridgeHelper: GoldenEggBridge, replace: Boolean) {
            try {
                if (url.isEmpty()) return
                val handled = bridgeHelper.params.processUrl.processUrl(Uri.parse(url))
                if (handled) return
            } catch (e: Exception) {
                AppLog.e(bridgeHelper.tag, e)
                return
            }
            with(bridgeHelper) {
                try {
                    if (replace) {
                        // location.replace swaps the current history entry instead of adding one.
                        // The url is placed verbatim inside single quotes.
                        webView.loadUrl("javascript:location.replace('$url')")
                    } else {
                        webView.loadUrl(url)
                    }
                } catch (e: Exception) {
                    AppLog.e(tag, e)
                }
            }
        }
    }
}
