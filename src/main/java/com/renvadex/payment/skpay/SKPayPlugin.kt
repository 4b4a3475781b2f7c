/*
 * Connects a payment web page in a WebView to native Android features. The host calls setupPlugin
 * (or initPlugin) to bind an Activity and WebView. That call registers JsBridgeImpl under two
 * JavaScript names and builds the SMS, card OCR and auth handlers. Page JavaScript calls the
 * bridge on a background thread; each call is posted to the WebView's thread, checked against
 * DomainValidator using the current page's host, then passed to ResultListener, LocalRepository or
 * a handler. Replies go back through evaluateJavascript as javascript: URLs, whose namespace
 * follows syruppayMode, which is set by the last bridge URL seen in shouldOverrideUrl.
 */
package com.renvadex.payment.skpay

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.renvadex.payment.PaymentStringIds
import com.google.gson.Gson
import com.renvadex.payment.skpay.data.Common
import com.renvadex.payment.skpay.data.DomainValidator
import com.renvadex.payment.skpay.data.Module
import com.renvadex.payment.skpay.data.model.local.AuthData
import com.renvadex.payment.skpay.data.model.local.User
import com.renvadex.payment.skpay.data.model.local.UserInfo
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.handler.AuthHandler
import com.renvadex.payment.skpay.handler.CardOcrHandler
import com.renvadex.payment.skpay.handler.MetadataProvider
import com.renvadex.payment.skpay.handler.SmsOtpHandler
import com.renvadex.payment.skpay.manager.SecureKeypadManager
import com.renvadex.payment.skpay.setting.SkPaySettings
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.payment.skpay.utils.SkPayLog.logDebugIfEnabled
import com.renvadex.payment.skpay.utils.SkPayLog.logErrorWithThrowable
import com.renvadex.payment.skpay.utils.SkPayLog.logInfoIfEnabled
import com.renvadex.payment.skpay.utils.SkPayLog.logInfoTagged
import com.renvadex.payment.skpay.utils.SkPayLog.uploadLog
import com.renvadex.payment.skpay.webkit.JsBridge
import java.net.URISyntaxException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SKPayPlugin private constructor() {
    /**
     * Set only in setupPlugin; since it is lateinit, any member that touches it earlier throws,
     * including the JsBridgeImpl initializer.
     */
    internal lateinit var activity: Activity
    /**
     * Null until setupPlugin; while it is null, evaluateJavascript drops every script and the
     * bridge's host check returns false.
     */
    private var webView: WebView? = null
    private var resultListener: ResultListener? = null
    private var permissionChecker: PermissionChecker? = null
    private var jsBridge: JsBridgeImpl? = null
    /**
     * Raised by onPause and cleared by onResume; scheduleLineNumberCheck keeps waiting while it is
     * true.
     */
    private var paused = false
    private var keypadManager: SecureKeypadManager? = null
    private var localRepository: LocalRepository? = null
    /**
     * Chooses the JavaScript namespace for every callback: true targets SyrupPay.Native and
     * renames the bio-auth callbacks, false targets SKpayNative.Native. shouldOverrideUrl sets it
     * from the scheme of each bridge URL, and setupPlugin resets it to false.
     */
    private var syruppayMode = false
    private var smsReceiver: SmsOtpHandler? = null
    private var cardRecognizer: CardOcrHandler? = null
    private var authHandler: AuthHandler? = null

    /**
     * JavaScript 문자열 리터럴 이스케이프
     */
    private fun escapeJs(input: String): String =
        input.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * Calls a method with one single-quoted argument on the current native object. For example,
     * onLineNumber with it's becomes javascript:SKpayNative.Native.onLineNumber('it\'s'). escapeJs
     * doubles backslashes before escaping quotes, so the backslashes it adds for quotes are not
     * doubled again.
     */
    fun callWithStringArg(method: String, arg: String) {
        evaluateJavascript("javascript:${getNativeObjectName()}.$method('${escapeJs(arg)}')")
    }

    /**
     * SyrupPay plugin call methods
     */
    fun onPause() {
        paused = true
        // While the activity is paused, the card OCR handler is told it is awaiting permission;
        // onResume clears this again.
        cardRecognizer?.setAwaitingPermission(true)
        // The try/catch inside the script stops a page without this hook from raising a JavaScript
        // error.
        evaluateJavascript("javascript:try{ SKpayNative.Native.onPause() }catch(e){}")
    }

    fun onResume() {
        paused = false
        cardRecognizer?.setAwaitingPermission(false)
        evaluateJavascript("javascript:try{ SKpayNative.Native.onResume() }catch(e){}")
    }

    /**
     * Consumes the back press only in agent mode, where the page handles it. Otherwise it returns
     * false so the host activity handles it. createPlugin resets the shared AgentMode flag to
     * false.
     */
    fun onBackPressed(): Boolean {
        if (AgentMode.isAgentMode) {
            evaluateJavascript("javascript:try{ SKpayNative.Native.onBackPressed() }catch(e){}")
            return true
        }
        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        logDebugIfEnabled("_in_")
        // Returns true only when the card OCR handler claims the result, and false when
        // setupPlugin has not built that handler yet.
        return cardRecognizer?.onActivityResult(requestCode, resultCode, data) ?: false
    }

    fun stopSmsReceiver() {
        // Does nothing when setupPlugin has not created the SMS handler.
        smsReceiver?.stopSmsRetriever()
    }

    /**
     * Decides whether the SDK handles a navigation, returning true when it did. The allow-list
     * check uses the host of the page currently shown, not the target url, so a page outside
     * DomainValidator gets none of the handling below.
     */
    fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        val webUrl = webView.url ?: return false
        val hostName = Uri.parse(webUrl).host ?: return false
        logDebugIfEnabled("webUrl : $webUrl")
        logDebugIfEnabled("host : $hostName")
        if (!DomainValidator.isValidHost(hostName)) {
            return false
        }
        if (url.startsWith("skpay-sdk://") || url.startsWith("syruppay://")) {
            syruppayMode = url.startsWith("syruppay://")
            return jsBridge?.let { it.callMethod(url); true } ?: false
        }
        // App-launch URLs are tried before the secure keypad handler sees the URL.
        if (openIntentUrl(url)) {
            return true
        }
        if (Module.supportSKeypad()) {
            return keypadManager?.handleUrl(webView, url) ?: false
        }
        return false
    }

    fun openIntentUrl(url: String): Boolean {
        if (!url.startsWith("skpay-app://")) return false

        val intent: Intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return false
        }

        // The outer url is only a wrapper; what gets viewed is the data string carried inside the
        // parsed intent.
        val uri = Uri.parse(intent.dataString)
        if (!url.contains("://")) {
            return false
        }

        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            return true
        } catch (ex: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.renvadex.skpay")))
                return true
            } catch (ignored: ActivityNotFoundException) {
                return false
            }
        }
    }

    /**
     * object definition
     */

    enum class PluginMode {
        /**
         * applyMode maps DEVELOPMENT to SkPaySettings mode 1, PRODUCTION_READY to 3, PRODUCTION to
         * 2, and a null mode to 0.
         */
        DEVELOPMENT, PRODUCTION_READY, PRODUCTION
    }

    /**
     * Tag passed to ResultListener.onResult, telling the host which page action produced the
     * result.
     */
    enum class Operation {
        SIGNUP,
        SIGNIN,
        PAYMENT_AUTH,
        SUBSCRIPTION_AUTH,
        CANCEL,
        AUTHENTICATE_RESULT,
        SETTING_TITLE,
        BIO_AUTH,
        EXTERNAL_WEB_PAGE,
        UPDATE_APP,
        TM_WITHDRAWAL,
        TM_SETTING,
        MONEY_CHARGE,
        MONEY_DIRECT_DEBIT,
        MONEY_REFUND,
        MONEY_REFUND_WITHDRAWAL,
        POINT_REFUND,
        POINT_REFUND_WITHDRAWAL,
        SIGN_OUT,
        SIGNATURE,
    }

    /**
     * 애플리케이션과 SDK간 연동을 위한 인터페이스 정의
     */

    interface ResultListener {
        /**
         * Called on the WebView's thread from the bridge. On the result callbacks, code is 1 for
         * success and -1 for failure. Exit reports 0 with message Cancel, and AUTHENTICATE_RESULT
         * passes the page's own value. message carries the page's response text or an empty
         * string.
         */
        fun onResult(operation: Operation?, code: Int, message: String?)
    }

    interface PermissionChecker {
        /**
         * Consulted for READ_PHONE_STATE before the phone line number is read, and handed to the
         * card OCR handler. When no checker is set, the line number is read without asking.
         */
        fun hasPermission(permission: String?): Boolean
    }

    interface PluginCallback

    /**
     * 플러그인 설정 메소드
     */

    fun setupPlugin(mode: PluginMode?, activity: Activity, container: ViewGroup?, webView: WebView, callback: PluginCallback?) {
        logInfoIfEnabled("SUPPORT_11ST : true")
        logInfoIfEnabled("DEBUG_MODE : false")
        // activity must be assigned before the bridge is built, because the MetadataProvider
        // inside JsBridgeImpl reads plugin.activity in its initializer.
        this.activity = activity
        this.webView = webView
        // The bridge is built once per plugin. A later setupPlugin with another activity reuses
        // it, so its MetadataProvider keeps the first activity.
        if (jsBridge == null) {
            jsBridge = JsBridgeImpl(this)
        }
        syruppayMode = false
        if (Module.supportSKeypad()) {
            keypadManager = SecureKeypadManager.getOrCreate(activity)
        }
        applyMode(mode)
        DeviceUtil.generateUserAgent(activity, true) { }
        // The same bridge object is exposed under two global names, so pages using either name
        // reach the same methods and the same host check.
        jsBridge?.let { bridge ->
            webView.addJavascriptInterface(bridge, "AndroidSKPaySDK")
            webView.addJavascriptInterface(bridge, "AndroidIDCardOCR")
        }
        // Runs asynchronously on Common.scope; setupPlugin returns without waiting for it.
        Common.scope.launch {
            PrefetchFdsTask(activity).prefetch()
        }

        localRepository = LocalRepository.getInstance(activity)
        // Each handler reports back through this plugin. OTP digits go to onSmsAuthNumber, with
        // null sent as an empty string. Card text goes to onCardRecognize and ID-card results to
        // IDCardOCR.Native.onResult. Auth outcomes go as a code plus payload to whichever method
        // name the handler passes.
        smsReceiver = SmsOtpHandler(activity) { num: String? -> callWithStringArg("onSmsAuthNumber", num ?: "") }
        // Gets whatever checker was set before setup; setPermissionChecker forwards later changes.
        cardRecognizer = CardOcrHandler(activity, this.permissionChecker,
            { result: String -> callWithStringArg("onCardRecognize", result) },
            { detail: String -> callIdCardOcr("onResult", detail) })
        authHandler = AuthHandler(activity) { methodName: String, code: Int, payload: String? ->
            callNativeWithIntAndString(methodName, code, payload)
        }
    }

    /**
     * SK Pay SDK 설정 메소드
     * (SK Pay SDK 초기화)
     */
    fun initPlugin(mode: PluginMode?, activity: Activity, webView: WebView) {
        // Shorthand for setupPlugin with no container and no callback.
        setupPlugin(mode, activity, null, webView, null)
    }

    fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    /**
     * Permission Checker
     */
    fun setPermissionChecker(checker: PermissionChecker?) {
        // Stored for lineNumberIfPermitted and passed on to the card OCR handler if it already
        // exists; otherwise setupPlugin hands it over when it builds the handler.
        permissionChecker = checker
        cardRecognizer?.setPermissionChecker(checker)
    }

    /**
     * WebView JavaScript 인터페이스
     */

    class JsBridgeImpl(val plugin: SKPayPlugin) : JsBridge() {
        /**
         * Built when the bridge is constructed, using plugin.activity at that moment. Its results
         * reach the page through callWithStringArg, and it compares versions with isVersionNewer.
         */
        private val commandHandler: MetadataProvider = MetadataProvider(
            plugin.activity,
            { key: String, value: String -> plugin.callWithStringArg(key, value) },
            { v1: String, v2: String -> plugin.isVersionNewer(v1, v2) })

        /**
         * WebView.getUrl must run on the WebView's thread, while JavascriptInterface methods are
         * called on a background thread. That is why every bridge method calls this inside
         * webView.post. Returns false when no page is loaded, the URL has no host, or
         * DomainValidator rejects the host.
         */
        private fun isHostAllowed(): Boolean {
            val url = plugin.webView?.url ?: return false
            val host = Uri.parse(url).host ?: return false
            logDebugIfEnabled("webUrl : $url")
            logDebugIfEnabled("host : $host")
            return DomainValidator.isValidHost(host)
        }

        /**
         * Shared by both card-recognition entry points. The host check runs on the WebView thread,
         * and the recognizer is then started through runOnUiThread.
         */
        private fun startCardRecognize() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                plugin.activity.runOnUiThread { plugin.cardRecognizer?.startCardRecognize() }
            }
        }

        /**
         * Like every bridge method below, this is entered on a background thread. The work is
         * posted to the WebView and dropped if the current page's host is not allowed.
         */
        @JavascriptInterface
        override fun showMoneyRefund() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                plugin.resultListener?.onResult(Operation.MONEY_REFUND, 1, "")
            }
        }

        /**
         * Only logs after the host check; no listener is notified.
         */
        @JavascriptInterface
        override fun showPointRefund() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
            }
        }

        @JavascriptInterface
        override fun requestBioAuth(isReg: Boolean) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " isReg : $isReg")
            }
        }

        @JavascriptInterface
        override fun signOut() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                plugin.resultListener?.onResult(Operation.SIGN_OUT, 1, "")
            }
        }

        @JavascriptInterface
        override fun requestSignature() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                plugin.resultListener?.onResult(Operation.SIGNATURE, 1, "")
            }
        }

        /**
         * The title text is passed through unchanged as the listener's message.
         */
        @JavascriptInterface
        override fun onSettingTitle(settingTitle: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " title : $settingTitle")
                plugin.resultListener?.onResult(Operation.SETTING_TITLE, 1, settingTitle)
            }
        }

        @JavascriptInterface
        override fun showPointRefund(message: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " message : $message")
            }
        }

        @JavascriptInterface
        override fun showMoneyRefund(message: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " message : $message")
            }
        }

        @JavascriptInterface
        override fun prepareMetadata() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // Without a member number, the provider receives null instead of a UserInfo.
                commandHandler.prepareMetadata(null)
            }
        }

        @JavascriptInterface
        override fun prepareMetadata(memberNo: String?) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // Only memberNo is filled in; all other UserInfo fields keep their defaults.
                val userData = UserInfo()
                userData.memberNo = memberNo
                commandHandler.prepareMetadata(userData)
            }
        }

        @JavascriptInterface
        override fun saveUserInfo(json: String) {
            logInfoTagged("[JS-API]", "data : $json")
            // The JSON is parsed on the calling thread, before the post and before the host check.
            // A string Gson cannot parse throws from this call, and nothing is stored.
            val user = Gson().fromJson(json, User::class.java)
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                // Only non-empty fields overwrite stored values, so a partial object keeps earlier
                // ones. For example, {"name":"A"} updates the name alone. The page is then told
                // through onSavedUserInfo.
                if (!TextUtils.isEmpty(user.birthday)) {
                    LocalRepository.getInstance(plugin.activity).setUserBirthday(user.birthday)
                }
                if (!TextUtils.isEmpty(user.carriers)) {
                    LocalRepository.getInstance(plugin.activity).setUserCarriers(user.carriers)
                }
                if (!TextUtils.isEmpty(user.gender)) {
                    LocalRepository.getInstance(plugin.activity).setUserGender(user.gender)
                }
                if (!TextUtils.isEmpty(user.mdn)) {
                    LocalRepository.getInstance(plugin.activity).setUserMdn(user.mdn)
                }
                if (!TextUtils.isEmpty(user.name)) {
                    LocalRepository.getInstance(plugin.activity).setUserName(user.name)
                }
                plugin.callNativeMethod("onSavedUserInfo")
            }
        }

        @JavascriptInterface
        override fun onSignUpResult(isSuccess: Boolean, response: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " isSuccess : $isSuccess")
                logInfoTagged("JS-API", " response : $response")
                // Maps the page's boolean to 1 or -1 for the listener; the response text is passed
                // unchanged.
                plugin.resultListener?.onResult(Operation.SIGNUP, if (isSuccess) 1 else -1, response)
            }
        }

        @JavascriptInterface
        override fun onSignInResult(isSuccess: Boolean, response: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " isSuccess : $isSuccess")
                logInfoTagged("JS-API", " response : $response")
                plugin.resultListener?.onResult(Operation.SIGNIN, if (isSuccess) 1 else -1, response)
            }
        }

        @JavascriptInterface
        override fun onPaymentAuthResult(isSuccess: Boolean, response: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " isSuccess : $isSuccess")
                logInfoTagged("JS-API", " response : $response")
                plugin.resultListener?.onResult(Operation.PAYMENT_AUTH, if (isSuccess) 1 else -1, response)
            }
        }

        @JavascriptInterface
        override fun onSubscriptionAuthResult(isSuccess: Boolean, response: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                logInfoIfEnabled("isSuccess : $isSuccess")
                logInfoIfEnabled("response : $response")
                plugin.resultListener?.onResult(Operation.SUBSCRIPTION_AUTH, if (isSuccess) 1 else -1, response)
            }
        }

        @JavascriptInterface
        override fun onAuthenticateResult(code: Int, response: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " code : $code")
                logInfoTagged("JS-API", " response : $response")
                // The code comes straight from the page, unlike the boolean-based results above.
                plugin.resultListener?.onResult(Operation.AUTHENTICATE_RESULT, code, response)
            }
        }

        @JavascriptInterface
        override fun onExit() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // Exit is reported as CANCEL with code 0 and the fixed message Cancel.
                plugin.resultListener?.onResult(Operation.CANCEL, 0, "Cancel")
            }
        }

        @JavascriptInterface
        override fun showMoneyCharge() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
            }
        }

        @JavascriptInterface
        override fun showMoneyLink() {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
            }
        }

        @JavascriptInterface
        override fun showToast(value: String) {
            plugin.webView?.post {
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " message : $value")
                // The toast is shown through the activity's UI thread.
                plugin.activity.runOnUiThread { Toast.makeText(plugin.activity, value, Toast.LENGTH_SHORT).show() }
            }
        }

        @JavascriptInterface
        override fun showTmoneySetting() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
            }
        }

        @JavascriptInterface
        override fun showTmoneyWithdrawal() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
            }
        }

        @JavascriptInterface
        override fun showWebView(webPageInfo: String) {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " webPageInfo : $webPageInfo")
            }
        }

        @JavascriptInterface
        override fun updateApp(appStoreLink: String) {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " appStoreLink : $appStoreLink")
            }
        }

        @JavascriptInterface
        override fun unregisterDeviceAuth(authData: String) {
            // This and the three auth calls after it share a pattern. Each parses AuthData on the
            // calling thread and stores its authenticated context after the host check. It then
            // starts the handler, whose result goes to the page as a code and an escaped payload
            // under a method named after the call.
            val authenticationInfo = Gson().fromJson(authData, AuthData::class.java)
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                plugin.localRepository?.setAuthenticatedContext(authenticationInfo.authenticatedContext)
                logInfoTagged("JS-API", " authContext : $authData")
                plugin.authHandler?.changeBioAuth(authenticationInfo.cancelUserSettings,
                    object : AuthHandler.Callback {
                        override fun onResult(code: Int, payload: String?) {
                            plugin.callNativeWithIntAndString("onUnregisterDeviceAuth", code, payload)
                        }
                    }
                )
            }
        }

        @JavascriptInterface
        override fun registerDeviceAuth(authData: String) {
            val authenticationInfo = Gson().fromJson(authData, AuthData::class.java)
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                plugin.localRepository?.setAuthenticatedContext(authenticationInfo.authenticatedContext)
                logInfoTagged("JS-API", " authData : $authData")
                plugin.authHandler?.requestToken(authenticationInfo.subTitle,
                    object : AuthHandler.Callback {
                        override fun onResult(code: Int, payload: String?) {
                            plugin.callNativeWithIntAndString("onRegisterDeviceAuth", code, payload)
                        }
                    }
                )
            }
        }

        @JavascriptInterface
        override fun unregisterBioAuth(authData: String) {
            val authenticationInfo = Gson().fromJson(authData, AuthData::class.java)
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                plugin.localRepository?.setAuthenticatedContext(authenticationInfo.authenticatedContext)
                logInfoTagged("JS-API", " authData : $authData")

                plugin.authHandler?.requestCertificate(object : AuthHandler.Callback {
                    override fun onResult(code: Int, payload: String?) {
                        plugin.callNativeWithIntAndString("onUnregisterBioAuth", code, payload)
                    }
                })
            }
        }

        @JavascriptInterface
        override fun registerBioAuth(authData: String) {
            val authenticationInfo = Gson().fromJson(authData, AuthData::class.java)
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                plugin.localRepository?.setAuthenticatedContext(authenticationInfo.authenticatedContext)
                logInfoTagged("JS-API", " authData : $authData")
                // The result is reported as onRegisterBioAuth, which evaluateJavascript renames to
                // onBioAuth in SyrupPay mode; onUnregisterBioAuth is renamed the same way.
                plugin.authHandler?.verifyAndRun(authenticationInfo.subTitle,
                    object : AuthHandler.Callback {
                        override fun onResult(code: Int, payload: String?) {
                            plugin.callNativeWithIntAndString("onRegisterBioAuth", code, payload)
                        }
                    }
                )
            }
        }

        @JavascriptInterface
        override fun requestLineNumber() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // Sends an empty string when a PermissionChecker denies READ_PHONE_STATE.
                plugin.activity.runOnUiThread { plugin.callWithStringArg("onLineNumber", plugin.lineNumberIfPermitted) }
            }
        }

        @JavascriptInterface
        override fun requestAuth(authData: String) {
            // Validates before posting. The context and payment method id must be non-empty, and
            // the context must split into exactly three dot-separated parts: a.b.c gives three and
            // passes, a.b gives two and fails. Failures are logged and reported at once as
            // onRequestAuth with -1 and the raw input.
            try {
                val authenticationInfo = Gson().fromJson(authData, AuthData::class.java)
                if (TextUtils.isEmpty(authenticationInfo.authenticatedContext) || TextUtils.isEmpty(authenticationInfo.paymentMethodId)) {
                    uploadLog("requestAuth error, parameter : $authData")
                } else {
                    val parts = authenticationInfo.authenticatedContext!!.split(".")
                    if (parts.size != 3) {
                        uploadLog("requestAuth error, parameter : $authData")
                    } else {
                        // Valid input still passes the host check; if that fails, nothing is
                        // reported to the page. Otherwise AuthHandler's outcome comes back through
                        // the callback set in setupPlugin.
                        plugin.webView?.post{
                            if (!isHostAllowed()) return@post
                            plugin.localRepository?.setAuthenticatedContext(authenticationInfo.authenticatedContext)
                            logInfoTagged("JS-API", " authData : $authData")
                            // The third argument is the negation of allowDeviceAuth.
                            plugin.authHandler?.authenticate(authenticationInfo.paymentMethodId,
                                authenticationInfo.subTitle, !authenticationInfo.allowDeviceAuth,
                                authenticationInfo.isCheckedDeviceAuth,
                                authenticationInfo.isRegBioAuth)
                        }
                        // Returning here means the failure callback below runs only for invalid
                        // input.
                        return
                    }
                }
                plugin.callNativeWithIntAndString("onRequestAuth", -1, authData)
            } catch (e: Exception) {
                uploadLog("requestAuth error, exception : ${e.message}, parameter : $authData")
                plugin.callNativeWithIntAndString("onRequestAuth", -1, e.message)
            }
        }

        @JavascriptInterface
        override fun requestAppUpdateInfo() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                val context = plugin.activity
                var packageInfo: PackageInfo? = null
                try {
                    packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    logErrorWithThrowable(e.localizedMessage, e)
                }
                // Both fields carry the installed versionName, or 0 when package info cannot be
                // read. For example, {"version":"2.1","latestVersion":"2.1"}.
                val appInfo = JSONObject()
                try {
                    appInfo.put("version", packageInfo?.versionName ?: "0")
                    appInfo.put("latestVersion", packageInfo?.versionName ?: "0")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                plugin.callWithStringArg("onAppUpdateInfo", appInfo.toString())
            }
        }

        @JavascriptInterface
        override fun requestCardRecognize() {
            startCardRecognize()
        }

        @JavascriptInterface
        override fun requestCardRecognizeWhenPageOpen() {
            startCardRecognize()
        }

        @JavascriptInterface
        override fun requestSmsReceiver(isEnable: Boolean) {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", " isEnable : $isEnable")
                // true starts the SMS retriever and false stops it; both do nothing before
                // setupPlugin.
                if (isEnable) {
                    plugin.smsReceiver?.startSmsRetriever()
                } else {
                    plugin.smsReceiver?.stopSmsRetriever()
                }
            }
        }

        @JavascriptInterface
        override fun requestIDCardRecognize() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // ID-card recognition is started on the UI thread, and its result returns through
                // IDCardOCR.Native.onResult.
                plugin.activity.runOnUiThread { plugin.cardRecognizer?.startIdCardRecognize() }
            }
        }

        @JavascriptInterface
        override fun openBrowser(url: String) {
            // Checks the host of the target URL itself, not the current page. It starts the view
            // intent directly on the calling thread without posting to the WebView.
            if (DomainValidator.isValidHost(Uri.parse(url).host)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                plugin.activity.startActivity(intent)
            }
        }

        @JavascriptInterface
        override fun requestOSS() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                val res: Resources = plugin.activity.resources

                // Wraps the open-source notice string in an HTML block and adds the card OCR
                // notice when that module is supported.
                var oss: String = "<div class='cmm-box read-txt' id='detail'>" + res.getString(PaymentStringIds.syruppay_oss).replace("'", "'")

                if (Module.supportCardOCR()) {
                    oss += "<br><br>" + res.getString(PaymentStringIds.cardrecognized_oss)
                }
                oss += "</div>"

                // Base64 without padding or line breaks keeps the HTML as one token inside the
                // double-quoted argument, so its quotes and newlines cannot end the script. The
                // target is written as SKpayNative.Native, and evaluateJavascript rewrites it in
                // SyrupPay mode like any other script.
                val encodeOSS = Base64.encodeToString(oss.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP)
                plugin.evaluateJavascript("javascript:SKpayNative.Native.onOSS(\"$encodeOSS\")")
            }
        }

        @JavascriptInterface
        override fun requestFdsMetadata() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // Fetching runs on Common.scope, so the posted block returns without waiting.
                Common.scope.launch { FdsMetadataFetcher(this@JsBridgeImpl).fetch() }
            }
        }

        @JavascriptInterface
        override fun requestUserAgent() {
            plugin.webView?.post{
                if (!isHostAllowed()) return@post
                logInfoTagged("JS-API", "")
                // A null user agent is sent to onUserAgent as an empty string.
                DeviceUtil.generateUserAgent(plugin.activity, false) { userAgent ->
                    plugin.callWithStringArg("onUserAgent", userAgent ?: "")
                }
            }
        }
    }

    /**
     * True when v2 is newer than v1. Each dot-separated part is padded to two digits and the parts
     * are joined into one number: 1.9.6 becomes 010906 = 10906 and 1.10.0 becomes 011000 = 11000,
     * so isVersionNewer("1.9.6", "1.10.0") is true. Every part must be a decimal integer, and a
     * joined value too large for Int counts as 0.
     */
    fun isVersionNewer(v1: String, v2: String): Boolean {
        val partsV1 = v1.split(".")
        val partsV2 = v2.split(".")
        val normalizedV1 = partsV1.joinToString(separator = "") { String.format("%02d", it.toInt()) }.toIntOrNull() ?: 0
        val normalizedV2 = partsV2.joinToString(separator = "") { String.format("%02d", it.toInt()) }.toIntOrNull() ?: 0
        return normalizedV2 > normalizedV1
    }

    /**
     * Process-wide flag shared by all instances. createPlugin clears it, and it decides both
     * onBackPressed and the mode field in buildUserAgent.
     */
    object AgentMode { // 에이전트 모드 여부
        var isAgentMode: Boolean = false
    }

    /**
     * Sends every script as a javascript: URL through loadUrl on the UI thread, and drops it when
     * no WebView is bound. In SyrupPay mode the namespace and both bio-auth callback names are
     * rewritten; for example, SKpayNative.Native.onUnregisterBioAuth(0,'') becomes
     * SyrupPay.Native.onBioAuth(0,'').
     */
    private fun evaluateJavascript(javascript: String) {
        var javascript = javascript
        val view = webView ?: return
        if (syruppayMode) {
            javascript = javascript.replace("SKpayNative.Native", "SyrupPay.Native")
                .replace("onRegisterBioAuth", "onBioAuth")
                .replace("onUnregisterBioAuth", "onBioAuth")
        }
        logInfoIfEnabled(javascript)
        // The UI-thread lambda captures this fixed copy rather than the reassigned var.
        val script = javascript
        activity.runOnUiThread {
            view.loadUrl(script)
        }
    }

    private fun applyMode(mode: PluginMode?) {
        if (mode == null) {
            SkPaySettings.setMode(0)
            return
        }

        when (mode) {
            PluginMode.DEVELOPMENT -> SkPaySettings.setMode(1)
            PluginMode.PRODUCTION -> SkPaySettings.setMode(2)
            PluginMode.PRODUCTION_READY -> SkPaySettings.setMode(3)
        }
    }

    /**
     * Passes code as a bare number and the escaped arg in single quotes; a null arg becomes an
     * empty string. For example, onRequestAuth with -1 and null gives
     * SKpayNative.Native.onRequestAuth(-1,'').
     */
    private fun callNativeWithIntAndString(method: String, code: Int, arg: String?) {
        val safeArg = arg?.let(::escapeJs) ?: ""
        evaluateJavascript("javascript:${getNativeObjectName()}.$method($code,'$safeArg')")
    }

    private fun callIdCardOcr(method: String, arg: String) {
        // Always targets IDCardOCR.Native, whatever syruppayMode is.
        evaluateJavascript("javascript:IDCardOCR.Native.$method('${escapeJs(arg)}')")
    }

    private fun callNativeMethod(method: String) {
        evaluateJavascript("javascript:${getNativeObjectName()}.$method()")
    }

    // 일시정지 상태가 풀릴 때까지 500ms 간격으로 재시도
    private fun scheduleLineNumberCheck() {
        val handler = Handler(activity.mainLooper)
        val delay: Long = 500
        // Each check runs on the main looper. While paused, it schedules a new check 500 ms later
        // instead of reading, so the number is sent once, on the first check after resume.
        handler.postDelayed({
            if (paused) {
                scheduleLineNumberCheck()
                return@postDelayed
            }
            val lineNumber: String = DeviceUtil.getLineNumber(activity)
            callWithStringArg("onLineNumber", lineNumber)
        }, delay)
    }

    private val lineNumberIfPermitted: String
        get() {
            // Without a checker the number is read directly; a checker that denies
            // READ_PHONE_STATE yields an empty string.
            if (permissionChecker != null && !permissionChecker!!.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                return ""
            }
            return DeviceUtil.getLineNumber(activity)
        }

    private fun getNativeObjectName(): String = if (syruppayMode) "SyrupPay.Native" else "SKpayNative.Native"

    companion object {
        /**
         * Written by buildUserAgent through setUserAgent; holds the last string built.
         */
        private var userAgent: String? = null

        /**
         * Creates a new plugin on every call rather than returning a cached one, and clears
         * AgentMode each time.
         */
        @JvmStatic
        fun getInstance(): SKPayPlugin = createPlugin()

        fun createPlugin(): SKPayPlugin {
            AgentMode.isAgentMode = false
            return SKPayPlugin()
        }

        /**
         * Fills the template's placeholders, and replace fills both SDK_VERSION slots. With
         * Android 13, plugin mode, package com.example.app and versionName 2.1, the result is
         * SKpay/1.9.6 11pay/1.9.6 (Android 13; plugin-mode) com.example.app/2.1. Missing package
         * info puts 0 in the last field. A null context returns null and leaves the stored value
         * unchanged.
         */
        fun buildUserAgent(context: Context?): String? {
            if (context == null) return null
            var packageInfo: PackageInfo? = null
            try {
                val packageManager = context.packageManager
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            }
            val androidRelease = Build.VERSION.RELEASE
            var uaTemplate = "SKpay/{SDK_VERSION} 11pay/{SDK_VERSION} (Android {RELEASE}; {MODE}) {CALLER_PACKAGE_NAME}/{CALLER_VERSIONCODE}"
            uaTemplate = uaTemplate.replace("{RELEASE}", androidRelease)
            uaTemplate = uaTemplate.replace("{MODE}", if (AgentMode.isAgentMode) "agent-mode" else "plugin-mode")
            uaTemplate = uaTemplate.replace("{CALLER_PACKAGE_NAME}", if (context.packageName != null) context.packageName else "None")
            uaTemplate = uaTemplate.replace("{CALLER_VERSIONCODE}", packageInfo?.versionName ?: "0")
            uaTemplate = uaTemplate.replace("{SDK_VERSION}", "1.9.6")

            SkPayLog.logInfoIfEnabled("userAgent : $uaTemplate")
            setUserAgent(uaTemplate)

            return uaTemplate
        }

        private fun setUserAgent(userAgent: String?) {
            SKPayPlugin.userAgent = userAgent
        }
    }
}
