/*
 * Hosts a web-based payment flow in a WebView: it configures the view, builds a start URL for the
 * request type passed in the fragment arguments, and turns the outcome into an activity result
 * before finishing the host activity. The flow runs in a fixed order. onCreate registers the
 * camera and gallery launchers, then onActivityCreated runs initPlugin, setupWebView and
 * loadInitialUrl and starts a 30-minute timer. reqType and the argument strings are shared by the
 * URL builders and by PluginEventListener. Some plugin outcomes finish at once and others first
 * make a server call. Every result goes out through buildResultIntent with the extras "req_type",
 * "code" and "msg".
 */
package com.renvadex.payment.skpay.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renvadex.payment.PaymentAttrIds
import com.renvadex.payment.PaymentLayoutIds
import com.renvadex.payment.PaymentViewIds
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.payment.skpay.auth.Authenticator
import com.renvadex.payment.skpay.crypto.CryptoUtil
import com.renvadex.payment.skpay.data.DomainValidator
import com.renvadex.payment.skpay.data.SettingMenu
import com.renvadex.payment.skpay.data.WebInfo
import com.renvadex.payment.skpay.data.WebUrl
import com.renvadex.payment.skpay.data.model.server.ReqRegPinless
import com.renvadex.payment.skpay.data.model.server.ResPinlessRegistable
import com.renvadex.payment.skpay.data.repository.AuthRepository
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.network.ApiRequester
import com.renvadex.payment.skpay.receiver.PayOperationReceiver
import com.renvadex.payment.skpay.ui.toast.ToastHelper
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.game.util.UrlUtils
import com.renvadex.payment.skpay.webkit.FileChooserChromeClient
import com.renvadex.payment.skpay.webkit.PageWebViewClient
import com.renvadex.payment.skpay.auth.ui.WebViewActivity
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.math.roundToInt

/**
 * A fragment whose lifecycle callbacks drive the whole page. onDestroy stops the plugin's SMS
 * receiver, unregisters the broadcast receiver and cancels the timeout, so these resources are
 * released with the fragment rather than with the activity.
 */
class SKPayWebFragment : BackHandlingFragment() {

    companion object {
        /**
         * Request codes passed to ActivityCompat.requestPermissions and matched again in
         * onRequestPermissionsResult. The camera permission also uses REQ_GALLERY_PERMISSION.
         */
        const val REQ_GALLERY_PERMISSION = 100
        const val REQ_SMS_PERMISSION = 101
        const val REQ_PHONE_NUMBER_PERMISSION = 102
    }

    /**
     * Looked up from the inflated layout in initPlugin, so it stays null until onActivityCreated
     * has run and every webView?. call before then does nothing.
     */
    private var webView: WebView? = null

    /**
     * Selects both the start URL and how plugin results are interpreted. It stays 0 until
     * initPlugin reads "req_type", and that read falls back to -1 when the key is missing.
     */
    private var reqType = 0
    private var plugin: SKPayPlugin? = null
    private var webViewClient: PageWebViewClient? = null
    private var chromeClient: FileChooserChromeClient? = null
    private var operationReceiver: PayOperationReceiver? = null
    private var pluginListener: SKPayPlugin.ResultListener? = null
    /**
     * Filled by loadInitialUrl, which prefers the value stored in LocalRepository over the
     * "authenticated_context" argument. It is then appended to URLs and form bodies as the sign-in
     * token.
     */
    private var authenticatedContext: String? = null
    private var authGrant: String? = null
    private var paymentMethodId: String? = null
    private var options: String? = null
    private var offerToken: String? = null
    private var orderNumber: String? = null
    private var settingMenuParams: String? = null
    private var svcName: String? = null
    private var svcNo: String? = null
    private var svcCategory: String? = null

    private var webContainer: FrameLayout? = null

    /**
     * Both launchers must be assigned in onCreate before setupWebView passes them to
     * FileChooserChromeClient. Reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    lateinit var galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Runs for 30 * 60 * 1000 = 1,800,000 ms and ticks every 1000 ms. It is started at the end of
     * onActivityCreated and cancelled in onDestroy, so an abandoned page closes itself as
     * cancelled after 30 minutes.
     */
    private var timeoutTimer: CountDownTimer = object : CountDownTimer(30 * 60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time to whole seconds before splitting it. For example, 125,400
            // ms becomes 125.4, which rounds to 125, giving 2 minutes and 5 seconds.
            val remainSeconds = (millisUntilFinished / 1000f).roundToInt()
            val minutes = remainSeconds / 60
            val seconds = remainSeconds % 60
            String.format("%02d", minutes)
            String.format("%02d", seconds)
        }

