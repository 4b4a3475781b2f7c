/*
 * Runs a payment web flow inside a WebView and returns its outcome to the caller as an activity
 * result. onCreate reads the request type, server type and token from the launching Intent and
 * binds SKPayPlugin to the layout and WebView. It then configures the WebView and POSTs the token
 * to the URL for that request type. The plugin reports outcomes through the inner ResultListener,
 * which sets a result Intent and finishes; a local broadcast can also force a cancel. readIntent
 * must run first because it assigns webView, plugin and reqType, which setupWebView and postToken
 * use.
 */
package com.renvadex.payment.skpay.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.renvadex.payment.PaymentLayoutIds
import com.renvadex.payment.PaymentViewIds
import com.renvadex.payment.skpay.SKPayAgent
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.payment.skpay.data.WebUrl
import com.renvadex.payment.skpay.receiver.PayOperationReceiver
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.payment.skpay.webkit.PageWebViewClient
import com.renvadex.payment.skpay.webkit.SkPayWebChromeClient
import com.renvadex.payment.skpay.widget.LinearLayoutThatDetectsSoftKeyboard

class AgentActivity : Activity(), LinearLayoutThatDetectsSoftKeyboard.SoftKeyboardListener {
    private lateinit var webView: WebView
    /**
     * readIntent overwrites this with -1 when the req_type extra is missing, and postToken then
     * rejects -1.
     */
    private var reqType = 0
    private lateinit var plugin: SKPayPlugin
    private lateinit var webClient : PageWebViewClient
    private var receiver : PayOperationReceiver? = null
    /**
     * Kept as a field so the companion's handleCancel can reach the same listener the plugin
     * reports to.
     */
    private var operationCallback : SKPayPlugin.ResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        readIntent(intent)
        setupWebView()
        postToken(intent)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // onRestoreInstanceState runs after onCreate, so the token POST has already been issued
        // when the saved WebView state is applied.
        webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        plugin.onResume()
    }

    override fun onPause() {
        SkPayLog.logInfoIfEnabled("_in_")

        plugin.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        SkPayLog.logInfoIfEnabled("_in_")

        // Stops the plugin's SMS receiving before the local broadcast receiver is unregistered.
        plugin.stopSmsReceiver()

        unregisterReceiver()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        webView.saveState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        plugin.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val url : String? = webView.url
        // With no loaded URL there is no history to check, so the default back behaviour closes
        // the activity.
        if (url.isNullOrEmpty()) {
            super.onBackPressed()
            return
        }

        SkPayLog.logDebugIfEnabled("onBackPressed url : $url")
        val uri = Uri.parse(url)
        val host : String ?= uri.host
        // When the URL has no host, this block is skipped and the back press is ignored.
        host?.let {
            // On the payment service's own hosts the plugin may consume the back press
            if ((host.contains("syrup.co.kr") || host.contains("syruppay.co.kr") || host.contains("11pay.co.kr") || host.contains("11st.co.kr") || host.contains("sk-pay.co.kr"))) {
                // If the plugin does not consume the press, control falls through to the default
                // back behaviour below.
                if(plugin.onBackPressed()) return
            } else {
                // On other hosts, WebView history is walked first; the activity closes only when
                // there is nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        val msg: String
        // Codes 100, 101 and 102 match the ones PermissionChecker passes to requestPermission.
        when (requestCode) {
            100 -> msg = "카메라 사용권한에 동의해주셔야 이용이 가능합니다."
            101 -> msg = "SMS 받기 사용권한에 동의해주셔야 이용이 가능합니다."
            102 -> msg = "휴대폰 번호 읽기권한에 동의해주셔야 이용이 가능합니다."
            else -> msg = ""
        }
        // Only the first grant result is checked, and a denial is only logged; nothing reports it
        // to the plugin.
        if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && msg.isNotEmpty()) {
            SkPayLog.logDebugIfEnabled(msg)
        }
    }

    private fun postToken(intent: Intent) {
        SkPayLog.logInfoIfEnabled("_in_")

        // Accepted request types are 0, 1, 2, 4, 5 and 6. For example, a missing req_type extra
        // gives -1, so onCreate throws here.
        if (!(reqType == 0 ||
                reqType == 4 ||
                reqType == 1 ||
                reqType == 5 ||
                reqType == 6 ||
                reqType == 2
        )) {
           throw IllegalStateException("Not found reqType.")
        }

        // A null or empty token makes onCreate throw NullPointerException instead of loading a
        // page.
        val token = intent.getStringExtra("token")
        if (!TextUtils.isEmpty(token)) {
            val url = WebUrl.getUrl(reqType)
            // The body has the form key=token. For example, reqType 5 with token abc gives
            // mctTAToken=abc.
            val postData = getTokenKey(reqType) + "=" + token
            SkPayLog.logInfoIfEnabled("url : $url")
            // Only the key name is logged, not the token value.
            SkPayLog.logInfoIfEnabled("postData : ${getTokenKey(reqType)}")
            webView.postUrl(url, postData.toByteArray())
        } else {
            throw NullPointerException("Token is empty.")
        }
    }

    private fun readIntent(intent: Intent) {
        reqType = intent.getIntExtra("req_type", -1)

        val spassAppId : String? = intent.getStringExtra("SPASS_APP_ID")
        SkPayLog.logDebugIfEnabled("spassAppId : $spassAppId")

        // If the SERVER_TYPE extra is missing, the cast of null to a non-null type throws.
        val serverType : SKPayAgent.ServerType = intent.getSerializableExtra("SERVER_TYPE") as SKPayAgent.ServerType
        // Any ServerType other than the three handled values yields null, which is passed to
        // setupPlugin unchanged.
        var pluginMode: SKPayPlugin.PluginMode? = toPluginMode(serverType)

        // The content view must be set before the findViewById calls below can find the views.
        setContentView(PaymentLayoutIds.sp_layout_syruppay)

        val view = findViewById<android.view.ViewGroup>(PaymentViewIds.sp_layout_syruppay)
        (view as? LinearLayoutThatDetectsSoftKeyboard)?.setListener(this)

        webView = findViewById(PaymentViewIds.wv_main)

        plugin = SKPayPlugin.getInstance()

        // The plugin is bound to this activity, the root view and the WebView before any callbacks
        // are registered on it.
        plugin.setupPlugin(pluginMode, this, view, webView, object : SKPayPlugin.PluginCallback {})

        operationCallback = ResultListener()
        plugin.setResultListener(operationCallback)

        plugin.setPermissionChecker(PermissionChecker())

        // Registered here and unregistered in onDestroy.
        registerReceiver()

    }


    private fun setupWebView() {
        SkPayLog.logInfoIfEnabled("_in_")

        val webSettings = webView.settings;
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // No-cache loading plus clearCache below means every page is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabasePath(getDir("databases", 0).path);
        // Appends the plugin's own agent string, so servers see the default agent followed by it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + SKPayPlugin.buildUserAgent(this));
        webSettings.setTextZoom(100);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);

        // The client receives reqType, so this must run after readIntent has set it.
        webClient = PageWebViewClient(this, webView, plugin, reqType)
        webView.webViewClient = webClient
        webView.webChromeClient = SkPayWebChromeClient(this);

        webView.clearCache(true);

        WebView.setWebContentsDebuggingEnabled(false)

        // Blocks http subresources on https pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed only for this WebView.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun registerReceiver() {
        receiver = PayOperationReceiver()
        val intentFilter = IntentFilter("SKPayOperation.intent.MAIN")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, intentFilter)
        // Forwards the broadcast's request type; handleCancel acts only on the value 100.
        receiver?.setListener { reqType -> handleCancel(this, reqType); }

    }

    /**
     * Builds the result data with req_type, code and msg extras, which the caller reads back.
     */
    fun createResultIntent(reqType: Int, code: Int, msg: String?): Intent {
        val intent = Intent()
        intent.putExtra("req_type", reqType)
        intent.putExtra("code", code)
        intent.putExtra("msg", msg)
        return intent
    }

    private fun unregisterReceiver() {
        // receiver is null only if registerReceiver never ran.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        }
    }


    fun onSoftKeyboardShown(isShowing: Boolean) {

    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts an
     * asynchronous request and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkPermission(permission: String?, requestCode: Int): Boolean {
        if (checkSelfPermission(permission!!) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            return false;
        }
        return true;
    }

    fun getTokenKey(type: Int): String? {
        // Types 0, 2 and 4 send mctAccToken; 1, 5 and 6 send mctTAToken; others throw an
        // IllegalStateException.
        return when (type) {
            0 -> "mctAccToken"
            2, 4 -> "mctAccToken"
            1, 5, 6 -> "mctTAToken"
            else -> {
                throw IllegalStateException("Not found reqType.")
            }
        }
    }

    fun toPluginMode(serverType: SKPayAgent.ServerType): SKPayPlugin.PluginMode? {
        // Compares enum constants by identity; each ServerType maps to the PluginMode of the same
        // name.
        return if (serverType === SKPayAgent.ServerType.DEVELOPMENT) {
            SKPayPlugin.PluginMode.DEVELOPMENT
        } else if (serverType === SKPayAgent.ServerType.PRODUCTION) {
            SKPayPlugin.PluginMode.PRODUCTION
        } else if (serverType === SKPayAgent.ServerType.PRODUCTION_READY) {
            SKPayPlugin.PluginMode.PRODUCTION_READY
        } else {
            null
        }
    }

    companion object {
        fun makeResultIntent(activity: AgentActivity, reqType: Int, code: Int, msg: String?): Intent {
            return activity.createResultIntent(reqType, code, msg);
        }

        fun requestPermission(activity: AgentActivity, permission: String?, requestCode: Int): Boolean {
            return activity.checkPermission(permission, requestCode);
        }

        fun getReqType(activity: AgentActivity): Int {
            return activity.reqType
        }

        fun handleCancel(activity: AgentActivity, reqType: Int) {
            // Leads to ResultListener.onResult with CANCEL, which sets result code 0 with msg
            // "cancel" and finishes the activity.
            if (reqType == 100 && activity.operationCallback != null) {
                activity.operationCallback!!.onResult(SKPayPlugin.Operation.CANCEL, 0, null);
            }
        }
    }

    /**
     * Maps camera to 100, SMS receiving to 101 and phone state to 102; a null or any other
     * permission returns false without requesting anything.
     */
    private inner class PermissionChecker : SKPayPlugin.PermissionChecker {
        override fun hasPermission(permission: String?): Boolean {
            SkPayLog.logInfoIfEnabled("_in_")

            var result: Boolean = false

            if (permission == null) {
                SkPayLog.logWarnIfEnabled("Undefine permission.");
            } else {
                when (permission) {
                    Manifest.permission.CAMERA -> result = requestPermission(this@AgentActivity, permission, 100)
                    Manifest.permission.RECEIVE_SMS -> result = requestPermission(this@AgentActivity, permission, 101);
                    Manifest.permission.READ_PHONE_STATE -> result  = requestPermission(this@AgentActivity, permission, 102);
                    else -> SkPayLog.logWarnIfEnabled("Undefine permission.");
                };
            }

            SkPayLog.logInfoIfEnabled("result : $result")
            return result
        }
    }

    /**
     * Turns plugin outcomes into setResult codes. Success operations give 1, CANCEL gives 0 (the
     * value of RESULT_CANCELED), and AUTHENTICATE_RESULT passes through mapResultCode.
     */
    private inner class ResultListener : SKPayPlugin.ResultListener {
        override fun onResult(operation: SKPayPlugin.Operation?, resultCode: Int, msg: String?) {
            var intent: Intent? = null
            var code: Int = 0

            when(operation) {
                SKPayPlugin.Operation.SIGNUP,
                SKPayPlugin.Operation.SIGNIN,
                SKPayPlugin.Operation.SUBSCRIPTION_AUTH,
                SKPayPlugin.Operation.PAYMENT_AUTH
                -> {
                    code = 1
                    intent = makeResultIntent(this@AgentActivity, getReqType(this@AgentActivity), code, msg)
                    setResult(code, intent);
                }
                SKPayPlugin.Operation.CANCEL -> {
                    code = 0
                    intent = makeResultIntent(this@AgentActivity, getReqType(this@AgentActivity), code, "cancel")
                    setResult(code, intent)
                }
                SKPayPlugin.Operation.AUTHENTICATE_RESULT -> {
                    code = mapResultCode(resultCode)
                    intent = makeResultIntent(this@AgentActivity, getReqType(this@AgentActivity), code, msg)
                    setResult(code, intent)
                }
                else -> return
            }
            finish()
        }

        /**
         * 0 and 1 pass through, -1 becomes -9, and anything else becomes -1. For example, 7 maps
         * to -1, which equals RESULT_OK.
         */
        private fun mapResultCode(resultCode : Int) : Int {
            when(resultCode) {
                0 -> {
                    return 0
                }
                1 -> {
                    return 1
                }
                -1 -> {
                    return -9
                }
                else -> return -1
            }
        }
    }
}
