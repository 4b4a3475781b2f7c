/*
 * Runs the account login web flow in a WebView. Each load carries a device-info header, and
 * non-network URLs are sent to phone, SMS, mail, intent, market, browser or callback handlers
 * whose results go to a UrlLoadInterface. Network navigations start a single load timeout on the
 * main looper, which page finish, network errors and HTTP errors cancel; if it fires, loading
 * stops and no_connection is reported. currentUrl is shared by load, navigation and the error
 * callbacks, so only failures of the page being navigated to reach the listeners. Popups are
 * answered by handing the page a new WebView through the WebViewTransport message, and
 * handleSubWebView sends task results back to the page as tidSDK.closeTask JavaScript.
 */
package com.skt.tid.view.custom

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.skt.tid.TidAuthLib
import com.skt.tid.network.NetworkHelper
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.buildCallbackUri
import com.skt.tid.utils.extension.startActivityFromContext
import com.skt.tid.view.WebResult
import com.skt.tid.view.customtab.CustomTabsHelper
import com.skt.tid.view.customtab.TidCustomTabActivity
import com.skt.tid.view.webview.WebViewJsBridge

/**
 * Tid 계정으로 로그인하는 WebView
 */
@SuppressLint("SetJavaScriptEnabled")
class TidAuthWebView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(mContext, attrs, defStyleAttr) {
    /**
     * Receives navigation outcomes: login and resource callbacks, unknown schemes, network errors
     * and popup close. While it is null these events are dropped.
     */
    private var urlLoadListener: UrlLoadInterface? = null
    private var subWebViewDialog: Dialog? = null
    /**
     * Last URL requested through load or a network navigation. Error callbacks compare the failing
     * request URL against it, so errors from images, scripts and other subresources are not
     * reported.
     */
    private var currentUrl: String? = null
    /**
     * Created together with subWebViewDialog in the popup handler of getTidWebChromeClient and set
     * back to null in its onCloseWindow.
     */
    var mSubWebView: WebView? = null
    var serverErrorListener: ServerErrorListener? = null
    var customTabListener: CustomTabListener? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Remote debugging through desktop devtools is enabled only when the app is built
        // debuggable.
        if ((mContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) setWebContentsDebuggingEnabled(true)

        settings.run {
            javaScriptEnabled = true
            saveFormData = false
            savePassword = false
            allowFileAccess = false
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
            // Together with setSupportMultipleWindows below, this makes window.open call the
            // chrome client's onCreateWindow instead of replacing the current page.
            javaScriptCanOpenWindowsAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            textZoom = 100
            // Appends text such as " tid-sdk/<version> tid-device-id/<id>" to the default user
            // agent, so every request names the SDK version and device id.
            userAgentString += userAgentSuffix(mContext)
            setSupportMultipleWindows(true)
        }

        CookieManager.getInstance().run {
            setAcceptCookie(true)
            // Third-party cookies are switched on per WebView. Without this, cookies set by
            // cross-site frames during login would be dropped.
            setAcceptThirdPartyCookies(this@TidAuthWebView, true)
        }

        webViewClient = getTidWebClient()
        // The custom-tab chrome client is the one installed, so popups go to
        // CustomTabWebViewClient and JavaScript alerts and confirms become native dialogs.
        webChromeClient = getCustomTabClient()
    }