        // Reached only if onDestroy has not cancelled the timer first. It reports RESULT_CANCELED
        // with "Cancel" through the same posted finish used elsewhere.
        override fun onFinish() {
            postFinish(Activity.RESULT_CANCELED, "Cancel")
        }
    }

    /**
     * A null URL is logged and then ignored, so callers can pass the nullable output of
     * UrlUtils.appendQueryParam directly.
     */
    private fun loadUrl(url: String?) {
        SkPayLog.logDebugIfEnabled(url)
        if (url != null) {
            webView?.loadUrl(url)
        }
        return
    }

    /**
     * Shows the container with an animation, then configures settings, clients, cache and cookies.
     * It must run after initPlugin, because it reads webView, plugin and reqType, and before
     * loadInitialUrl starts loading.
     */
    private fun setupWebView() {
        SkPayLog.logInfoIfEnabled("_in_")
        // webContainer must be set before loadShowAnimation, which takes its context from this
        // view.
        webContainer = view?.findViewById(PaymentViewIds.web_view)
        val anim = loadShowAnimation()
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        webContainer?.startAnimation(anim)
        webContainer?.visibility = View.VISIBLE

        // The chrome client is created inside this block. If settings were null, chromeClient
        // would stay null and the WebView would get no chrome client.
        webView?.settings?.let { webSettings ->
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.setSupportMultipleWindows(true)
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            // No HTTP cache is used, and clearCache(true) below also drops existing files. Each
            // load therefore comes from the network.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Points web databases at the app-private "databases" directory. This becomes null if
            // the fragment has no activity yet.
            webSettings.databasePath = activity?.getDir("databases", Context.MODE_PRIVATE)?.path
            // A fixed 100% text zoom keeps page text at its designed size regardless of the system
            // font scale.
            webSettings.textZoom = 100
            var userAgentString = webSettings.userAgentString
            // Keeps the WebView's own user agent and appends the plugin's token after a space, so
            // servers see both.
            userAgentString = "$userAgentString ${SKPayPlugin.buildUserAgent(activity)}"
            // Receives the launchers registered in onCreate. File inputs on the page start camera
            // or gallery pickers through them, and the results come back to the launcher callbacks
            // in onCreate.
            chromeClient = FileChooserChromeClient(activity, cameraLauncher, galleryLauncher)
            webSettings.userAgentString = userAgentString
        }
        webView?.setVerticalScrollbarOverlay(true)
        webView?.isScrollbarFadingEnabled = true
        // Built with the same plugin and reqType that initPlugin set, so page navigation handling
        // knows which flow is running.
        webViewClient = PageWebViewClient(activity, webView, plugin, reqType)
        webView?.webViewClient = webViewClient as WebViewClient
        webView?.webChromeClient = chromeClient

        webView?.clearCache(true)
        // This static call applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
        // Compatibility mode lets the WebView decide which insecure subresources may load on a
        // secure page, instead of always allowing or always blocking them.
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are enabled for this WebView only, so embedded pages from other
        // hosts can keep sessions.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

    }

    /**
     * Depends on webContainer already being set by setupWebView, because the animation is loaded
     * with that view's context.
     */
    fun loadShowAnimation() : Animation {
        return AnimationUtils.loadAnimation(webContainer?.context, PaymentAttrIds.ep_anim_show_translate_alpha)
    }

    fun restoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Builds the common result payload. "req_type" echoes the request, "code" carries the status
     * and "msg" carries the text.
     */
    private fun buildResultIntent(req: Int, status: Int, message: String?): Intent {
        val intent = Intent()
        intent.putExtra("req_type", req)
        intent.putExtra("code", status)
        // A null or empty message is sent as "empty", so "msg" is never blank.
        intent.putExtra("msg", if (TextUtils.isEmpty(message)) "empty" else message)
        return intent
    }

    /**
     * Listens for local broadcasts with the action "SKPayOperation.intent.MAIN". Such broadcasts
     * reach only this process and are matched only by that action string.
     */
    fun registerReceiver() {
        operationReceiver = PayOperationReceiver()
        val filter = IntentFilter("SKPayOperation.intent.MAIN")
        context?.also {
            // operationReceiver was assigned two lines above, so the non-null assertion cannot
            // fail here.
            LocalBroadcastManager.getInstance(it).registerReceiver(operationReceiver!!, filter)

            // a broadcast code of 100 is reported to the listener as a cancel
            operationReceiver?.setListener {
                if (it == 100) {
                    pluginListener?.onResult(SKPayPlugin.Operation.CANCEL, Activity.RESULT_CANCELED, "Cancel")
                }
            }
        }
    }

    /**
     * Does nothing if registerReceiver never created a receiver, for example when initPlugin got
     * null arguments.
     */
    fun unregisterReceiver2() {
        operationReceiver?.also {
            context?.also {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(operationReceiver!!)
            }
        }
    }

    /**
     * Handles the back key inside the web flow. It walks back through page history first and
     * closes the activity as cancelled only when no history is left.
     */
    override fun consumeBackPress(): Boolean {
        var url = webView?.url
        // With no page loaded yet, it returns false so the back press is not consumed here.
        if ( TextUtils.isEmpty(url) ) return false

        var baseUrl = Uri.parse(url).host
        if ( webView?.canGoBack() == true ) {
            webView?.goBack()

            return true
        } else {
            // Leaving from the first page counts as a user cancel: RESULT_CANCELED with "Cancel".
            val intent = buildResultIntent(reqType, Activity.RESULT_CANCELED, "Cancel")
            activity?.setResult(Activity.RESULT_CANCELED, intent)
            activity?.finish()

            return true
        }
    }

    /**
     * Maps the numeric "SERVER_TYPE" argument to a plugin mode. For example, 2 gives PRODUCTION,
     * while 0, the missing-key default -1 and any other unlisted value give null.
     */
    fun toPluginMode(serverType: Int): SKPayPlugin.PluginMode? {
        SkPayLog.logDebugIfEnabled("serverType : $serverType")
        return when (serverType) {
            0 -> null
            1 -> SKPayPlugin.PluginMode.DEVELOPMENT
            2 -> SKPayPlugin.PluginMode.PRODUCTION
            3 -> SKPayPlugin.PluginMode.PRODUCTION_READY
            else -> {
                null
            }
        }
    }

    /**
     * The finish is posted to the WebView's queue, so it runs on the UI thread even when called
     * from a timer or network callback. If webView is null, nothing is posted and the activity
     * stays open.
     */
    private fun postFinish(status: Int, message: String) {
        webView?.post {
            val intent = buildResultIntent(reqType, status, message)
            activity?.setResult(status, intent)
            activity?.finish()
        }
    }

    /**
     * Same as postFinish, but the status is fixed at -1 and the error text goes into "msg", with
     * null or empty text shown as "empty".
     */
    private fun postErrorFinish(errorCode: String?) {
        webView?.post {
            val intent = buildResultIntent(reqType, -1, errorCode)
            activity?.setResult(-1, intent)
            activity?.finish()
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false right away, and the user's answer arrives later in
     * onRequestPermissionsResult under requestCode. requireActivity throws if the fragment is not
     * attached.
     */
    fun requestPermission(permission: String, requestCode: Int) : Boolean {
        val activity = activity
        if (activity != null && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            permission
        )
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(permission),
            requestCode
        )
        return false
    }

    /**
     * Must run before setupWebView and loadInitialUrl, because it sets reqType, webView and
     * plugin. With null extras nothing is set, so reqType stays 0 and webView stays null.
     */
    fun initPlugin(extras: Bundle?) {
        extras?.let {
            // A missing key gives -1, which toPluginMode turns into a null mode.
            val serverType = it.getInt("SERVER_TYPE", -1)
            val mode = toPluginMode(serverType)
            // A missing "req_type" gives -1, which loadInitialUrl rejects with
            // IllegalStateException.
            reqType = it.getInt("req_type", -1)
            // Runs in onActivityCreated, after onCreateView has inflated the layout, so the view
            // hierarchy exists. The lookup is still null if the layout has no view with that id,
            // and the webView!! below would then throw.
            webView = view?.findViewById(PaymentViewIds.wv_main)
            plugin = SKPayPlugin.getInstance()
            activity?.also {
                // Hands the plugin the host activity and this WebView. An empty callback object is
                // passed in place of PluginCallback.
                plugin?.setupPlugin(mode, it, null, webView!!, object : SKPayPlugin.PluginCallback {
                })
            }

            SKPayPlugin.AgentMode.isAgentMode = true

            // Plugin results reach PluginEventListener. Broadcast cancels reach the same listener
            // through registerReceiver, so both paths share one place that sets results.
            pluginListener = PluginEventListener()
            plugin?.setResultListener(pluginListener as SKPayPlugin.ResultListener)
            plugin?.setPermissionChecker(PermissionHandler())

            // callback 수신 등록
            registerReceiver()
        }
    }

    /**
     * Runs the setup steps in the order initPlugin, setupWebView, restoreState, loadInitialUrl,
     * with each step reading state left by the one before. The timer starts last, once a load has
     * been requested.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments is read here and again by loadInitialUrl and requestPaymentAuth, so these
        // extras stay the source of order and token values for the whole session.
        initPlugin(arguments)
        setupWebView()
        restoreState(arguments)
        loadInitialUrl(arguments)

        timeoutTimer.start()
    }

    /**
     * Result routing for older-style activity results. The plugin sees each result first, and the
     * chrome client's pending file callbacks handle whatever the plugin does not consume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        plugin?.let {
            // A true return means the plugin consumed this result, so the file-chooser handling
            // below is skipped.
            if (it.onActivityResult(requestCode, resultCode, data)) {
                return
            }
        }

        SkPayLog.logDebugIfEnabled("resultCode : $resultCode")
        SkPayLog.logDebugIfEnabled("requestCode : $requestCode")

        chromeClient?.also { chromeClient ->
            var data = data
            // The camera path answers the single-Uri uploadMessage callback with the returned data
            // URI. A non-OK result here leaves the callback untouched.
            if (requestCode == FileChooserChromeClient.cameraRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    if (chromeClient.uploadMessage == null) {
                        return
                    }

                    // resultCode is already RESULT_OK at this point, so only a missing data intent
                    // produces null.
                    val intent: Uri? = if (data == null || resultCode != Activity.RESULT_OK) {
                        null
                    } else {
                        data.data
                    }
                    chromeClient.uploadMessage?.onReceiveValue(intent)
                    chromeClient.uploadMessage = null
                }
            } else if (requestCode == FileChooserChromeClient.galleryRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    if (chromeClient.filePathCallback == null) {
                        return
                    }
                    // When the picker returns no data, an empty intent is created and the camera
                    // image URI is filled in. parseResult then reports the camera file instead of
                    // nothing.
                    if (data == null) {
                        data = Intent()
                    }
                    if (data.data == null) {
                        data.data = chromeClient.cameraImageUri
                    }

                    chromeClient.filePathCallback
                        ?.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                resultCode,
                                data
                            )
                        )
                    // Clearing the callback after use stops a later result from answering the same
                    // chooser twice.
                    chromeClient.filePathCallback = null
                } else {
                    // On a cancel or failure, both pending callbacks receive null, so the page's
                    // file input is released instead of left waiting.
                    if (chromeClient.filePathCallback != null) {
                        chromeClient.filePathCallback?.onReceiveValue(null)
                        chromeClient.filePathCallback = null
                    }
                    if (chromeClient.uploadMessage != null) {
                        chromeClient.uploadMessage?.onReceiveValue(null)
                        chromeClient.uploadMessage = null
                    }
                }
            }

            // Forwarded only when a chrome client exists. The plugin-consumed path above returns
            // without reaching this call.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both launchers must be registered here, during creation, because registerForActivityResult
     * is not allowed after the fragment has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Answers the page's file chooser after a camera capture. On success it delivers the
        // chrome client's cameraImageUri rather than the returned intent's data, which is only
        // logged.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            SkPayLog.logDebugIfEnabled("registerForActivityResult resultCode : $result.resultCode")
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val data: Intent? = result.data
                SkPayLog.logDebugIfEnabled("registerForActivityResult data : ${data?.data}")
                val uri = chromeClient?.cameraImageUri
                val filePathCallback = chromeClient?.filePathCallback
                // A successful result with no prepared URI sends null, so the page's chooser still
                // gets an answer.
                if ( uri != null ) {
                    filePathCallback?.onReceiveValue(arrayOf(uri))
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            } else {
                // A cancelled capture also answers with null, so the page's file input does not
                // stay pending.
                chromeClient?.filePathCallback?.onReceiveValue(null)
            }
        }

        // PickVisualMedia returns a single URI, or null when the user backs out. Both outcomes are
        // forwarded to the page's callback: one URI as a one-element array, or null.
        galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            val filePathCallback = chromeClient?.filePathCallback
            SkPayLog.logDebugIfEnabled("registerForActivityResult uri : $uri")
            if ( uri != null ) {
                filePathCallback?.onReceiveValue(arrayOf(uri))
            } else {
                filePathCallback?.onReceiveValue(null)
            }
        }

    }

    /**
     * Inflates the layout that holds the web_view container and the wv_main WebView, which
     * setupWebView and initPlugin look up later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(PaymentLayoutIds.sp_fragment_web, container, false)
    }

    /**
     * Tears down in a fixed order: the plugin's SMS receiver, then the broadcast receiver, then
     * the timer. The timer's onFinish therefore cannot fire after the fragment is gone.
     */
    override fun onDestroy() {
        SkPayLog.logInfoIfEnabled("_in_")
        plugin?.stopSmsReceiver()
        unregisterReceiver2()
        timeoutTimer.cancel()
        super.onDestroy()
    }

    /**
     * The plugin is told about pause before the chrome client's permission flag is set. onResume
     * clears that flag again, so the two calls form a pair across the pause.
     */
    override fun onPause() {
        SkPayLog.logInfoIfEnabled("_in_")
        plugin?.onPause()
        chromeClient?.setPermissionGranted()
        super.onPause()
    }

    /**
     * Only logs a message for a denied permission. Whether a grant is usable is decided again the
     * next time PermissionHandler calls requestPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var logMessage: String? = null
        when (requestCode) {
            REQ_GALLERY_PERMISSION -> {
                logMessage = "카메라 사용권한에 동의해주셔야 이용이 가능합니다."
            }
            REQ_SMS_PERMISSION -> {
                logMessage = "SMS 받기 사용권한에 동의해주셔야 이용이 가능합니다."
            }
            REQ_PHONE_NUMBER_PERMISSION -> {
                logMessage = "휴대폰 번호 읽기권한에 동의해주셔야 이용이 가능합니다."
            }
        }

        // Only the first result is checked, because requestPermission always asks for one
        // permission. An empty array, which means the request was interrupted, logs nothing, and
        // so does an unknown request code, because logMessage stays null.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if ( !TextUtils.isEmpty(logMessage) ) {
                SkPayLog.logDebugIfEnabled(logMessage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        plugin?.onResume()

        chromeClient?.clearPermissionGranted()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        SkPayLog.logDebugIfEnabled("_in_")
        super.onSaveInstanceState(outState)
        // The WebView's back/forward state is written into the same bundle after the fragment's
        // own state.
        webView?.saveState(outState)
    }

    /**
     * Checks reqType, loads the session token and the argument strings into fields, then builds
     * the start URL for that type. Some branches load synchronously, while others wait for a
     * network or user-agent callback and return early.
     */
    fun loadInitialUrl(extras: Bundle?) {
        SkPayLog.logInfoIfEnabled("_in_")

        // Only these request types are accepted, and any other value, including the missing-key
        // -1, throws. Types 1, 4, 5 and 6 pass this check but reach the final else below, which
        // returns without loading anything.
        when (reqType) {
            0, 17, 4, 1, 5, 6, 2, 8, 10, 7, 15, 16, 30, 24, 28 -> {
            }
            else -> {
                throw IllegalStateException("Not found reqType.")
            }
        }

        // A token stored on the device wins, and the "authenticated_context" argument is used only
        // when none is stored.
        val localRepository = LocalRepository.getInstance(requireActivity())
        authenticatedContext = localRepository.getAuthenticatedContext()
        if ( TextUtils.isEmpty(authenticatedContext) ) {
            val context = extras?.getString("authenticated_context")
            authenticatedContext = context
        }

        authGrant = extras?.getString("auth_grant")
        paymentMethodId = extras?.getString("payment_method_id")
        options = extras?.getString("options")
        offerToken = extras?.getString("offer_token")
        orderNumber = extras?.getString("order_number")
        settingMenuParams = extras?.getString("SETTING_MENU_PARAMS")
        svcName = extras?.getString("svc_name")
        svcNo = extras?.getString("svc_no")
        svcCategory = extras?.getString("svc_category")
        // Types 0 and 17 may start without a token, and every other type is finished with -7 "Need
        // signin". postFinish only queues the finish, so the rest of this method still runs and
        // may start a load before the activity closes.
        if (reqType != 0 && reqType != 17 && TextUtils.isEmpty(authenticatedContext)) {
            postFinish(-7, "Need signin")
        }

        var url: String? = null
        when (reqType) {
            // These types load the caller's "url" exactly as given, through the loadUrl call at
            // the end of the method.
            8, 7 -> {
                url = extras?.getString("url")
            }
            // Asks the server for a registration URL and loads it asynchronously inside the
            // callback. The early return skips the final loadUrl.
            15 -> {
                activity?.let {
                    AuthRepository.newInstance(it).requestPinlessRegUrl(true, object :
                        ApiRequester.ResponseHandler<ResPinlessRegistable> {
                        override fun onSuccess(code: Int, message: ResPinlessRegistable, data: Any?) {
                            webView?.post {
                                // Adds the session token. "type" is added only when the type text
                                // does not already appear somewhere in the URL, which avoids a
                                // duplicate parameter.
                                var regUrl = UrlUtils.appendQueryParam(message.medium.uri, "authenticatedContext", authenticatedContext)
                                if (!regUrl.contains(message.medium.type)) {
                                    regUrl = UrlUtils.appendQueryParam(regUrl, "type", message.medium.type)
                                }
                                SkPayLog.logDebugIfEnabled(regUrl)
                                // Only http or https URLs are loaded, and anything else finishes
                                // with an "Error" result.
                                if ( URLUtil.isNetworkUrl(regUrl) ) {
                                    loadUrl(regUrl)
                                } else {
                                    postErrorFinish("Error")
                                }
                            }
                        }

                        override fun onFailure(code: Int, message: String, data: Any?) {
                            postErrorFinish(message)
                        }
                    })
                }
                return
            }
            // The caller's URL gets authenticatedContext, paymentMethodId and reqSeedOnly=t
            // appended in that order. A result that is not a network URL, including a null "url"
            // argument, finishes with "url error".
            10 -> {
                url = extras?.getString("url")
                url = UrlUtils.appendQueryParam(url, "authenticatedContext", authenticatedContext)
                url = UrlUtils.appendQueryParam(url, "paymentMethodId", paymentMethodId)
                url = UrlUtils.appendQueryParam(url, "reqSeedOnly", "t")
                SkPayLog.logDebugIfEnabled(url)
                if ( !URLUtil.isNetworkUrl(url) ) {
                    postErrorFinish("url error")
                    return
                }
            }
            // The service fields are URL-encoded into a JSON order object. The whole JSON string
            // is then Base64Url-encoded into one "order" parameter, so the order fits in a single
            // query value.
            28 -> {
                url = extras?.getString("url")
                val orderInfo = JSONObject()
                try {
                    orderInfo.put("authenticatedContext", authenticatedContext)
                    orderInfo.put("svcNo", URLEncoder.encode(svcNo, "UTF-8"))
                    orderInfo.put("svcName", URLEncoder.encode(svcName, "UTF-8"))
                    orderInfo.put("svcCategory", URLEncoder.encode(svcCategory, "UTF-8"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                url = UrlUtils.appendQueryParam(url, "order", org.jose4j.base64url.Base64Url.encode(orderInfo.toString().toByteArray()))
                SkPayLog.logDebugIfEnabled(url)
                if ( !URLUtil.isNetworkUrl(url) ) {
                    postErrorFinish("url error")
                    return
                }
            }
            // The URL comes from WebUrl for type 0 and gets a "ua" parameter once the user agent
            // is generated. The load happens in that callback, so the method returns here.
            0 -> {
                url = WebUrl.getUrl(reqType)
                DeviceUtil.generateUserAgent(requireActivity()) { userAgent ->
                    loadUrl(UrlUtils.appendQueryParam(url, "ua", userAgent))
                }
                return
            }
            // The account page can open without sign-in. It first resets the authenticator and
            // requests an access token, and then loads the page whether or not a token came back.
            17 -> {
                val accountUrl = WebUrl.getUrl(reqType)
                val authenticator = Authenticator.resetAuthenticator(requireActivity())
                authenticator.requestAccessToken { resultCode, resultMessage ->
                    var accessToken: String? = null
                    var serviceProvider: String? = null
                    // Only result code 1 is parsed. Any other code, or a JSON error, leaves both
                    // values null, and the page then loads without them.
                    if (resultCode == 1) {
                        try {
                            val jsonObject = JSONObject(resultMessage)
                            accessToken = jsonObject.getString("accessToken")
                            serviceProvider = jsonObject.getString("serviceProvider")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // The token callback may run off the UI thread, so building and loading
                        // the URL is moved onto it. An exception here finishes as cancelled.
                        activity?.runOnUiThread {
                            DeviceUtil.generateUserAgent(requireActivity()) { userAgent ->
                                var serviceUrl = UrlUtils.appendQueryParam(accountUrl, "ua", userAgent)
                                // accessToken and serviceProvider are added only together and only
                                // when a token was parsed.
                                if ( !TextUtils.isEmpty(accessToken) ) {
                                    serviceUrl = UrlUtils.appendQueryParam(serviceUrl, "accessToken", accessToken)
                                    serviceUrl = UrlUtils.appendQueryParam(serviceUrl, "serviceProvider", serviceProvider)
                                }
                                SkPayLog.logInfoIfEnabled("url : $serviceUrl")
                                loadUrl(serviceUrl)
                            }
                        }
                    } catch (e: Exception) {
                        postFinish(Activity.RESULT_CANCELED, "Cancel")
                    }
                }
                return
            }
            // Purchase (16) and subscription (30) pages send authenticatedContext, offerToken and,
            // when present, options twice: as plain query parameters and inside the Base64Url
            // "order" JSON.
            16, 30 -> {
                url = extras?.getString("url")
                val orderInfo = JSONObject()
                try {
                    url = UrlUtils.appendQueryParam(url, "authenticatedContext", authenticatedContext)
                    url = UrlUtils.appendQueryParam(url, "offerToken", offerToken)
                    if (!TextUtils.isEmpty(options)) {
                        url = UrlUtils.appendQueryParam(url, "options", options)
                    }

                    orderInfo.put("authenticatedContext", authenticatedContext)
                    orderInfo.put("offerToken", offerToken)

                    if (!TextUtils.isEmpty(options)) {
                        orderInfo.put("options", options)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                url = UrlUtils.appendQueryParam(url, "order", org.jose4j.base64url.Base64Url.encode(orderInfo.toString().toByteArray()))
                // Subscriptions add type=SUBSCRIPTION_WITH_UI after the order parameter, which is
                // the only difference from type 16.
                if ( reqType == 30 )
                    url = UrlUtils.appendQueryParam(url, "type", "SUBSCRIPTION_WITH_UI")
                SkPayLog.logDebugIfEnabled(url)
                if ( !URLUtil.isNetworkUrl(url) ) {
                    postErrorFinish("url error")
                    return
                }
            }
            2 -> {
                if (reqType == 2) {
                    // The menu comes from the "SETTING_MENU" argument, and each entry picks its
                    // page from WebUrl by a numeric code. With a null or unlisted menu, suffix
                    // stays "" and the network-URL check below fails with "url error".
                    val settingMenu = extras?.getSerializable("SETTING_MENU") as SettingMenu?
                    var suffix: String? = ""
                    val supportTestingHost: Boolean
                    when(settingMenu) {
                        SettingMenu.HOME -> {
                            suffix = WebUrl.getUrl(2)
                            supportTestingHost = true
                        }
                        SettingMenu.MANAGE_PAYMENT_METHOD -> {
                            suffix = WebUrl.getUrl(18)
                            supportTestingHost = true
                        }
                        SettingMenu.ADD_PAYMENT_METHOD -> {
                            suffix = WebUrl.getUrl(14)
                            supportTestingHost = false
                        }
                        SettingMenu.ADD_PAYMENT_METHOD_PHONE_ONLY -> {
                            suffix = WebUrl.getUrl(21)
                            supportTestingHost = false
                        }
                        SettingMenu.ADD_PAYMENT_METHOD_CARD_ONLY -> {
                            suffix = WebUrl.getUrl(3)
                            supportTestingHost = false
                        }
                        SettingMenu.RESET_PIN -> {
                            suffix = WebUrl.getUrl(20)
                            supportTestingHost = false
                        }
                        SettingMenu.REG_PIN -> {
                            suffix = WebUrl.getUrl(29)
                            supportTestingHost = false
                        }
                        SettingMenu.ADD_PAYMENT_METHOD_BANK_ONLY -> {
                            suffix = WebUrl.getUrl(23)
                            // For the bank, money and bank-book menus, a non-empty
                            // SETTING_MENU_PARAMS is passed as bankCode.
                            if ( !TextUtils.isEmpty(settingMenuParams) ) {
                                suffix = UrlUtils.appendQueryParam(suffix, "bankCode", settingMenuParams)
                            }
                            supportTestingHost = false
                        }
                        SettingMenu.ADD_PAYMENT_METHOD_MONEY_ONLY -> {
                            suffix = WebUrl.getUrl(25)
                            if ( !TextUtils.isEmpty(settingMenuParams) ) {
                                suffix = UrlUtils.appendQueryParam(suffix, "bankCode", settingMenuParams)
                            }
                            supportTestingHost = true
                        }
                        SettingMenu.ADD_PAYMENT_METHOD_BANK_BOOK_ONLY -> {
                            suffix = WebUrl.getUrl(26)
                            if ( !TextUtils.isEmpty(settingMenuParams) ) {
                                suffix = UrlUtils.appendQueryParam(suffix, "bankCode", settingMenuParams)
                            }
                            supportTestingHost = true
                        }
                        SettingMenu.CHANGE_PHONE_NUMBER -> {
                            suffix = WebUrl.getUrl(22)
                            supportTestingHost = false
                        }
                        else -> {
                            supportTestingHost = false
                        }
                    }
                    url = suffix

                    // The raw user agent is Base64Url-encoded and sent as "useragent", so its
                    // spaces and symbols survive as one query value.
                    DeviceUtil.generateUserAgent(requireContext(), false) { ua ->
                        val userAgent = org.jose4j.base64url.Base64Url.encode(ua?.toByteArray())
                        url = UrlUtils.appendQueryParam(url, "useragent", userAgent)
                        // Without a token the page opens as a guest through GET with type=guest.
                        // With a token, the token goes in a form-encoded POST body instead of the
                        // URL.
                        if ( TextUtils.isEmpty(authenticatedContext) ) {
                            val guestUrl = UrlUtils.appendQueryParam(url, "type", "guest")
                            if ( URLUtil.isNetworkUrl(url) ) {
                                loadUrl(guestUrl)
                            } else {
                                postErrorFinish("url error")
                            }
                        } else {
                            // The body is "authenticatedContext=" plus the raw token, with no
                            // further encoding, sent as the bytes of that string.
                            val postData = "authenticatedContext=$authenticatedContext"
                            SkPayLog.logInfoIfEnabled("url : $url")
                            SkPayLog.logInfoIfEnabled("postData : $postData")
                            if ( URLUtil.isNetworkUrl(url) ) {
                                url?.let { webView?.postUrl(it, postData.toByteArray()) }
                            } else {
                                postErrorFinish("url error")
                            }
                        }
                    }
                }
                return
            }
            // Loads the fixed type-24 page with the token as a query parameter.
            24 -> {
                loadUrl(UrlUtils.appendQueryParam(WebUrl.getUrl(reqType), "authenticatedContext", authenticatedContext))
                return
            }
            else -> return
        }

        // Reached only by types 8, 7, 10, 28, 16 and 30. Every other branch loads asynchronously
        // or returns.
        loadUrl(url)
    }

    /**
     * Turns plugin operations into activity results. Results that reach the bottom of onResult
     * finish the activity, while branches that return either leave the page open or hand off to a
     * server call that finishes later.
     */
    inner class PluginEventListener : SKPayPlugin.ResultListener {

        /**
         * status and message are rebound as vars because AUTHENTICATE_RESULT rewrites them before
         * building the result.
         */
        override fun onResult(operation: SKPayPlugin.Operation?, status: Int, message: String?) {
            var status = status
            var message = message
            when (operation) {
                // Signature requests leave the page as it is and do not finish.
                SKPayPlugin.Operation.SIGNATURE-> {
                    AuthActivity.Companion
                    return
                }
                SKPayPlugin.Operation.UPDATE_APP -> {
                    // message is treated as the update link and opened with ACTION_VIEW. The page
                    // stays open.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(message))
                    startActivity(intent)
                    return
                }
                // All four sign-in and auth operations return code 1 with the plugin's message,
                // then fall through to finish.
                SKPayPlugin.Operation.SIGNUP,
                SKPayPlugin.Operation.SIGNIN,
                SKPayPlugin.Operation.SUBSCRIPTION_AUTH,
                SKPayPlugin.Operation.PAYMENT_AUTH -> {
                    val intent = buildResultIntent(reqType, 1, message)
                    activity?.setResult(1, intent)
                }
                SKPayPlugin.Operation.CANCEL -> {
                    val intent = buildResultIntent(reqType, Activity.RESULT_CANCELED, "Cancel")
                    activity?.setResult(Activity.RESULT_CANCELED, intent)
                }
                // Signing out removes biometric auth, the device cache and all locally stored
                // data, including the token that loadInitialUrl reads, before reporting code 4.
                SKPayPlugin.Operation.SIGN_OUT -> {
                    activity?.let {
                        DeviceUtil.deleteBioAuth(it)
                        DeviceUtil.clearCache()
                        LocalRepository.getInstance(it).clear()
                    }
                    val intent = buildResultIntent(reqType, 4, "Sign Out")
                    activity?.setResult(4, intent)
                }
                SKPayPlugin.Operation.SETTING_TITLE -> {
                    // Posting with a 0 ms delay moves the title change onto the UI thread. The
                    // cast throws if the activity has no TextView with that id.
                    webView?.postDelayed({
                        (activity?.findViewById<View>(PaymentViewIds.ep_tv_title) as TextView).text = message
                    }, 0)
                    return
                }
                SKPayPlugin.Operation.AUTHENTICATE_RESULT -> {
                    // Status 0 means the user backed out. It becomes "Cancel" unless reqType is 3,
                    // where it is reported as success with status 1.
                    if (status == 0) {
                        if (reqType == 3) {
                            message = "Success"
                            status = 1
                        } else {
                            message = "Cancel"
                        }
                    } else if (status == 1) {
                        // A status of 1 for types 15, 10, 16 and 30 hands off to a server call
                        // that finishes the activity itself, so the return skips the finish below.
                        if (reqType == 15) {
                            handleAuthorizationSeed(message)
                            return
                        } else if (reqType == 10 || reqType == 16 || reqType == 30) {
                            requestPaymentAuth(message)
                            return
                        } else if (reqType == 7) {
                            // For type 7, the token is wrapped as {"authenticatedToken": token} so
                            // the caller receives JSON.
                            val resultData = JSONObject()
                            try {
                                resultData.put("authenticatedToken", message)
                                message = resultData.toString()
                            } catch (e: JSONException) {
                                SkPayLog.logWarnWithThrowable(e.message, e)
                            }
                        } else if (reqType == 24) {
                            // Type 24 returns the plugin's JSON unchanged, but only if it contains
                            // authorizationSeed. A missing key makes getString throw, which
                            // finishes with an error instead.
                            SkPayLog.logDebugIfEnabled(message)
                            try {
                                val jsonObject = JSONObject(message)
                                jsonObject.getString("authorizationSeed")
                                val intent = buildResultIntent(reqType, 1, message)
                                activity?.setResult(1, intent)
                                activity?.finish()
                                return
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                postErrorFinish(e.message)
                            }
                            return
                        }
                    }
                    // Normalises the status before the message overrides below. For example, a
                    // plugin status of 0 becomes 0, and 7 becomes -1.
                    status = mapResultCode(status)
                    // These two message values replace the status whatever it was. A PIN lockout
                    // becomes -8, and PIN setup completion becomes 1 "Success".
                    if ("over_failure_PinNumber" == message) {
                        status = -8
                        message = "Over Pin fail count"
                    } else if ("PIN_Setting_Completed" == message) {
                        status = 1
                        message = "Success"
                    }
                    val intent = buildResultIntent(reqType, status, message)
                    activity?.setResult(status, intent)
                }
                SKPayPlugin.Operation.EXTERNAL_WEB_PAGE -> {
                    // message must be JSON that Gson can read into WebInfo, which holds the URL
                    // and title of the page to open.
                    val webInfo = com.google.gson.Gson().fromJson(message, WebInfo::class.java) as WebInfo
                    // Hosts that DomainValidator rejects only show a toast with the host name. No
                    // page opens and the flow continues.
                    if (!DomainValidator.isValid(webInfo.url)) {
                        val host = Uri.parse(webInfo.url).host
                        activity?.let { activity ->
                            activity.runOnUiThread {
                                ToastHelper.show(activity, "도메인이 유효하지 않습니다.\n$host")
                            }
                        }
                        return
                    }
                    // Valid links open in a separate WebViewActivity, and this fragment keeps its
                    // page and stays open.
                    val intent = Intent(activity, WebViewActivity::class.java).also {
                        it.putExtra("web_url", webInfo.url)
                        it.putExtra("web_title", webInfo.title)
                    }
                    startActivity(intent)
                    return
                }
                else -> {
                    return
                }
            }
            // Every branch that sets a result without returning ends here, after
            // activity?.setResult.
            activity?.finish()
        }

        /**
         * Collapses plugin statuses into result codes. -1 and 0 give 0, 1 and 2 pass through
         * unchanged, and anything else gives -1.
         */
        fun mapResultCode(status: Int): Int {
            return when (status) {
                -1, 0 -> 0
                1 -> 1
                2 -> 2
                else -> -1
            }
        }

        /**
         * Used for type-15 registration. It reads authorizationSeed and paymentMethodId from the
         * plugin's JSON, creates a fresh key pair, and registers the device public key with the
         * server through requestRegDeviceAuth2.
         */
        fun handleAuthorizationSeed(message: String?) {
            var authorizationSeed: String? = null
            var e: JSONException? = null
            try {
                val jsonObject = JSONObject(message)
                // Each required key is checked with isNull before it is read, so a missing or
                // JSON-null value finishes with a named error rather than a generic one.
                if ( jsonObject.isNull("authorizationSeed") ) {
                    postErrorFinish("authorizationSeed is null")
                    return
                }
                authorizationSeed = jsonObject.getString("authorizationSeed")
                if ( jsonObject.isNull("paymentMethodId") ) {
                    postErrorFinish("paymentMethodId is null")
                    return
                }
                // Overwrites the argument value so the stored seed and the returned message use
                // the id that the registration produced.
                if ( reqType == 15 ) {
                    paymentMethodId = jsonObject.getString("paymentMethodId")
                }
            } catch (exception: JSONException) {
                e = exception
            }
            // Any JSON parse failure is logged and finishes with the exception text, before any
            // key work starts.
            if ( e != null ) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                postErrorFinish(e.message)
                return
            }

            // An existing key is cleared first, so the public key sent below always belongs to a
            // newly generated key.
            if (CryptoUtil.hasKey()) {
                CryptoUtil.clearKey()
            }

            // Every step that needs the key runs inside runWithKey. A failure in any of them
            // finishes with the plugin's original message.
            CryptoUtil.runWithKey {
                try {
                    val publicKey = CryptoUtil.generatePublicKey()
                    val reqData = ReqRegPinless()
                    reqData.authorizationSeed = authorizationSeed
                    reqData.publicKey = publicKey
                    reqData.type = "DEVICE_AUTH"

                    // The request is sent only after the user agent is ready, so its JSON carries
                    // seed, public key, type DEVICE_AUTH and user agent together.
                    DeviceUtil.generateUserAgent(requireActivity()) { userAgent ->
                        reqData.userAgent = userAgent
                        val s = com.google.gson.Gson().toJson(reqData)
                        requestRegDeviceAuth2(s)
                    }
                } catch (e: Exception) {
                    SkPayLog.logErrorWithThrowable(e.message, e)
                    postErrorFinish(message)
                }
            }
        }

        /**
         * Sends the device-auth request built by handleAuthorizationSeed. A failure response, or a
         * success body without authorizationSeed, finishes through postErrorFinish with the server
         * text.
         */
        fun requestRegDeviceAuth2(data: String) {
            activity?.let {
                AuthRepository.newInstance(it).requestRegDeviceAuth(data, object:
                    ApiRequester.ResponseHandler<String> {
                    override fun onSuccess(code: Int, message: String, data: Any?) {
                        try {
                            val jsonObject = JSONObject(message)
                            // The server returns a new authorizationSeed, which replaces the
                            // plugin's seed and is stored under paymentMethodId for later
                            // payments.
                            val authorizationSeed = jsonObject.getString("authorizationSeed")
                            LocalRepository.getInstance(requireActivity()).setAuthorizationSeed(paymentMethodId, authorizationSeed)
                            // Type 15 returns the payment method id so the caller knows which
                            // method was registered, and other types return "Success".
                            val msg = if (reqType == 15) paymentMethodId else "Success"
                            val intent = buildResultIntent(reqType, 1, msg)
                            activity?.setResult(1, intent)
                            activity?.finish()
                        } catch (e: JSONException) {
                            SkPayLog.logErrorWithThrowable(e.message, e)
                            postErrorFinish(message)
                        }
                    }

                    override fun onFailure(code: Int, message: String, data: Any?) {
                        postErrorFinish(message)
                    }
                })
            }
        }

        /**
         * Finishes a payment or subscription auth. A plugin message that already carries a
         * "response" is returned as is. Otherwise the seed prefix is sent to the server together
         * with the order values from the arguments.
         */
        fun requestPaymentAuth(message: String?) {
            var prepareInfo: String? = null
            try {
                val jsonObject = JSONObject(message)
                // A non-null "response" means the plugin already finished authentication, so the
                // message is passed back with code 1 and no server call.
                if ( !jsonObject.isNull("response") ) {
                    val intent = buildResultIntent(reqType, 1, message)
                    activity?.setResult(1, intent)
                    activity?.finish()
                    return
                } else {
                    if ( jsonObject.isNull("authorizationSeed") ) {
                        postErrorFinish("authorizationSeed is null")
                        return
                    }

                    prepareInfo = jsonObject.getString("authorizationSeed")

                    // Only the part before the first caret is sent. For example, "abc^xyz" gives
                    // "abc", and a seed without a caret is used whole.
                    val split = prepareInfo.split("\\^".toRegex()).toTypedArray()
                    prepareInfo = split[0]
                }
            } catch (e: JSONException) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                postErrorFinish(message)
                return
            }
            // Taken straight from the arguments, so they match the values loadInitialUrl put into
            // the page URL.
            val offerToken = arguments?.getString("offer_token")
            val orderNumber = arguments?.getString("order_number")
            activity?.let {
                AuthRepository.newInstance(it).requestPaymentAuthenticate(prepareInfo, offerToken, orderNumber, object: ApiRequester.ResponseHandler<String> {
                    override fun onSuccess(code: Int, message: String, data: Any?) {
                        // An HTTP status below 400 counts as paid, and anything else as failed.
                        // For example, 200 gives 1 and 409 gives -9, and the server message is
                        // returned either way.
                        val resultCode = if ( code < 400 ) 1 else -9
                        val intent = buildResultIntent(reqType, resultCode, message)
                        activity?.setResult(resultCode, intent)
                        activity?.finish()
                    }

                    override fun onFailure(code: Int, message: String, data: Any?) {
                        postErrorFinish(message)
                    }
                })
            }
        }
    }

    /**
     * Lets the plugin ask for runtime permissions through this fragment. It returns true only when
     * the permission is already granted, so the plugin has to ask again after the user answers.
     */
    inner class PermissionHandler : SKPayPlugin.PermissionChecker {
        override fun hasPermission(permission: String?): Boolean {
            SkPayLog.logInfoIfEnabled("_in_")
            var result = false
            when (permission) {
                // Each supported permission is paired with the request code that
                // onRequestPermissionsResult uses to choose its log message. Unsupported
                // permissions are logged as errors and return false.
                Manifest.permission.CAMERA -> result = requestPermission(Manifest.permission.CAMERA, REQ_GALLERY_PERMISSION)
                Manifest.permission.READ_PHONE_STATE -> result = requestPermission(Manifest.permission.READ_PHONE_STATE, REQ_PHONE_NUMBER_PERMISSION)
                Manifest.permission.RECEIVE_SMS -> result = requestPermission(Manifest.permission.RECEIVE_SMS, REQ_SMS_PERMISSION)
                else -> SkPayLog.logErrorIfEnabled("Undefine permission.")
            }
            SkPayLog.logInfoIfEnabled("result : $result")
            return result
        }
    }
}