    fun openHostInBrowser(url: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://" + Uri.parse(url).host)
            )
            context.startActivityFromContext(intent)
        } catch (e: Exception) {
            Debug.e("Intent Error : " + e.message)
        }
    }

    /**
     * Each call appends the suffix again, so calling it twice repeats it in the user agent.
     */
    fun enableUserIVI() {
        settings.run {
            userAgentString += iviUserAgent
        }
    }

    /**
     * The check passes for null or non-blank text and stops only blank text. closeWebview ignores
     * the content of result. Other tasks parse result as a JSON object and return quietly when the
     * parse gives null.
     */
    fun handleSubWebView(context: Context, taskType: String, result: String?) {
        if (result?.isBlank() != true) {
            if (taskType == CLOSE_WEB_VIEW) {
                // Tells the page that the popup task finished with success true.
                load("javascript:tidSDK.closeTask('popupWebview', {success:true});")
            } else {
                val listener = object : TypeToken<HashMap<String, Any>>() {}.type
                val tidParam: HashMap<String, String> =
                    Gson().fromJson(result, listener) as? HashMap<String, String> ?: return
                val instance = TidAuthLib.getInstance(context)
                when (taskType) {
                    "refreshAccessToken" -> {
                        instance.checkTokenValidation(
                            context,
                            tidParam["access_token"]?.toString(),
                            object : WebResult {
                                // Failures are passed into onResponse with null data, so both
                                // outcomes build the same kind of reply.
                                override fun onFailure(response: ErrorResponse) {
                                    onResponse(error = response)
                                }

                                override fun onResponse(
                                    data: Map<String, String>?,
                                    error: ErrorResponse?
                                ) {
                                    val response = hashMapOf<String, String>()
                                    if (error == null) {
                                        // If the data map or its key is missing, toString on null
                                        // writes the text "null" as the token.
                                        response["access_token"] =
                                            data?.get("access_token").toString()
                                    } else {
                                        response["error"] = error.errorCode.toString()
                                        response["error_description"] = error.errorMessage.toString()
                                    }
                                    // If serialization throws, json is null and the page receives
                                    // closeTask('refreshAccessToken', null).
                                    val json = try {
                                        GsonBuilder().disableHtmlEscaping().create()
                                            .toJson(response)
                                    } catch (e: Exception) {
                                        Debug.d(e.message)
                                        null
                                    }
                                    load("javascript:tidSDK.closeTask('refreshAccessToken', $json);")
                                }

                            })
                    }

                    OPEN_TASK_EVENT_LOG -> {
                        // Log tasks hand the parsed map to whatever listener the library returns,
                        // if any. Nothing is sent back to the page.
                        instance.getEventLogInterfaceResult()?.onResponse(tidParam)
                    }

                    OPEN_TASK_CLICK_LOG -> {
                        instance.getClickLogInterfaceResult()?.onResponse(tidParam)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The default header map is new on each call, but a map passed by the caller is changed in
     * place by adding the device-info header. The load is posted to the view's queue, so calls
     * from other threads still reach loadUrl on the UI thread.
     */
    fun load(url: String, header: HashMap<String, String> = hashMapOf()) {
        currentUrl = url
        // The header is left out when the library has no device info or its JSON is null.
        TidAuthLib.getInstance(mContext).getDeviceInfo()?.toJson()
            ?.let { header[HEADER_DEVICE_INFO] = it }

        post {
            loadUrl(url, header)
        }
    }

    /**
     * Runs the script at once, with no header, no post and no currentUrl update, so it is called
     * from the UI thread. Null or empty text does nothing.
     */
    fun sendJavaScriptInterface(script: String?) {
        if (!script.isNullOrEmpty()) {
            loadUrl(script)
        }
    }

    fun setOnUrlEvent(onUrlEvent: UrlLoadInterface?) {
        urlLoadListener = onUrlEvent
    }

    private fun getTidWebClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * The timeout state lives in this client. At most one Runnable is pending at a time,
             * on the main looper.
             */
            private var timeoutRunnable: Runnable? = null
            private val handler = Handler(Looper.getMainLooper())
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                clearTimeout()
            }

            /**
             * The old-API overload lets the WebView load every URL itself. Scheme routing happens
             * only in the request-based overload below.
             */
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ) = false

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // With a null view nothing is intercepted and the default decision applies.
                view?.let {
                    val url = request?.url.toString()
                    when {
                        // http and https URLs load normally and start the timeout. Every other
                        // scheme is handled by handleScheme, and returning true stops the WebView
                        // from loading it.
                        URLUtil.isNetworkUrl(url) -> {
                            // 네트워크 URL인 경우 타임아웃 스케줄링
                            scheduleTimeout(it)
                            // Recorded so that a later error for this exact URL is reported.
                            currentUrl = url
                        }

                        else -> {
                            // 네트워크 URL이 아닌 경우
                            handleScheme(this@TidAuthWebView, url)
                            // 타임아웃 설정하지 않음
                            return true
                        }
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Any error cancels the pending timeout, so the timeout callback and the error
                // callback do not both report.
                clearTimeout()

                // handle error listener
                if (currentUrl == request?.url.toString()) {
                    // Reports no_connection when no active network with capabilities exists,
                    // otherwise no_response.
                    urlLoadListener?.onNetworkError(if (!isConnected()) "no_connection" else "no_response")
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                clearTimeout()

                // handle server error listener
                val statusCode = errorResponse?.statusCode
                // Only 4xx and 5xx responses for the current URL reach serverErrorListener: a 503
                // on the page itself is reported, a 404 for an image is not.
                if (statusCode != null && (400..599).contains(statusCode)) {
                    if (currentUrl == request?.url.toString()) {
                        serverErrorListener?.onServerError(statusCode)
                    }
                }
            }

            /**
             * While a timeout is pending, later navigations such as redirects do not restart it.
             * The limit therefore covers the chain from the first network URL to the next finish
             * or error. The delay is NetworkHelper.timeout in milliseconds, the unit postDelayed
             * uses.
             */
            @Synchronized
            private fun scheduleTimeout(view: WebView) {
                // 이미 스케줄링되어 있다면 return
                if (timeoutRunnable != null) return
                // 타임아웃 작업 생성
                timeoutRunnable = Runnable {
                    onLoadTimeout(view, this@TidAuthWebView)
                }
                handler.postDelayed(timeoutRunnable!!, NetworkHelper.timeout.toLong())
            }

            private fun onLoadTimeout(
                view: WebView,
                webView: TidAuthWebView
            ) {
                // Stops the load and reports no_connection without checking real connectivity,
                // unlike onReceivedError.
                view.stopLoading()
                webView.urlLoadListener?.onNetworkError("no_connection")
            }

            // 타임아웃 작업 취소
            private fun clearTimeout() {
                // Removing the callback and nulling the field lets the next network navigation
                // schedule a fresh timeout.
                timeoutRunnable?.let {
                    handler.removeCallbacks(it)
                    timeoutRunnable = null
                }
            }
        }
    }

    /**
     * Popup handling that shows the new window full screen in a Dialog, with a JavaScript bridge
     * named AndroidAppSSO.
     */
    private fun getTidWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                // Dismissing the dialog also destroys mSubWebView through its dismiss listener.
                // The window passed in is then destroyed as well.
                subWebViewDialog?.dismiss()
                window?.destroy()
                mSubWebView = null
                urlLoadListener?.onCloseWindow()
            }

            override fun onCreateWindow(
                webView: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Only these four settings are set on the popup. The parent's user agent suffix
                // and DOM storage setting are not applied to it.
                mSubWebView = WebView(context).apply {
                    settings?.apply {
                        javaScriptEnabled = true
                        javaScriptCanOpenWindowsAutomatically = true
                        setSupportMultipleWindows(true)
                        cacheMode = WebSettings.LOAD_NO_CACHE
                    }
                }

                subWebViewDialog = Dialog(context).apply {
                    // The dialog is stretched to fill the screen by setting its window layout to
                    // MATCH_PARENT in both directions.
                    setContentView(mSubWebView!!)
                    window?.let { window ->
                        val params = window.attributes?.apply {
                            width = WindowManager.LayoutParams.MATCH_PARENT
                            height = WindowManager.LayoutParams.MATCH_PARENT
                        }
                        window.setAttributes(params)
                    }
                }

                // WebChromeClient를 설정
                mSubWebView?.webChromeClient = SubWebChromeClient(this@TidAuthWebView)
                // WebViewClient를 설정
                mSubWebView?.webViewClient = TidAuthWebViewDefaultClient()

                // Page code in the popup can call the AndroidAppSSO object, which forwards through
                // TidAuthSubWebViewListener to this view.
                mSubWebView?.addJavascriptInterface(
                    WebViewJsBridge(TidAuthSubWebViewListener(this@TidAuthWebView)),
                    "AndroidAppSSO"
                )

                // However the dialog is dismissed, including the back key, the popup WebView is
                // destroyed.
                subWebViewDialog?.setOnDismissListener {
                    mSubWebView?.destroy()
                }
                subWebViewDialog?.show()

                // 생성된 WebView를 resultMsg 객체에 저장
                resultMsg?.obj.let { obj ->
                    val transport = obj as WebView.WebViewTransport
                    // Handing the WebView over through the transport and sending the message makes
                    // the WebView load the popup's URL into it.
                    transport.webView = mSubWebView
                    // resultMsg 객체를 대상 메시지로 전송
                    resultMsg?.sendToTarget()
                    return true
                }
            }
        }
    }

    /**
     * Chrome client installed in init. It handles popups by giving them a fresh WebView and shows
     * JavaScript dialogs natively.
     */
    private fun getCustomTabClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onCreateWindow(
                webView: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // 새로운 WebView를 생성
                val newWebView = WebView(context)
                // The new WebView is not added to any layout here. Its navigations are handled by
                // CustomTabWebViewClient, which receives this view.
                newWebView.webViewClient = CustomTabWebViewClient(this@TidAuthWebView)
                resultMsg.obj.let { obj ->
                    val transport = obj as WebView.WebViewTransport
                    // WebView를 transport 객체에 설정
                    transport.webView = newWebView
                    // resultMsg 객체를 대상 메시지로 전송
                    resultMsg.sendToTarget()
                    return true
                }
            }

            /**
             * Returning true means the app shows the alert, and the page stays blocked until
             * result is confirmed or cancelled. OK confirms, and cancelling the dialog with back
             * cancels, so result is always answered.
             */
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        result?.confirm()
                        dialog.dismiss()
                    }
                    .setOnCancelListener {
                        result?.cancel()
                    }
                    .create()
                    .show()
                return true
            }

            /**
             * OK confirms, so JavaScript confirm returns true. Cancel and back both cancel, so it
             * returns false.
             */
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        result?.confirm()
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        result?.cancel()
                        dialog.dismiss()
                    }
                    .setOnCancelListener {
                        result?.cancel()
                    }
                    .create()
                    .show()
                return true
            }
        }
    }

    /**
     * Counts as connected whenever an active network has capability info, without checking for
     * internet access.
     */
    private fun isConnected(): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        return network != null && connectivityManager.getNetworkCapabilities(network) != null
    }

    companion object {
        // internal
        const val MAIL_TYPE = "message/rfc822"
        const val TASK_TEL = "tel:"
        const val TASK_SMS = "sms:"
        const val TASK_MAIL = "mailto:"
        /**
         * Prefix whose host is opened in an external app through openHostInBrowser.
         */
        const val EXTERNAL_BROWSER = "externalbrowser://"
        /**
         * Prefix whose host is opened in TidCustomTabActivity when a custom-tabs browser is found.
         */
        const val OPEN_BROWSER = "openbrowser://"
        const val OPEN_TASK_EVENT_LOG = "eventLog"
        const val OPEN_TASK_CLICK_LOG = "clickLog"
        /**
         * taskType values for handleSubWebView. The log types forward data and closeWebview closes
         * the popup task.
         */
        const val CLOSE_WEB_VIEW = "closeWebview"

        // web view type
        const val TYPE_RESOURCE = "RESOURCE"
        const val TYPE_LOGIN = "LOGIN"
        const val TYPE_REOPEN_INAPP = "REOPEN_INAPP"
        const val TYPE_SMS = "SMS"
        const val TYPE_MAIL = "MAIL"
        const val TYPE_INTENT = "INTENT"
        const val TYPE_CALL = "CALL"
        const val TYPE_UNKNOWN = "UNKNOWN"
        const val HEADER_DEVICE_INFO = "tid-device-info"
        const val iviUserAgent = ";In-Vehicle automotive;oidc-qr"

        // param
        const val ACCESS_TOKEN = "access_token"

        private fun userAgentSuffix(context: Context) =
            " tid-sdk/${TidAuthLib.getVersion()} tid-device-id/${TidAuthLib.getInstance(context).getDeviceId()}"

        /**
         * Limits an intent parsed from a page URL. CATEGORY_BROWSABLE restricts matches to
         * activities that declare it, the explicit component and selector are cleared, and the
         * read, write, persistable and prefix URI grant flags are masked out while other flags are
         * kept.
         */
        private fun restrictParsedIntent(intent: Intent): Intent {
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            return intent
        }

        /**
         * Checks run top to bottom and the first match wins. tel, sms and mail prefixes are tested
         * before the intent and market patterns, and the app's callback prefix before the browser
         * prefixes. Anything left goes to onUnknownUrl.
         */
        private fun handleScheme(view: TidAuthWebView, url: String) {
            when {
                // tel :
                url.startsWith(TASK_TEL) -> {
                    // 전화 기능 지원
                    if (view.context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Without the CALL_PHONE permission a tel link is consumed with nothing
                        // shown.
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse(url)
                        view.context.startActivityFromContext(intent)
                    }
                }

                // sms :
                url.startsWith(TASK_SMS) ->
                    view.context.startActivityFromContext(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))

                // mail :
                url.startsWith(TASK_MAIL) -> {
                    val intent = Intent(Intent.ACTION_SEND, Uri.parse(url))
                    intent.type = MAIL_TYPE
                    val address = arrayOf(url.replace(TASK_MAIL, ""))
                    intent.putExtra(Intent.EXTRA_EMAIL, address)
                    view.context.startActivityFromContext(intent)
                }

                // intent :// -> 프로토콜
                url.matches(Regex("^intent:?\\w*://\\S+$")) -> {
                    try {
                        val intent = restrictParsedIntent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
                        val fallbackIntent = intent.`package`?.takeIf {
                            intent.resolveActivity(view.context.packageManager) == null
                        }?.let {
                            view.context.packageManager.getLaunchIntentForPackage(it)
                        }
                        fallbackIntent?.let { view.context.startActivityFromContext(it) }
                            ?: view.context.startActivityFromContext(intent)
                    } catch (e: Exception) {
                        Debug.e("Intent Error : \$" + e.message)
                    }
                }

                // intent : market:// -> 마켓
                url.matches(Regex("^market://\\S+$")) -> {
                    try {
                        // Market links go through the same intent-scheme parser and restriction.
                        // Parse or start errors are only logged.
                        val intent = restrictParsedIntent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME))
                        view.context.startActivityFromContext(intent)
                    } catch (e: Exception) {
                        Debug.e("Intent Error : " + e.message)
                    }
                }

                // 운영체제가 받아야하는 예약된 프로토콜 -> 딥링크
                url.matches(
                    Regex("^tid.sdk.web://${view.context.packageName}/\\S+$")
                ) -> view.urlLoadListener?.onTidResourceResult(
                    TYPE_RESOURCE,
                    url
                )

                // The prefix is the app's callback URI with a trailing "callback" removed. Paths
                // containing /reOpenInApp give TYPE_REOPEN_INAPP, paths containing /resource give
                // a resource result, and any other path, such as "/callback", gives TYPE_LOGIN.
                url.startsWith(view.context.buildCallbackUri().removeSuffix("callback")) -> {
                    view.urlLoadListener?.let { listener ->
                        val path = Uri.parse(url).path ?: ""
                        when {
                            path.contains("/reOpenInApp") -> {
                                listener.onTidLoginResult(TYPE_REOPEN_INAPP, url)
                            }

                            path.contains("/resource") -> {
                                listener.onTidResourceResult(TYPE_RESOURCE, url)
                            }

                            else -> {
                                listener.onTidLoginResult(TYPE_LOGIN, url)
                            }
                        }
                    }
                }
                // 프로토콜 -> 커스텀 탭
                url.startsWith(OPEN_BROWSER) -> {
                    // 브라우저 체크
                    val preferredPackage = CustomTabsHelper.getPreferredPackage(view.context)
                    // With no custom-tabs browser package found, the host opens in an external app
                    // instead.
                    if (preferredPackage.isNullOrEmpty()) {
                        view.openHostInBrowser(url)
                    } else {
                        try {
                            val loadUrl = Uri.parse(url)?.host ?: ""
                            val intent = Intent(view.context, TidCustomTabActivity::class.java)
                            intent.putExtra("INTENT_LOAD_URL", loadUrl)
                            intent.flags =
                                (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            view.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Debug.e("ActivityNotFoundException !!! " + e.message)
                        }
                    }
                }

                url.startsWith(EXTERNAL_BROWSER) -> {
                    view.openHostInBrowser(url)
                }

                else -> {
                    // Unmatched schemes go to the listener as TYPE_UNKNOWN with the full URL. The
                    // WebView still does not load them.
                    view.urlLoadListener?.onUnknownUrl(TYPE_UNKNOWN, url)
                }
            }
        }
    }
}
