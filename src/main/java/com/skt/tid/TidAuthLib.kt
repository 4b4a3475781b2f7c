/*
 * Drives an OIDC-style sign-in client: a companion-held singleton keeps the context, client ID,
 * device info and log callbacks, and each public entry point (join, login, token info, resource
 * calls, user info, logout) checks its inputs and then starts an IO coroutine whose uncaught
 * failures go to a RequestContext handler. Browser flows follow a fixed order: recreate the
 * CustomTabLauncher, warm up a Custom Tabs session in the background, register the result
 * callback, then load the authorize URL in a Custom Tab or fall back to TidAuthWebViewActivity.
 * Redirect results reach LoginResultHandler, which exchanges the authorization code with the PKCE
 * verifier, and sendResult delivers tokens on the main thread. mIsCompleted lets only one flow run
 * at a time: checkPreCondition claims it and finishJob releases it, so a flow that never reaches
 * finishJob makes later calls fail with ERROR_PREVIOUS. initSDK must run first, or reinitializeSDK
 * rebuilds the state from saved preferences.
 */
package com.skt.tid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.browser.customtabs.CustomTabsIntent
import com.skt.tid.common.CommonConfig
import com.skt.tid.constants.AuthorizeConstants
import com.skt.tid.constants.LoginType
import com.skt.tid.exception.TidCarrierException
import com.skt.tid.exception.TidDetailException
import com.skt.tid.exception.TidLogException
import com.skt.tid.exception.TidUserInfoException
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.NetworkHelper
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TidUserInfo
import com.skt.tid.network.response.authInfo
import com.skt.tid.network.response.tokenInfo
import com.skt.tid.utils.ContentProviderUtil
import com.skt.tid.utils.Debug
import com.skt.tid.utils.DeviceInfo
import com.skt.tid.utils.DeviceInfoGenerator
import com.skt.tid.utils.PKCEHelper
import com.skt.tid.utils.PreferenceUtil
import com.skt.tid.utils.Utils
import com.skt.tid.utils.extension.decodeBase64
import com.skt.tid.utils.extension.redirectUrl
import com.skt.tid.view.AuthFailResult
import com.skt.tid.view.AuthInfoResult
import com.skt.tid.view.AuthLoginResult
import com.skt.tid.view.AuthLogoutResult
import com.skt.tid.view.IEventLogResult
import com.skt.tid.view.ILoginResult
import com.skt.tid.view.ITidLoginProcessResult
import com.skt.tid.view.ResourceResult
import com.skt.tid.view.TidLoginConfirmActivity
import com.skt.tid.view.TokenInfoResult
import com.skt.tid.view.UserInfoResult
import com.skt.tid.view.WebResult
import com.skt.tid.view.customtab.CustomTabLauncher
import com.skt.tid.view.customtab.TidCustomTabActivity
import com.skt.tid.view.vo.WebProcessResult
import com.skt.tid.view.webview.TidAuthWebViewActivity
import com.skt.tid.view.webview.WebViewJsBridge
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import android.app.Application
import com.google.gson.JsonSyntaxException
import com.skt.tid.exception.TidDecryptException
import com.skt.tid.exception.TidEmptyResultException
import com.skt.tid.exception.TidEncryptException
import com.skt.tid.exception.TidInvalidLoginUrlException
import com.skt.tid.exception.TidInvalidResultException
import com.skt.tid.exception.TidLoadCustomTabException
import com.skt.tid.exception.TidParamException
import com.skt.tid.model.TokenStore
import com.skt.tid.network.response.TidTokenInfo
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.network.response.isInvalidAccessToken
import com.skt.tid.utils.clearBlockstore
import com.skt.tid.utils.extension.urlEncode
import java.io.IOException
import com.skt.tid.exception.TidMessageException
import com.skt.tid.utils.getBlockstore
import com.skt.tid.utils.extension.buildCallbackUri
import com.skt.tid.utils.extension.hasValue

/**
 * 인증 라이브러리의 메인 클래스.
 *
 * 로그인, 가입, 토큰 조회/갱신, 사용자 정보 조회, 리소스 API 호출 및 로그아웃 기능을 제공한다.
 * 사용 전에 [initSDK] 로 client ID 를 설정해야 한다.
 */
class TidAuthLib private constructor() {

    /**
     * 인증 요청에 사용되는 client ID. [initSDK] 에서 설정된다.
     */
    private lateinit var _clientId: String

    companion object {
        /**
         * Matched case-insensitively against the text of a web result by isInvalidTokenError to
         * detect a rejected access token.
         */
        private const val IS_INVALID_ACCESS_TOKEN = "error=4014"
        /**
         * initSDK tests only whether this key is present in the options map, not the value stored
         * under it.
         */
        private const val IS_PROVIDER = "is_provider"
        /**
         * Bounds in milliseconds applied by setRequestTimeout, so the timeout always stays between
         * 3 and 10 seconds.
         */
        private const val MAX_TIMEOUT = 10000
        private const val MIN_TIMEOUT = 3000
        /**
         * Content URI handed to ContentProviderUtil.getLoginState by isSuperAppLoggedIn.
         */
        private const val QUERY_SUPER_APP_LOGIN_STATUS = "content://com.sktelecom.tid.oidc"
        /**
         * Key added to the user info map by sendResult when an account was restored from
         * Blockstore.
         */
        private const val RESTORE_TYPE = "RESTORE_TYPE"
        private const val RESTORE_TYPE_BLOCKSTORE = "Blockstore"
        /**
         * Fallback WebView provider package, used before Android O or when the platform reports no
         * current provider.
         */
        private const val SYSTEM_WEBVIEW_PACKAGE_NAME = "com.google.android.webview"
        const val TAG_REDIRECT_URI = "redirect_uri"
        /**
         * Option keys that let initSDK replace the reported model name and OS version.
         */
        private const val TEST_MODEL_NAME = "test_model_name"
        private const val TEST_OS_VERSION = "test_os_version"

        /**
         * Shared by every instance through getContext; getInstance stores the application context
         * here, while initSDK stores the context exactly as it was passed in.
         */
        @SuppressLint("StaticFieldLeak")
        private var _mContext: Context? = null

        /**
         * Set only by initSDK; getInstance and the instance getter return a new, unconfigured
         * object while this is null, without storing it.
         */
        @SuppressLint("StaticFieldLeak")
        private var _tidAuthLib: TidAuthLib? = null

        /**
         * When true, AutoLogin falls back to Blockstore if no local token exists, and
         * isAppToAppLoginPossible returns false.
         */
        @JvmField
        var isProvider = false

        /**
         * Starts with the device value; only initSDK can replace it, through the TEST_OS_VERSION
         * option.
         */
        var osVersion: String = Build.VERSION.RELEASE
            private set

        var modelName: String = Build.MODEL
            private set

        /**
         * Lets nested classes such as CustomTabErrorHandler, which hold no reference to the
         * library, reach the current singleton.
         */
        private val instance: TidAuthLib
            get() = _tidAuthLib ?: TidAuthLib()

        /**
         * TidAuthLib 인스턴스를 반환한다. 전달된 context 의 applicationContext 를 저장한다.
         *
         * @see initSDK - 인스턴스 사용 전에 호출해야 한다.
         */
        @JvmStatic
        @Keep
        fun getInstance(context: Context): TidAuthLib {
            // Keeping applicationContext rather than the caller's context stops an Activity from
            // being held by this static field.
            _mContext = context.applicationContext
            return _tidAuthLib ?: TidAuthLib()
        }

        @JvmStatic
        @Keep
        fun getVersion(): String {
            return "2.7.0"
        }

        @JvmStatic
        @Keep
        fun getVersionCode(): String {
            return "39"
        }

        /**
         * 초기화
         * @param context applicationContext
         * @param clientId client ID
         * @param eventLogResult 이벤트 로그 인터페이스
         * @param options 테스트용 OS 버전/모델명, provider 여부 옵션
         */
        @JvmStatic
        @Keep
        fun initSDK(context: Context, clientId: String?, eventLogResult: IEventLogResult?, options: Map<String, Any>?) {
            // A new instance is published at the end, so pending callbacks, the job flag and the
            // launcher of any earlier instance are not carried over.
            val lib = TidAuthLib()
            // Unlike getInstance, the context is stored as passed, so an Activity passed here
            // stays referenced until the next call.
            _mContext = context
            options?.get(TEST_OS_VERSION)?.let {
                osVersion = it.toString()
            }
            options?.get(TEST_MODEL_NAME)?.let {
                modelName = it.toString()
            }
            // Presence alone enables provider mode, even for a false value, and nothing in initSDK
            // ever turns it back off.
            if (options?.get(IS_PROVIDER) != null) {
                isProvider = true
            }
            // Saving the client ID lets reinitializeSDK restore the library later; the assignment
            // happens even when clientId is null.
            PreferenceUtil.newInstance(context).clientId = clientId
            // The device info must be generated before the next line reads it.
            DeviceInfoGenerator.generate(context)
            lib.setDeviceInfo(DeviceInfoGenerator.getDeviceInfo())
            // With a null clientId, _clientId stays uninitialised, so checkPreCondition and
            // launchForResource fall back to reinitializeSDK.
            if (clientId != null) {
                lib._clientId = clientId
            }
            lib._eventLogInterfaceResult = eventLogResult
            CommonConfig(context, null).initialize()
            // The singleton is published only after the client ID, device info and event log
            // callback are set on it.
            _tidAuthLib = lib
            Debug.d("TID_AUTH_VERSION_CODE:39, TID_AUTH_VERSION_NAME:2.7.0")
        }

        @JvmStatic
        @Keep
        fun initSDK(context: Context, clientId: String?, eventLogResult: IEventLogResult?) {
            initSDK(context, clientId, eventLogResult, null)
        }

        @JvmStatic
        @Keep
        fun initSDK(context: Context, clientId: String?) {
            initSDK(context, clientId, null, null)
        }
    }

    /**
     * Interface callback for Event Log data result
     *
     * @see IEventLogResult
     */
    private var _eventLogInterfaceResult: IEventLogResult? = null

    /**
     * Interface callback for ClickLog
     *
     * @see IEventLogResult
     */
    private var _clickLogInterfaceResult: IEventLogResult? = null

    /**
     * One pending result callback per presentation mode: the Custom Tab login, the web view opened
     * for service pages, and the externally set web view flow; checkPreCondition clears all three.
     */
    private var _customTabInterfaceResult: ITidLoginProcessResult? = null
    private var _presentWebInterfaceResult: ITidLoginProcessResult? = null
    private var _webViewInterfaceResult: ITidLoginProcessResult? = null

    /**
     * Replaced at the start of every browser flow by recreateAuthorizationService and disconnected
     * by finishJob.
     */
    private var mAuthorizationService: CustomTabLauncher? = null
    /**
     * Written by the IO warm-up coroutine and read in loadTidCustomTab, so an atomic reference is
     * used; null means no prepared Custom Tabs intent.
     */
    private val mAuthIntent = AtomicReference<CustomTabsIntent?>()

    /**
     * True while no flow runs; isPreviousJobNotCompleted sets it to false, and result callbacks,
     * finishJob and web view launch failures set it back to true.
     */
    private var mIsCompleted: Boolean = true

    private var deviceInfo: DeviceInfo? = null

    /**
     * Non-null only while sendResult calls an AuthInfoResult, so userInfo called from inside that
     * callback can answer from the id token claims without a network request.
     */
    private var mCachedIdToken: String? = null

    /**
     * Produces the error callback that loadTidCustomTab passes into the Custom Tab intent;
     * loadTidCustomTab awaits it before launching.
     */
    private var warmUpBrowserTask: Deferred<TidCustomTabActivity.ErrorCallback>? = null

    /**
     * Reading this before any client ID was set throws, because the backing field is lateinit.
     */
    val clientId: String
        get() = _clientId

    internal fun getDeviceId() = deviceInfo?.deviceID
    internal fun getDeviceInfo() = deviceInfo

    /**
     * 저장된 context 를 반환한다. 초기화되지 않았으면 callback 으로 실패를 전달한다.
     * @param callback 콜백 인터페이스
     */
    private fun getContext(callback: AuthFailResult? = null): Context? {
        // ERROR_NOT_INITIALIZED is reported only when a callback is given; callers without one
        // just receive null and stop.
        if (_mContext == null && callback != null) {
            callback.onFailure(ErrorResponse.Code.ERROR_NOT_INITIALIZED.errorResponse)
        }
        return _mContext
    }

    /**
     * 로그인 처리에 필요한 데이터 설정하지 않고 web view 만 로드하는 함수
     * @param context 컨텍스트 정보
     */
    internal fun loadWebView(context: Context, path: String, callback: ILoginResult) {
        // Any exception thrown in loadTokenWebView reaches this handler, which logs it and sends
        // an internal error to callback.
        val tidExceptionHandler = RequestContext(context, callback)
        CoroutineScope(Dispatchers.IO).launch(tidExceptionHandler.handler) {
            loadTokenWebView(context, this@TidAuthLib, callback, path)
        }
    }

    /**
     * Runs launchAuthRequest on IO; isRestore is passed as the flag that makes a failed
     * Blockstore-restored login send a failure log and clear invalid Blockstore data.
     */
    private fun launchForAutoLogin(
        isRestore: Boolean,
        result: AuthFailResult,
        callback: RequestContext,
        skipRefreshNonce: Boolean,
        refreshIfExpired: (suspend (Boolean) -> AuthResult)
    ) {
        CoroutineScope(Dispatchers.IO).launch(callback.handler) {
            launchAuthRequest(result, skipRefreshNonce, isRestore, refreshIfExpired)
        }
    }

    /**
     * Returns true only when the WebView provider package exists, is enabled and is a system app;
     * any lookup failure, such as an unknown package, returns false.
     */
    private fun checkSystemWebViewEnabled(context: Context): Boolean {
        try {
            // Before Android O the platform cannot report the active provider, so the fixed
            // package name is checked instead.
            val webViewPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage()?.packageName ?: SYSTEM_WEBVIEW_PACKAGE_NAME else SYSTEM_WEBVIEW_PACKAGE_NAME
            val applicationInfo = context.packageManager.getPackageInfo(webViewPackage, 0).applicationInfo!!
            if (applicationInfo.enabled && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Tid 서비스 가입을 시작한다.
     * @param extraParams 추가 파라미터, 없을 시 null
     * @param callback 콜백
     * @see AuthInfoResult
     */
    fun join(extraParams: Map<String, String>? = null, callback: AuthInfoResult) {
        // A null context means getContext already sent ERROR_NOT_INITIALIZED to the callback.
        val context = getContext(callback) ?: return
        // On false the callback has already received ERROR_PREVIOUS or NO_CLIENT_ID; on true this
        // call owns the job slot.
        if (!checkPreCondition(context, callback)) return

        launchForJoin(
            context,
            generateLoginRequestData(context),
            extraParams,
            callback,
            RequestContext(context, callback)
        )
    }

    private fun launchForJoin(
        context: Context,
        loginRequestData: LoginRequestData,
        extraParams: Map<String, String>? = null,
        callback: AuthFailResult,
        exceptionHandler: RequestContext,
        runningContext: CoroutineContext = Dispatchers.Main
    ) {
        // The launcher must exist before warmUpBrowser reads its tab manager, and the result
        // callback must be set before the browser can return.
        recreateAuthorizationService(context)

        // Warm-up starts only when a Custom Tabs capable browser package is found; without it
        // loadTidCustomTab sees no intent and uses the web view.
        mAuthorizationService?.let {
            it.getBrowserPackage()?.let {
                warmUpBrowser(AuthRepository.apiUrl)
            }
        }
        // A join result is stored as an ID/password login state when it succeeds.
        setCustomTabCallback(
            LoginType.ID_PWD_LOGIN,
            LoginResultHandler(context, loginRequestData, callback)
        )

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
            launchJoin(context, loginRequestData, extraParams, exceptionHandler.callback)
        }
    }

    /**
     * 로그인 처리를 시작한다.
     * 결과는 주어진 콜백을 통해 전달된다.
     * @param extraParams 추가 파라미터, 없을 시 null
     * @param callback 로그인 결과를 수신할 콜백 인터페이스
     *
     * @see AuthInfoResult - 로그인 결과 콜백 인터페이스
     * @see accessTokenInfo - 토큰 정보 조회 메서드
     */
    fun login(extraParams: Map<String, String>? = null, callback: AuthInfoResult) {
        val context = getContext(callback) ?: return
        if (!checkPreCondition(context, callback)) return
        // The result picks WEBVIEW display for an app-to-app attempt and NATIVEVIEW for the normal
        // login.
        login(extraParams, isAppToAppLoginPossible(context), callback)
    }

    private fun isAppToAppLoginPossible(context: Context): Boolean {
        // The local flag is false, so this returns false at the first check and the provider and
        // super-app checks after it are not reached.
        val isAppToAppLoginEnabled: Boolean? = false
        if (isAppToAppLoginEnabled == false) {
            return false
        }
        if (isProvider) {
            return false
        }
        if (!isSuperAppLoggedIn(context)) {
            return false
        }
        return true
    }

    /**
     * Any login type other than LOGOUT reported by the content provider counts as logged in.
     */
    private fun isSuperAppLoggedIn(context: Context) =
        ContentProviderUtil.getLoginState(context, null, QUERY_SUPER_APP_LOGIN_STATUS).loginType != LoginType.LOGOUT.type

    /**
     * Every flow gets a new PKCE code verifier, with the redirect URI derived from the app
     * context.
     */
    internal fun generateLoginRequestData(context: Context): LoginRequestData = LoginRequestData(context.redirectUrl()).apply {
        codeVerifier = PKCEHelper.getCodeVerifier()
    }

    /**
     * Also called from the Custom Tab callback after a cancelled app-to-app attempt; it does not
     * run checkPreCondition, so it works without claiming the job slot again.
     */
    private fun login(
        extraParams: Map<String, String>? = null,
        isAppToAppLoginPossible: Boolean,
        callback: AuthInfoResult
    ) {
        val context = getContext(callback) ?: return
        val loginRequestData = generateLoginRequestData(context)

        val tidExceptionHandler = RequestContext(context, callback)

        launchForLogin(
            context,
            loginRequestData,
            extraParams,
            if (isAppToAppLoginPossible) AuthorizeConstants.DISPLAY.WEBVIEW else AuthorizeConstants.DISPLAY.NATIVEVIEW,
            callback,
            tidExceptionHandler,
            null,
            isAppToAppLoginPossible
        )
    }

    /**
     * 계정의 인증 토큰 정보를 요청한다.
     *
     * @param lastLoginId 마지막 로그인 ID, 없으면 null
     * @param callback 인증 토큰 정보를 수신할 콜백 인터페이스
     *
     * @see TokenInfoResult
     */
    fun accessTokenInfo(lastLoginId: String?, callback: TokenInfoResult) {
        val context = getContext(callback) ?: return
        if (!checkPreCondition(context, callback)) return
        // requestUserInfo=true arrives in AutoLogin as forceRestore, which TokenLogin and
        // RestoreLogin pass to refreshIfExpired as force.
        refreshToken(context, callback, lastLoginId, requestUserInfo = true)
    }

    /**
     * 액세스 토큰 정보를 요청한다.
     *
     * @param callback 토큰 정보 결과를 수신할 콜백 인터페이스
     * @see TokenInfoResult
     */
    fun accessTokenInfo(callback: TokenInfoResult) {
        accessTokenInfo(null, callback)
    }

    /**
     * Arguments map by position into AutoLogin: tokenExpiryCheckNeeded becomes skipRefreshNonce,
     * requestUserInfo becomes forceRestore and lastLoginId becomes the token code used for
     * migration. No job slot is claimed here, so restoreTokenWithCheckAgg can call it directly.
     */
    private fun refreshToken(
        context: Context,
        callback: TokenInfoResult,
        lastLoginId: String? = null,
        requestUserInfo: Boolean = false,
        tokenExpiryCheckNeeded: Boolean = true
    ) {
        val requestContext = RequestContext(context, callback)
        CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
            AutoLogin(
                context, this@TidAuthLib, callback, requestContext, tokenExpiryCheckNeeded, requestUserInfo, lastLoginId
            )()
        }
    }

    /**
     * Identity Provider link url 로 로그인 확인 화면을 오픈한다.
     * @param url provider link url
     * @param userAccessToken user access token
     */
    fun processProviderLink(url: String, userAccessToken: String?) {
        // Nothing happens when the library holds no context, because no callback is passed to
        // getContext.
        val context = getContext() ?: return
        val intent = Intent(context, TidLoginConfirmActivity::class.java)
        intent.putExtra("requestUrl", url)
        intent.putExtra("access_token", userAccessToken)
        // NEW_TASK is needed because the stored context may be the application context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 전달받은 인코딩된 URL 을 디코딩하여 GET 리소스 요청을 수행한다.
     *
     * @param requestUrl 요청 URL
     * @param callback 결과를 전달받을 콜백 인터페이스
     * @see requestGet
     * @see ResourceResult
     */
    internal fun appToAppLogin(requestUrl: String, callback: ResourceResult) {

        val uri = Uri.parse(requestUrl.decodeBase64())

        val path = uri.path ?: ""
        val queryParams = uri.queryParameterNames.associateWith { key -> uri.getQueryParameter(key) ?: "" }
        requestGet(path, queryParams, callback)
    }

    /**
     * 쿼리 매개변수를 포함하여 인증된 GET 요청을 수행한다.
     * 결과는 주어진 콜백을 통해 전달된다.
     *
     * @param path          엔드포인트 경로
     * @param queries       엔드포인트에 포함할 쿼리 매개변수
     * @param callback      결과를 수신할 콜백 인터페이스
     *
     * @see ResourceResult
     */
    fun requestGet(path: String, queries: Map<String, String>? = null, callback: ResourceResult) {
        // Resource calls skip checkPreCondition, so they neither claim nor wait for the job slot
        // of a running login flow.
        val context = getContext(callback) ?: return
        launchForResource(context, callback, appendQueryString(path, queries), "GET", null)
    }

    /**
     * POST 데이터를 전송하여 인증된 POST 요청을 수행한다.
     * 결과는 주어진 콜백을 통해 전달된다.
     *
     * @param path          엔드포인트 경로
     * @param queries       쿼리 파라미터, 필요로 하지 않는 경우에는 null
     * @param jsonBody      전송할 JSON 형태의 POST 데이터
     * @param callback      POST 요청 결과를 수신할 콜백 인터페이스
     * @param serverUrl     요청할 서버 주소
     *
     * @see ResourceResult
     */
    fun requestPost(
        path: String,
        queries: Map<String, String>? = null,
        jsonBody: String?,
        callback: ResourceResult,
        serverUrl: String = AuthRepository.apiUrl
    ) {
        val context = getContext(callback) ?: return
        launchForResource(context, callback, appendQueryString(path, queries), "POST", jsonBody, serverUrl)
    }

    /**
     * JSON 데이터를 전송하여 인증된 PUT 요청을 수행한다.
     * 결과는 주어진 콜백을 통해 전달된다.
     *
     * @param path          엔드포인트 경로
     * @param queries       쿼리 파라미터, 필요로 하지 않는 경우에는 null
     * @param jsonBody      업데이트할 JSON 형태의 데이터
     * @param callback      PUT 요청 결과를 수신할 콜백 인터페이스
     *
     * @see ResourceResult
     */
    fun requestPut(path: String, queries: Map<String, String>? = null, jsonBody: String?, callback: ResourceResult) {
        val context = getContext(callback) ?: return
        launchForResource(context, callback, appendQueryString(path, queries), "PUT", jsonBody)
    }

    /**
     * 리소스를 삭제하기 위해 인증된 DELETE 요청을 수행한다.
     * 결과는 주어진 콜백을 통해 전달된다.
     *
     * @param path          엔드포인트 경로
     * @param queries       쿼리 파라미터, 필요로 하지 않는 경우에는 null
     * @param callback      DELETE 요청 결과를 수신할 콜백 인터페이스
     *
     * @see ResourceResult
     */
    fun requestDelete(path: String, queries: Map<String, String>? = null, callback: ResourceResult) {
        val context = getContext(callback) ?: return
        launchForResource(context, callback, appendQueryString(path, queries), "DELETE", null)
    }

    /**
     * A null or empty map returns the path unchanged; only values are URL-encoded. For example
     * "/a" with {q="a b", n="1"} becomes "/a?q=a+b&n=1".
     */
    private fun appendQueryString(path: String, queries: Map<String, String>?, requiresUtf8Encoding: Boolean = true): String = if (!queries.isNullOrEmpty())
        "$path?${queries.entries.joinToString("&") { (key, value) ->
            if (requiresUtf8Encoding) "$key=${URLEncoder.encode(value, "UTF-8")}" else "$key=$value"
        }}" else path

    private fun launchForResource(
        context: Context,
        callback: AuthFailResult,
        uri: String,
        method: String,
        jsonBody: String?,
        serverUrl: String = AuthRepository.apiUrl,
        isTokenRequired: Boolean = false
    ) {
        // The same client-ID recovery as checkPreCondition, but without touching the job slot or
        // the pending callbacks.
        if (!::_clientId.isInitialized && !reinitializeSDK(context)) {
            callback.onFailure(ErrorResponse.Code.NO_CLIENT_ID.errorResponse)
            return
        }
        val exceptionHandler = RequestContext(context, callback)

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
            // The token is read fresh for each request and may be null; requestResource receives
            // it as is.
            val tokenInfo = TokenStore(context).loadToken()
            // finishJob=false keeps the launcher and job flag of any login flow running at the
            // same time.
            sendResult(AuthRepository().requestResource(context, _clientId, uri, tokenInfo, method, jsonBody, exceptionHandler, false, isTokenRequired, serverUrl), callback, finishJob = false)
        }
    }

    /**
     * 서비스 웹 페이지를 요청한다.
     *
     * @param serviceType 서비스 종류
     * @param queries 추가 매개변수 (선택사항)
     * @param callback 결과를 수신할 콜백 인터페이스
     *
     * @see WebResult
     */
    fun serviceWeb(serviceType: String, queries: Map<String, String>? = null, callback: WebResult) {
        val context = getContext(callback) ?: return
        if (!checkPreCondition(context, callback)) return

        val exceptionHandler = RequestContext(context, callback)

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
            // ResourceFetcher asks the server for a service page location and then opens it in the
            // web view.
            ResourceFetcher(
                context, this@TidAuthLib, callback, serviceType, queries
            ).run()
        }
    }

    /**
     * 클릭 로그 인터페이스 설정. 디버그 빌드 앱에서만 설정된다.
     * @param clickLogInterface 로그 인터페이스
     * @see IEventLogResult
     */
    fun setClickLogInterface(clickLogInterface: IEventLogResult) {
        // The callback is kept only when a context is stored and the host app is debuggable;
        // otherwise the call is ignored.
        _mContext?.let {
            if (it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                this._clickLogInterfaceResult = clickLogInterface
            }
        }
    }

    /**
     * 이벤트 로그 인터페이스를 반환한다.
     * @return IEventLogResult
     * @see IEventLogResult
     */
    internal fun getEventLogInterfaceResult(): IEventLogResult? {
        return _eventLogInterfaceResult
    }

    /**
     * 클릭 로그 인터페이스를 반환한다.
     * @return IEventLogResult
     * @see IEventLogResult
     */
    internal fun getClickLogInterfaceResult(): IEventLogResult? {
        return _clickLogInterfaceResult
    }

    private fun setHostUrl(url: String) {
        // Every AuthRepository request made after this uses the new host.
        AuthRepository.apiUrl = url
    }

    /**
     * App 해시 키를 반환한다.
     * @return Application Hash Key String
     */
    fun getHashKey(): String? {
        val context = _mContext ?: return null
        return Utils.getAppHashKey(context.packageName, context.packageManager)
    }

    /**
     * 요청 timeout 설정값을 초 단위로 반환한다.
     */
    fun getRequestTimeout(): Float {
        // The value is held in milliseconds, so 5000 reads back as 5.0 seconds.
        return NetworkHelper.timeout / 1_000f
    }

    /**
     * 요청 timeout 설정값을 초 단위로 설정한다. 3초에서 10초 사이로 제한된다.
     * @param timeoutSeconds
     */
    fun setRequestTimeout(timeoutSeconds: Float) {
        // Example: 2.5 s gives 2500, which is raised to 3000; 12 s gives 12000, which is lowered
        // to 10000. toInt drops any fraction of a millisecond.
        NetworkHelper.timeout = (timeoutSeconds * 1_000).toInt().coerceIn(MIN_TIMEOUT, MAX_TIMEOUT)
    }

    fun setEnableLog(isDebug: Boolean) {
        Debug.setEnableLog(isDebug)
        CommonConfig.isDebug = isDebug
    }

    fun setServer(server: AuthRepository.SERVER) {
        val hostUrl = server.getHostUrl()
        // The host is saved so reinitializeSDK can restore it; reinitializeSDK returns false when
        // no host was ever saved.
        PreferenceUtil.getInstance().hostUrl = hostUrl
        setHostUrl(hostUrl)
        CommonConfig.setHostUrl(hostUrl)
    }

    /**
     * 앱 버전을 반환한다.
     * @return App Version String
     */
    internal fun getAppVersion(): String? {
        return _mContext?.let {
            try {
                // Returns null when the package lookup fails, and versionName itself can also be
                // null.
                it.packageManager.getPackageInfo(it.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    /**
     * Custom Tab 결과 콜백을 설정한다.
     *
     * @param loginType
     * @param loginResult
     * @param extraParams
     */
    private fun setCustomTabCallback(
        loginType: LoginType,
        loginResult: ILoginResult,
        extraParams: Map<String, String>? = null
    ) {
        // Replaces any earlier Custom Tab callback, so only the flow that set it last receives the
        // browser result.
        _customTabInterfaceResult = object : ITidLoginProcessResult {
            override fun onLoginResult(result: String) {
            }

            override fun onResult(processResult: WebProcessResult) {
                // The job is released on every result, success or error, before the result is
                // handled.
                mIsCompleted = true
                Debug.d(
                    "LoginResult[${loginType}], resultType[${processResult.resultType}], error : ${processResult.errorCode}, message :${processResult.errorMessage}, result : ${processResult.getResult()}"
                )

                when (processResult.resultType) {
                    WebProcessResult.Companion.ResultType.TYPE_URL,
                    WebProcessResult.Companion.ResultType.TYPE_SCHEME,
                    WebProcessResult.Companion.ResultType.TYPE_REOPEN_WEBVIEW,
                    WebProcessResult.Companion.ResultType.TYPE_REOPEN_INAPP -> {
                        // Login state is stored only for a result without an error code, and never
                        // for a TID_BIZ flow.
                        if (processResult.errorCode.isNullOrEmpty() && loginType != LoginType.TID_BIZ) {
                            PreferenceUtil.getInstance().setLoginState(loginType)
                        }
                        // LoginResultHandler reads the returned URL for an authorization code or a
                        // reopen path.
                        loginResult.onResponse(processResult.getResult())
                    }

                    else -> {
                        // Only a cancelled app-to-app attempt is retried; the retry passes
                        // isAppToAppLoginPossible=false, so its own cancel cannot lead back here.
                        if (loginType == LoginType.APP_TO_APP_LOGIN && ErrorResponse.Code.APP_TO_APP_LOGIN_CANCEL.equalsCode(processResult.errorCode)) {
                            // App-To-App 로그인이 취소되면 일반 로그인으로 다시 시도한다.
                            (loginResult as? LoginResultHandler)?.let {
                                (it.callback as? AuthInfoResult)?.let { authInfoResult ->
                                    login(extraParams, isAppToAppLoginPossible = false, authInfoResult)
                                }
                            }
                        } else {
                            loginResult.onFailure(processResult.errorResponse)
                        }
                    }
                }
            }
        }
    }

    internal fun getCustomTabInterfaceResult() = _customTabInterfaceResult

    /**
     * 웹뷰 결과 콜백을 설정한다.
     *
     * @param loginType
     * @param loginResult
     * @param webViewResult
     */
    private fun setPresentWebViewResultCallback(
        loginType: LoginType,
        loginResult: WebResult,
        webViewResult: ILoginResult? = null
    ) {
        // Used for service pages opened by ResourceResultCallback; onLoginResult forwards raw
        // results to the optional webViewResult.
        _presentWebInterfaceResult = object : ITidLoginProcessResult {
            override fun onLoginResult(result: String) {
                webViewResult?.onResponse(result)
            }

            override fun onResult(processResult: WebProcessResult) {
                // Released first, so the accessTokenInfo call below passes its job check in
                // checkPreCondition.
                mIsCompleted = true

                if (processResult.isInvalidTokenError()) {
                    // An invalid-token page starts a token refresh; TokenInfoCallback then reports
                    // the refresh outcome to loginResult in place of the web result.
                    accessTokenInfo(TokenInfoCallback(loginResult))
                } else {

                    Debug.d(
                        "LoginResult[${loginType}]," + " error:${processResult.errorCode}, message:${processResult.errorMessage}, resultType:${processResult.resultType}, result:${processResult.getResult()}"
                    )

                    // A resource result without an error code is delivered with a null error;
                    // every other result carries processResult.errorResponse as it is.
                    if (processResult.resultType == WebProcessResult.Companion.ResultType.TYPE_RESOURCE) {
                        if (processResult.errorCode.isNullOrEmpty()) {
                            loginResult.onResponse(processResult.extraResult, null)
                        } else loginResult.onResponse(processResult.extraResult, processResult.errorResponse)
                    } else {
                        loginResult.onResponse(processResult.extraResult, processResult.errorResponse)
                    }
                }
            }
        }
    }

    /**
     * Either the raw result contains the invalid-token marker or the error code equals
     * INVALID_ACCESS_TOKEN as a string.
     */
    private fun WebProcessResult.isInvalidTokenError(): Boolean =
        getResult().contains(IS_INVALID_ACCESS_TOKEN, true) ||
            errorCode == ErrorResponse.Code.INVALID_ACCESS_TOKEN.code.toString()

    /**
     * 웹뷰 결과 인터페이스
     */
    internal fun getPresentWebInterfaceResult() = _presentWebInterfaceResult

    internal fun getWebViewInterfaceResult() = _webViewInterfaceResult

    internal fun setWebViewInterfaceResultCallback(callback: WebResult) {
        // LoginProcessCallback turns the web view result into a transaction_id map or an
        // ErrorResponse for the WebResult.
        _webViewInterfaceResult = LoginProcessCallback(callback)
    }

    internal fun clearWebViewInterfaceResultCallback() {
        _webViewInterfaceResult = null
    }

    /**
     * 진행 중인 작업을 종료하고 custom tab 서비스를 해제한다.
     */
    internal fun finishJob() {

        // Releases the job slot, disconnects the Custom Tab service and drops the prepared intent,
        // so the next flow starts from a new launcher.
        mIsCompleted = true

        mAuthorizationService?.disconnect()
        mAuthorizationService = null
        mAuthIntent.set(null)
    }

    /**
     * Claims the job slot first, then checks the client ID, then clears all pending result
     * callbacks so a late result from an older flow cannot reach the new caller.
     */
    private fun checkPreCondition(context: Context, callback: AuthFailResult): Boolean {

        if (isPreviousJobNotCompleted(callback)) return false

        if (!::_clientId.isInitialized && !reinitializeSDK(context)) {
            callback.onFailure(ErrorResponse.Code.NO_CLIENT_ID.errorResponse)
            return false
        }

        _customTabInterfaceResult = null
        _presentWebInterfaceResult = null
        _webViewInterfaceResult = null

        return true
    }

    /**
     * When idle this claims the slot and returns false; when a flow is running the caller gets
     * ERROR_PREVIOUS through sendFailResult.
     */
    private fun isPreviousJobNotCompleted(callback: AuthFailResult): Boolean {
        if (mIsCompleted) {
            mIsCompleted = false
            return false
        }
        sendFailResult(ErrorResponse.Code.ERROR_PREVIOUS.errorResponse, callback)
        return true
    }

    /**
     * Success means the error code equals the OK code as a string; a null result or a null error
     * response counts as failure.
     */
    private fun isSuccess(authResult: AuthResult?): Boolean =
        authResult?.errorResponse?.errorCode == ErrorResponse.Code.OK.code.toString()

    /**
     * 저장된 client ID 와 host URL 로 SDK 를 다시 초기화한다.
     */
    private fun reinitializeSDK(context: Context): Boolean {
        // Both a saved client ID and a saved host URL are required; if either is missing, the
        // caller reports NO_CLIENT_ID.
        val clientId = PreferenceUtil.newInstance(context).clientId ?: return false
        val hostUrl = PreferenceUtil.getInstance().hostUrl ?: return false
        // initSDK publishes a new singleton; _clientId is also set on this instance so the current
        // call can continue.
        initSDK(context, clientId)
        _clientId = clientId
        setHostUrl(hostUrl)
        CommonConfig.setHostUrl(hostUrl)
        return true
    }

    private fun insertErrorLog(
        context: Context,
        throwable: Throwable,
        authorizeRequestBuilder: AuthorizeRequestBuilder?,
        errorResponse: ErrorResponse?,
        requestUri: String
    ) {
        // Falls back to error code "1000" when no error response is given.
        Utils.sendErrorLog(
            context,
            throwable,
            authorizeRequestBuilder?.getQueryParams(),
            requestUri,
            errorResponse?.errorCode ?: "1000"
        )
    }

    internal fun sendFailResult(errorResponse: ErrorResponse? = null, callback: AuthFailResult?) {
        // finishJob runs on the calling thread, and the callback is then posted to the main
        // thread; a null errorResponse releases the job without calling anyone.
        finishJob()
        CoroutineScope(Dispatchers.Main).launch {
            errorResponse?.let { callback?.onFailure(it) }
        }
    }

    /**
     * Routes an AuthResult by callback type: token callbacks get auth info, token info or the full
     * token object, ILoginResult gets the raw result, ResourceResult the result map and WebResult
     * the user info as strings. On failure a ResourceResult gets a null map with the error, and
     * every other callback gets onFailure.
     */
    internal suspend fun sendResult(
        authResult: AuthResult,
        callback: AuthFailResult,
        finishJob: Boolean = true,
        isRestored: Boolean = false,
        context: CoroutineContext = Dispatchers.Main
    ) {
        if (finishJob) {
            finishJob()
        }
        // Callbacks run on the given coroutine context, the main thread by default.
        withContext(context) {
            if (isSuccess(authResult)) {
                when (callback) {
                    is AuthLoginResult, is AuthInfoResult, is TokenInfoResult -> {
                        // A restored account gets RESTORE_TYPE=Blockstore added to its user info,
                        // and a success log is sent.
                        if (isRestored) {
                            authResult.tokenInfo?.userInfo?.let { userInfo ->
                                authResult.tokenInfo?.userInfo = userInfo + (RESTORE_TYPE to RESTORE_TYPE_BLOCKSTORE)
                            }
                            getContext(callback)?.let { appContext ->
                                Utils.sendErrorLog(
                                    appContext,
                                    TidLogException("Successfully restored the account using Blockstore data."),
                                    null,
                                    null,
                                    ErrorResponse.Code.TOKEN_RESTORE_SUCCESS.code.toString(),
                                    "01"
                                )
                            }
                        }
                        if (callback is AuthInfoResult) {
                            // The id token is cached only for the duration of onResponse, so
                            // userInfo called inside the callback can read its claims.
                            mCachedIdToken = authResult.tokenInfo?.idToken
                            authResult.tokenInfo?.authInfo?.let { callback.onResponse(it) }
                                ?: callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                            mCachedIdToken = null
                        } else if (callback is TokenInfoResult) {
                            authResult.tokenInfo?.tokenInfo?.let { callback.onResponse(it) }
                                ?: callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                        } else if (callback is AuthLoginResult) {
                            authResult.tokenInfo?.let { callback.onResponse(it) }
                                ?: callback.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                        }
                    }

                    is ILoginResult -> callback.onResponse(authResult.result ?: "")
                    is ResourceResult -> callback.onResponse(authResult.resultMap)
                    is WebResult -> {
                        // When tokenInfo or userInfo is null, the WebResult receives no call.
                        authResult.tokenInfo?.userInfo?.let { userInfo ->
                            callback.onResponse(userInfo.mapValues { it.value.toString() }, null)
                        }
                    }

                    else -> callback.onFailure(authResult.errorResponse ?: authResult.internalError)
                }
            } else {
                // A ResourceResult always gets onResponse, even on failure, with a null map.
                if (callback is ResourceResult) {
                    callback.onResponse(null, authResult.errorResponse)
                } else {
                    callback.onFailure(authResult.errorResponse ?: authResult.internalError)
                }
            }
            Debug.d("sendResult:$authResult")
        }
    }

    /**
     * An ILoginResult caller gets the raw redirect URL and exchanges the code itself; any other
     * caller gets the code exchanged here with the verifier from the same LoginRequestData whose
     * challenge was sent. The Custom Tab callback is cleared in both cases.
     */
    private fun sendAuthCode(
        context: Context,
        authCode: String,
        result: String,
        loginRequestData: LoginRequestData,
        callback: AuthFailResult
    ) {
        if (callback is ILoginResult) {
            callback.onResponse(result)
        } else {
            val requestContext = RequestContext(context, callback)
            val builder = AuthorizeRequestBuilder(_clientId)
            builder.setRedirectUri(loginRequestData.redirectUri)
            builder.setGrantType(AuthorizeConstants.GRANT.CODE)
            builder.setAuthCode(authCode)
            builder.setCodeVerifier(loginRequestData.codeVerifier!!)
            // AuthCodeExchange delivers the tokens through sendResult, which also finishes the
            // job.
            CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
                AuthCodeExchange(context, builder, loginRequestData, requestContext, this@TidAuthLib, callback).run()
            }
        }
        _customTabInterfaceResult = null
    }

    /**
     * The same code exchange as sendAuthCode, but the AuthResult is returned to the suspending
     * caller instead of being delivered to a callback.
     */
    internal suspend fun migrationAuthCode(
        context: Context,
        authCode: String,
        loginRequestData: LoginRequestData,
        callback: AuthFailResult?
    ): AuthResult {
        val builder = AuthorizeRequestBuilder(_clientId)
        builder.setRedirectUri(loginRequestData.redirectUri)
        val grant = AuthorizeConstants.GRANT.CODE
        builder.setGrantType(grant)
        builder.setAuthCode(authCode)
        builder.setCodeVerifier(loginRequestData.codeVerifier!!)
        return AuthRepository().processAuthorizeWithToken(
            context, builder, loginRequestData.codeVerifier, grant, RequestContext(context, callback)
        )
    }

    internal fun checkTokenValidation(context: Context, accessToken: String?, callback: WebResult) {
        // A null or empty token gets NO_TOKEN right away; otherwise the comparison and refresh run
        // on IO.
        if (!accessToken.isNullOrEmpty()) {
            val requestContext = RequestContext(context, callback)
            CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
                restoreTokenWithCheckAgg(context, accessToken, callback)
            }
            return
        }
        callback.onResponse(null, ErrorResponse.Code.NO_TOKEN.errorResponse)
    }

    /**
     * Missing scopes become an empty set before LoginFlow runs.
     */
    private fun scopes(scope: Set<String>?, callback: AuthLoginResult) {
        val context = getContext(callback) ?: return
        val requestContext = RequestContext(context, callback)
        CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
            LoginFlow(context, this@TidAuthLib, callback, scope ?: emptySet(), requestContext)()
        }
    }

    /**
     * Unlike other entry points, a missing client ID is reported through onResponse, and no job
     * slot is claimed.
     */
    fun logout(callback: AuthLogoutResult) {
        val context = getContext(callback) ?: return
        if (!::_clientId.isInitialized && !reinitializeSDK(context)) {
            callback.onResponse(ErrorResponse.Code.NO_CLIENT_ID.errorResponse)
            return
        }
        val requestContext = RequestContext(context, callback)
        CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
            Logout(context, this@TidAuthLib, callback, requestContext)()
        }
    }

    @Deprecated(
        message = "Please use logout(callback: AuthLogoutResult) instead.",
        replaceWith = ReplaceWith("logout(callback)"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Does not try reinitializeSDK; true only means a logout request was started, not that it
     * succeeded.
     */
    fun logout(): Boolean {
        if (!::_clientId.isInitialized) {
            return false
        }
        logout(LogoutLogger())
        return true
    }

    fun tidBiz(type: String, callback: WebResult) {
        val context = getContext(callback) ?: return
        if (!checkPreCondition(context, callback)) return
        // TID_BIZ reuses the login request data shape, with the service type forwarded to
        // launchTidBiz.
        launchForTidBiz(context, generateLoginRequestData(context), type, callback, RequestContext(context, callback))
    }

    /**
     * 사용자 정보를 요청한다. 캐시된 id token 이 있으면 그 내용을 바로 전달한다.
     * @param callback 콜백
     * @see UserInfoResult
     */
    @Throws(TidUserInfoException::class)
    fun userInfo(callback: UserInfoResult) {
        // Used only while sendResult calls an AuthInfoResult: the JWT payload is decoded,
        // blacklisted claims are removed and null values dropped. An empty claim set falls through
        // to the network request.
        mCachedIdToken?.let { idToken ->
            val claims = with(AuthRepository()) { idToken.decodeJwtPayload().toString(Charsets.UTF_8).removeBlackListedClaims() }
            if (claims.isNotEmpty()) {
                callback.onResponse(TidUserInfo(claims.filterValues { it != null }.mapValues { it.value!! }))
                return
            }
        }
        // Outside that window the user info is fetched with the stored token by UserInfoFetcher.
        val context = getContext(callback) ?: return
        val requestContext = RequestContext(context, callback)
        CoroutineScope(Dispatchers.IO).launch(requestContext.handler) {
            UserInfoFetcher(context, callback, this@TidAuthLib, requestContext).run()
        }
    }

    /**
     * 토큰 보유 여부를 반환한다.
     */
    fun hasToken(): Boolean {
        // runBlocking holds the calling thread until the token has been read on IO; any exception,
        // a missing token or a blank access token gives false.
        val context = _mContext ?: return false
        return try {
            val tokenInfo = runBlocking {
                launchTokenInfoFetch(context)
            }
            !tokenInfo?.accessToken.isNullOrBlank()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Custom Tab 으로 url 을 로드한다. Custom Tab 을 사용할 수 없으면 웹뷰로 로드한다.
     */
    internal suspend fun loadTidCustomTab(context: Context, url: String) {
        // A Custom Tab is used only when a browser package exists, Custom Tabs are available,
        // warm-up produced an intent and an error callback; otherwise the URL goes to the web
        // view. Any exception, including one from the web view fallback, is rethrown as
        // TidCarrierException.
        val browserPackage = mAuthorizationService?.getBrowserPackage()
        try {
            // Waits for warm-up to finish, so the intent in mAuthIntent is read only after
            // warmUpBrowser has set it.
            val callback = warmUpBrowserTask?.await()

            if (!browserPackage.isNullOrEmpty() && mAuthorizationService?.customTabAvailable == true && mAuthIntent.get() != null && callback != null) {
                val intent = mAuthorizationService?.buildIntent(url, mAuthIntent.get()!!, callback) ?: return
                mAuthorizationService?.let {
                    var ctx = it.context
                    // Unwraps ContextWrapper layers until an Activity is found or the chain ends.
                    while (ctx is ContextWrapper) {
                        if (ctx is Activity) break
                        ctx = ctx.baseContext
                    }

                    // If we didn't call this from an Activity, we need to do the
                    // launch of the Intent in a new task
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    it.context.startActivity(intent)
                }
            } else {
                loadTidWebView(context, url)
            }
        } catch (e: Exception) {
            throw TidCarrierException(e)
        }
    }

    /**
     * Custom Tabs 브라우저 연결을 기다린 뒤 세션을 만들고 url 을 미리 로드하도록 요청한다.
     * 생성된 CustomTabsIntent 는 mAuthIntent 에 저장된다.
     */
    private fun warmUpBrowser(url: String) {
        // Waits at most one second for the browser service connection; after a timeout it
        // continues, and a missing client leaves the builder without a session.
        warmUpBrowserTask = CoroutineScope(Dispatchers.IO).async {
            val builder = mAuthorizationService?.let { service ->
                val uris = arrayOf(Uri.parse(url))
                val connection = service.tabManager
                try {
                    val await = connection.connectionLatch.await(1L, TimeUnit.SECONDS)
                    Debug.d("waiting result:$await")
                } catch (e: InterruptedException) {
                    Debug.d("Interrupted while waiting for browser connection")
                    // Counting the latch down after an interrupt releases any other coroutine
                    // waiting on the same connection.
                    connection.connectionLatch.countDown()
                }

                // Create a new session
                val session = connection.clientRef.get()?.let { client ->
                    val newSession = client.newSession(null)
                    if (newSession != null) {
                        // Asks the browser to preload the first URI so the later launch opens
                        // faster.
                        newSession.mayLaunchUrl(uris[0], null, Utils.toCustomTabUriBundle(uris, 1))
                    } else {
                        Debug.d("Failed to create custom tabs session through custom tabs client")
                    }
                    newSession
                }
                CustomTabsIntent.Builder(session)
            }

            // Null when no launcher existed, which makes loadTidCustomTab fall back to the web
            // view.
            mAuthIntent.set(builder?.build())

            // The task always completes with a new error handler, which travels inside the Custom
            // Tab intent.
            CustomTabErrorHandler()
        }
    }

    /**
     * 웹뷰를 로드한다.
     * @param context 호출부 컨텍스트
     * @param path 로드할 url
     * @param token 전달할 토큰
     */
    internal fun loadTidWebView(context: Context, path: String, token: String? = null) {

        // Without an enabled system WebView, both pending callbacks receive WEBVIEW_NOT_AVAILABLE
        // and no activity is started.
        if (!checkSystemWebViewEnabled(context)) {
            _customTabInterfaceResult?.onResult(WebProcessResult(WebViewJsBridge.WebViewEvent.WEBVIEW_NOT_AVAILABLE))
            _presentWebInterfaceResult?.onResult(WebProcessResult(WebViewJsBridge.WebViewEvent.WEBVIEW_NOT_AVAILABLE))
        } else {

            try {
                val intent = Intent(context, TidAuthWebViewActivity::class.java)
                intent.putExtra("INTENT_LOAD_URL", path)
                token?.let { intent.putExtra("INTENT_TOKEN", it) }
                // CLEAR_TOP with SINGLE_TOP reuses a web view activity already on top, and
                // NEW_TASK allows starting from a non-Activity context.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                // No result callback will arrive after a failed launch, so the job slot is
                // released before rethrowing.
                mIsCompleted = true
                Debug.exception(e)
                throw TidDetailException(e)
            }
        }
    }

    private fun createAuthorizationService(context: Context): CustomTabLauncher {
        return CustomTabLauncher(context)
    }

    /**
     * AuthorizationService 를 재생성한다. 기존 서비스는 해제한다.
     * @param context AuthorizationService 를 재생성하기 위한 Context
     */
    private fun recreateAuthorizationService(context: Context) {
        // The old launcher is disconnected before being replaced, so its service connection is not
        // kept open.
        mAuthorizationService?.let {
            Debug.d("Discarding existing AuthService instance")
            it.disconnect()
        }

        mAuthorizationService = createAuthorizationService(context)
        // Cleared so loadTidCustomTab cannot use an intent built for the old connection before
        // warm-up sets a new one.
        mAuthIntent.set(null)
    }

    private fun getLoginTime() = PreferenceUtil.getInstance().loginTime

    private fun launchForTidBiz(
        context: Context,
        loginRequestData: LoginRequestData,
        requiredService: String,
        callback: AuthFailResult,
        exceptionHandler: RequestContext,
        runningContext: CoroutineContext = Dispatchers.Main
    ) {

        // Same order as launchForJoin: launcher, warm-up, callback, then the request coroutine.
        recreateAuthorizationService(context)

        mAuthorizationService?.let {
            it.getBrowserPackage()?.let {
                warmUpBrowser(AuthRepository.apiUrl)
            }
        }
        // TID_BIZ results never update the stored login state, because setCustomTabCallback
        // excludes this type.
        setCustomTabCallback(LoginType.TID_BIZ, LoginResultHandler(context, loginRequestData, callback))

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
            launchTidBiz(runningContext, context, this@TidAuthLib, loginRequestData, requiredService, exceptionHandler)
        }
    }

    /**
     * Uses APPVIEW display and passes extra scopes to launchLogin; because the callback is an
     * ILoginResult, sendAuthCode hands back the redirect URL instead of exchanging the code.
     */
    private fun loginForCode(loginRequestData: LoginRequestData?, scope: Set<String>? = null, callback: ILoginResult) {
        val context = getContext(callback) ?: return
        if (!checkPreCondition(context, callback)) return
        if (loginRequestData == null) {
            callback.onFailure(ErrorResponse.Code.ERROR_REQUEST_DATA.errorResponse)
            return
        }
        val exceptionHandler = RequestContext(context, callback)

        launchForLogin(context, loginRequestData, null, AuthorizeConstants.DISPLAY.APPVIEW, callback, exceptionHandler, scope)
    }

    private fun launchForLogin(
        context: Context,
        loginRequestData: LoginRequestData,
        extraParams: Map<String, String>? = null,
        display: AuthorizeConstants.DISPLAY,
        callback: AuthFailResult,
        exceptionHandler: RequestContext,
        extraScopes: Set<String>?,
        requestAppToApLogin: Boolean = false,
        runningContext: CoroutineContext = Dispatchers.Main
    ) {
        // The launcher is recreated for every login so each flow gets its own service connection
        // and warm-up.
        recreateAuthorizationService(context)

        mAuthorizationService?.let {
            it.getBrowserPackage()?.let {
                warmUpBrowser(AuthRepository.apiUrl)
            }
        }
        // APP_TO_APP_LOGIN is chosen so that a cancel from the other app can be retried as a
        // normal login.
        setCustomTabCallback(
            if (requestAppToApLogin) LoginType.APP_TO_APP_LOGIN else LoginType.ID_PWD_LOGIN,
            LoginResultHandler(context, loginRequestData, callback),
            extraParams
        )

        CoroutineScope(Dispatchers.IO).launch(exceptionHandler.handler) {
            launchLogin(runningContext, context, this@TidAuthLib, loginRequestData, display, extraScopes, extraParams, exceptionHandler, requestAppToApLogin, callback)
        }
    }

    private fun errorHandle(activity: Activity, scheme: String?, code: String?, message: String?): Boolean {
        if (!scheme.isNullOrEmpty()) {
            val errorUri = Uri.parse(scheme).getQueryParameter("error_uri")
            if (!errorUri.isNullOrEmpty()) {
                return errorHandle(activity, "$errorUri?error=$code&error_description=$message")
            }
            return false
        }
        Log.e("TidLib", "Scheme is null : [ $scheme]")
        return false
    }

    /**
     * Passes the scheme to startScheme and returns false whether or not it was launched.
     */
    private fun errorHandle(activity: Activity, scheme: String?): Boolean {
        if (!scheme.isNullOrEmpty()) {
            startScheme(activity, scheme)
            return false
        }
        Log.e("TidLib", "Scheme is null : [ $scheme]")
        return false
    }

    /**
     * If the error message itself parses as a URI with a scheme, the given scheme is opened as it
     * is; otherwise the code and message are appended to its error_uri.
     */
    private fun errorHandle(activity: Activity, scheme: String?, errorResponse: ErrorResponse?): Boolean {
        val messageScheme = Uri.parse(errorResponse?.errorMessage).scheme
        if (!messageScheme.isNullOrEmpty()) {
            return errorHandle(activity, scheme)
        }
        return errorHandle(activity, scheme, errorResponse?.errorCode, errorResponse?.errorMessage)
    }

    /**
     * Returns null when the view intent started, or NOT_FOUND_SCHEME when starting it threw.
     */
    private fun startScheme(activity: Activity, scheme: String): ErrorResponse? {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)))
            null
        } catch (e: Exception) {
            Log.e("OIDC_TID", "Start Scheme Exception${e.message}")
            ErrorResponse.Code.NOT_FOUND_SCHEME.errorResponse
        }
    }

    internal fun setDeviceInfo(deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
    }

    /**
     * Custom Tab 로드 실패 시 호출되는 콜백
     */
    @Parcelize
    class CustomTabErrorHandler : TidCustomTabActivity.ErrorCallback, Parcelable {
        /**
         * 예외처리 콜백
         *
         * @param context
         * @param e
         */
        override fun onError(context: Context, e: Throwable) {
            // Reaches the library through the companion instance, since this handler is parceled
            // into the Custom Tab intent; the pending Custom Tab callback receives
            // APPVIEW_INVALID_LOGIN_URL, which ends the flow.
            instance.insertErrorLog(context, TidDetailException(e), null, ErrorResponse.Code.ERROR_INVALID_LOGIN_URL.errorResponse, e.message ?: "")
            instance.getCustomTabInterfaceResult()?.onResult(WebProcessResult(WebViewJsBridge.WebViewEvent.APPVIEW_INVALID_LOGIN_URL, null))
        }

        /**
         * Custom Tab 로드 실패 시 url 이 있으면 웹뷰로 로드한다.
         *
         * @param context
         * @param e
         * @param url
         */
        override fun onError(context: Context, e: Throwable, url: String?) {
            // The log carries memory details from the device; with a URL the page is retried in
            // the web view, without one it falls back to the two-argument onError.
            val authorizeRequestBuilder = AuthorizeRequestBuilder(instance._clientId)
            authorizeRequestBuilder.addedExceptionParams(Utils.getMemoryInfo(context))
            instance.insertErrorLog(context, e, authorizeRequestBuilder, ErrorResponse.Code.ERROR_LOAD_CUSTOM_TAB.errorResponse, url ?: "")
            url?.let { instance.loadTidWebView(context, it) } ?: onError(context, e)
        }
    }

    inner class LoginResultHandler(val appContext: Context, var requestData: LoginRequestData, val callback: AuthFailResult) : ILoginResult {
        override fun onResponse(result: String) {
            val tempUri = Uri.parse(result)
            val path = tempUri.path ?: ""
            val code = tempUri.getQueryParameter("code") ?: ""
            if (code.isNotBlank()) {
                sendAuthCode(appContext, code, result, requestData, callback)
                return
            }
            if (path.contains("/reOpenInApp")) {

                val authorizationRequestBuilder = AuthorizeRequestBuilder(_clientId)
                val newRequestData = LoginRequestData(appContext.redirectUrl())
                // Keeping the existing verifier keeps the challenge already sent valid for the
                // later exchange; a new one is made only when none exists.
                if (!requestData.codeVerifier.isNullOrEmpty()) {
                    newRequestData.codeVerifier = requestData.codeVerifier
                } else {
                    newRequestData.codeVerifier = PKCEHelper.getCodeVerifier()
                }

                // Replaced so a later code exchange and CustomTabLoader both use the new request
                // data.
                requestData = newRequestData

                Debug.d("reOpen InApp -> loading url:$result")

                // A URL that fails Utils.isValidWebUrl ends the flow with ERROR_INVALID_LOGIN_URL.
                if (Utils.isValidWebUrl(result)) {

                    val uri = Uri.parse(result)

                    // The builder's fresh parameters come first, and the reopen URL's own query is
                    // appended after them.
                    var params = "${authorizationRequestBuilder.getQueryParams()}"
                    if (!uri.query.isNullOrBlank()) {
                        params += "&${uri.query}"
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        // CustomTabLoader joins requestData.redirectUri and these params with '&'
                        // and loads the result.
                        CustomTabLoader(this@TidAuthLib, this@LoginResultHandler, params).run()
                    }
                    return
                }
                sendFailResult(ErrorResponse.Code.ERROR_INVALID_LOGIN_URL.errorResponse, callback)
                return
            }
            sendFailResult(ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse, callback)
        }

        override fun onFailure(errorResponse: ErrorResponse) {
            sendFailResult(errorResponse, callback)
        }
    }

    /**
     * Carries the context and callback of one request, plus the target path and builder that error
     * logs include; launchJoin fills them through setRequest.
     */
    inner class RequestContext(
        val context: Context,
        val callback: AuthFailResult?,
        var target: String? = null,
        var authorizeRequestBuilder: AuthorizeRequestBuilder? = null
    ) {

        /**
         * Catches uncaught exceptions from every coroutine launched with this handler. The error
         * log uses the target and builder set through setRequestParams. sendFailResult gets an
         * internal error, so finishJob runs and the callback receives that error.
         */
        val handler = CoroutineExceptionHandler { _, throwable ->
            Debug.exception(throwable)
            insertErrorLog(context, throwable, authorizeRequestBuilder, null, target ?: "")
            sendFailResult(AuthResult().internalError, callback)
        }

        /**
         * Must be called before the request is sent, so a failure is logged with the right path
         * and parameters.
         */
        fun setRequestParams(target: String, authorizeRequestBuilder: AuthorizeRequestBuilder) {
            this.target = target
            this.authorizeRequestBuilder = authorizeRequestBuilder
        }

        fun setRequest(path: String, builder: AuthorizeRequestBuilder) = setRequestParams(path, builder)

        /**
         * Maps known exception types to specific error codes and anything else to the internal
         * error; for example a JsonSyntaxException becomes ERROR_JSON_FORMAT. The failure reaches
         * the callback through sendFailResult only when a callback exists.
         */
        fun errorHandler(lib: TidAuthLib) = CoroutineExceptionHandler { _, e ->
            val errorResponse = when (e) {
                is TidEncryptException -> ErrorResponse.Code.ERROR_ENCRYPT.errorResponse
                is TidDecryptException -> ErrorResponse.Code.ERROR_DECRYPT.errorResponse
                is TidEmptyResultException -> ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse
                is TidInvalidResultException -> ErrorResponse.Code.ERROR_INVALID_RESULT.errorResponse
                is TidLoadCustomTabException -> ErrorResponse.Code.ERROR_LOAD_CUSTOM_TAB.errorResponse
                is TidInvalidLoginUrlException -> ErrorResponse.Code.ERROR_INVALID_LOGIN_URL.errorResponse
                is IOException -> ErrorResponse.Code.HTTP_IO_EXCEPTION.errorResponse
                is JsonSyntaxException -> ErrorResponse.Code.ERROR_JSON_FORMAT.errorResponse
                else -> AuthResult().internalError
            }
            // 네트워크 IO 오류는 로그를 남기지 않음
            if (!ErrorResponse.Code.HTTP_IO_EXCEPTION.equalsCode(errorResponse.errorCode)) {
                this@TidAuthLib.insertErrorLog(context, e, authorizeRequestBuilder, errorResponse, target ?: "")
            }
            callback?.let {
                lib.sendFailResult(errorResponse, it)
            }
        }
    }

    /**
     * Loads the reopened authorize URL in a Custom Tab; on TidCarrierException it logs the failure
     * and loads the same URL in the web view.
     */
    private class CustomTabLoader(val lib: TidAuthLib, val handler: LoginResultHandler, val params: String) {
        suspend fun run() {
            val context = lib.getContext() ?: return
            try {
                lib.loadTidCustomTab(context, "${handler.requestData.redirectUri}&$params")
            } catch (e: TidCarrierException) {
                lib.insertErrorLog(context, e, AuthorizeRequestBuilder(lib._clientId), ErrorResponse.Code.ERROR_LOAD_CUSTOM_TAB.errorResponse, e.message ?: "")
                lib.loadTidWebView(context, "${handler.requestData.redirectUri}&$params")
            }
        }
    }


    /**
     * 지정된 컨텍스트로 커스텀 탭을 띄웁니다.
     */
    class CustomTabRequest(val context: Context) {
        /**
         * Launches on the main thread; exceptions from loadTidCustomTab are not caught in this
         * scope.
         */
        fun open(lib: TidAuthLib, url: String) {
            CoroutineScope(Dispatchers.Main).launch {
                lib.loadTidCustomTab(context, url)
            }
        }
    }

    /**
     * 파라미터를 'key=value' 형식으로 연결합니다.
     */
    fun makeQueryString(params: Map<String, String>, isEncode: Boolean): String =
        params.entries.joinToString("&") {
            "${it.key}=${if (isEncode) it.value.urlEncode() else it.value}"
        }

    /**
     * 저장된 토큰 정보를 조회합니다.
     */
    suspend fun launchTokenInfoFetch(context: Context): TokenInfo? = withContext(Dispatchers.IO) {
        // A null result means no token is stored.
        TokenStore(context).loadToken()
    }

    /**
     * 가입 폼 호출을 통해 가입 플로우를 시작.
     * [결과 반환]
     * + [TidAuthView] 결과에 따른 처리 및 종료
     *
     * @param context 애플리케이션 컨텍스트 (null일 수 없음).
     * @param loginRequestData 인증 완료 후 리디렉션 될 uri 와 PKCE 값.
     * @param params '?' 뒤에 들어갈 값들.
     * @param callback 인증 실패에 관한 결과.
     */
    suspend fun launchJoin(
        context: Context,
        loginRequestData: LoginRequestData,
        params: Map<String, String>? = null,
        callback: AuthFailResult? = null
    ) = withContext(Dispatchers.Main) {
        // The cast throws if applicationContext is not an Application.
        val application: Application = context.applicationContext as Application
        val requestContext = RequestContext(application, callback, null, null)
        // Failures in the child coroutine are mapped to specific error codes by errorHandler
        // rather than by the generic handler.
        val dispatcher = Dispatchers.IO + requestContext.errorHandler(this@TidAuthLib)
        // supervisorScope waits for this child, so launchJoin returns only after the custom tab is
        // loaded or the request fails.
        supervisorScope {
            launch(dispatcher) {
                // Join uses the login prompt, the join ACR value and native display; device info
                // and PKCE are added below.
                val builder = AuthorizeRequestBuilder(clientId)
                    .setPrompt(AuthorizeConstants.PROMPT.LOGIN)
                    .setRedirectUri(loginRequestData.redirectUri)
                    .setAcrValues(AuthorizeConstants.ACR.JOIN)
                    .setDisplay(AuthorizeConstants.DISPLAY.NATIVEVIEW)
                // The app key hash is computed with the builder's own nonce, so it belongs to this
                // request only.
                val appKeyHashValue = Utils.getAppKeyHashValue(
                    context.packageName,
                    builder.nonce,
                    context.packageManager
                )
                builder.setDeviceInfo(builder.deviceInfo, appKeyHashValue)
                val codeVerifier = loginRequestData.codeVerifier
                // The challenge is the SHA-256 encoding of the verifier and is added only for a
                // non-blank verifier; sendAuthCode later sends the plain verifier.
                if (codeVerifier != null && !codeVerifier.isBlank()) {
                    builder.setCodeChallengeMethod()
                    builder.setCodeChallenge(PKCEHelper.getEncodeSha256(loginRequestData.codeVerifier!!))
                }
                if (params != null) {
                    builder.setParams(params)
                }
                // Recording the path and builder lets errorHandler log the request parameters if
                // loading fails.
                requestContext.setRequest("/oidc/v20/join", builder)

                val request = NetworkHelper.UrlBuilder("/oidc/v20/join")
                request.label = "GET"
                request.queryParams = builder.hashMap
                // The final URL is the API host followed by the path and the query built from the
                // builder's map.
                val url = AuthRepository.apiUrl + request.buildUrl()
                Debug.d("Join URL : $url")
                loadTidCustomTab(context, url)
            }
        }
    }

    /**
     * 전달된 accessToken이 저장된 토큰과 같으면 토큰을 갱신하고, 다르면 NO_TOKEN 오류를 반환합니다.
     */
    suspend fun restoreTokenWithCheckAgg(
        context: Context,
        accessToken: String,
        success: WebResult
    ) {
        // Callbacks here run on the IO thread. Only the exact stored access token is accepted; a
        // missing token and a different token both report NO_TOKEN.
        withContext(Dispatchers.IO) {
            val tokenInfo = TokenStore(context).loadToken()
            // With no stored token, NO_TOKEN is reported.
            if (tokenInfo == null) {
                success.onResponse(null, ErrorResponse.Code.NO_TOKEN.errorResponse)
            } else {
                if (accessToken != tokenInfo.accessToken) {
                    success.onResponse(null, ErrorResponse.Code.NO_TOKEN.errorResponse)
                } else {
                    // tokenExpiryCheckNeeded=true becomes skipRefreshNonce in AutoLogin, so
                    // launchAuthRequest first calls the refresh with false and retries with true
                    // only for an invalid access token.
                    refreshToken(context, object : TokenInfoResult {
                        override fun onFailure(response: ErrorResponse) {
                            success.onResponse(null, response)
                        }

                        override fun onResponse(info: TidTokenInfo) {
                            // Only the access token is passed back, as the single entry of the
                            // map.
                            success.onResponse(mapOf("access_token" to info.accessToken), null)
                        }
                    }, tokenExpiryCheckNeeded = true)
                }
            }
        }
    }

    /**
     * 요청을 수행하고, accessToken 오류인 경우 토큰을 갱신하여 한 번 더 요청합니다.
     */
    suspend fun launchAuthRequest(
        callback: AuthFailResult?,
        skipRefresh: Boolean,
        isAppToastError: Boolean,
        request: suspend (Boolean) -> AuthResult
    ) {
        // The first call passes !skipRefresh; only an invalid-access-token response leads to one
        // more call with true, and that second result is final. Example: skipRefresh=false runs
        // request(true) and, on an invalid token, request(true) again.
        withContext(Dispatchers.IO) {
            val result = request(!skipRefresh)
            if (!isInvalidAccessToken(result.errorResponse)) {
                // Applies only to restored logins: a failure other than an invalid access token is
                // logged, and Blockstore data is cleared when the error marks the token as
                // invalid.
                if (isAppToastError && !result.isSuccess) {
                    val appContext = getContext(callback)
                    if (appContext != null) {
                        Utils.sendErrorLog(
                            appContext,
                            TidParamException(result.errorResponse.toString()),
                            null,
                            null,
                            ErrorResponse.Code.TOKEN_RESTORE_FAILURE.code.toString(),
                            "03"
                        )
                        val errorResponse = result.errorResponse
                        if (errorResponse != null && errorResponse.isInvalidToken) {
                            clearBlockstore(appContext)
                        }
                    }
                }
                // sendResult finishes the job before delivering, so the slot is released whatever
                // the outcome.
                callback?.let { sendResult(result, it) }
            } else {
                val retryResult = request(true)
                callback?.let { sendResult(retryResult, it) }
            }
        }
    }


    /**
     * Prepares an ID/password login with the locally stored token.
     * On success the returned URL is opened in the TID web view, otherwise the failure is reported.
     * Fails with NO_TOKEN when no token is stored.
     */
    class LoginFlow(
        private val context: Context,
        private val lib: TidAuthLib,
        private val loginResult: AuthLoginResult,
        private val requestSet: Set<String>,
        private val callback: RequestContext
    ) {

        /**
         * Without a stored token the job ends with NO_TOKEN; on success the returned URL is opened
         * in the web view after the Custom Tab callback has been set to exchange the resulting
         * code.
         */
        suspend operator fun invoke() {
            TokenStore(context).loadToken()?.let { tokenInfo ->
                val data = lib.generateLoginRequestData(context)
                val result = AuthRepository().prepareAuthorizeLoginUpdateScope(
                    context,
                    lib._clientId,
                    data,
                    tokenInfo,
                    requestSet,
                    callback
                )

                if (lib.isSuccess(result)) {
                    lib.setCustomTabCallback(
                        LoginType.ID_PWD_LOGIN,
                        lib.LoginResultHandler(context, data, loginResult)
                    )
                    lib.loadTidWebView(context, result.result ?: "")
                } else {
                    lib.sendFailResult(result.errorResponse, loginResult)
                }
            } ?: lib.sendFailResult(ErrorResponse.Code.NO_TOKEN.errorResponse, loginResult)
        }
    }

    /**
     * Runs auto login with the locally stored token.
     * Without a stored token, a provider app restores the token from Blockstore;
     * any other app fails with NO_TOKEN.
     */
    class AutoLogin(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: TokenInfoResult,
        private val callback: RequestContext,
        private val skipRefreshNonce: Boolean,
        private val forceRestore: Boolean,
        private val emailIdXorOidc1Token: String?
    ) {

        /**
         * The local token is preferred; Blockstore is tried only in provider mode, and any other
         * app finishes the job and gets NO_TOKEN directly on the IO thread.
         */
        suspend operator fun invoke() {
            val storeTokenInfo = TokenStore(context).loadToken()
            if (storeTokenInfo != null) {
                val autoLoginPrivateData =
                    TokenLogin(context, lib, storeTokenInfo, callback, forceRestore)
                // launchForAutoLogin starts another coroutine, so invoke returns before the
                // refresh has finished.
                lib.launchForAutoLogin(
                    isRestore = false,
                    result = result,
                    callback = callback,
                    skipRefreshNonce = skipRefreshNonce,
                    refreshIfExpired = autoLoginPrivateData
                )
            } else if (isProvider) {
                getBlockstore(
                    context = context,
                    exceptionHandler = callback,
                    callback = RestoreCallback(
                        context,
                        lib,
                        result,
                        callback,
                        skipRefreshNonce,
                        forceRestore,
                        emailIdXorOidc1Token
                    )
                )
            } else {
                lib.finishJob()
                result.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
            }
        }

        /**
         * Refreshes the locally stored token if it has expired.
         */
        private class TokenLogin(
            private val context: Context,
            private val lib: TidAuthLib,
            private val tokenInfo: TokenInfo,
            private val callback: RequestContext,
            private val forceRefresh: Boolean
        ) : suspend (Boolean) -> AuthResult {
            /**
             * isForked=false marks a locally stored token; restored is the flag chosen by
             * launchAuthRequest for this attempt.
             */
            override suspend operator fun invoke(restored: Boolean): AuthResult {
                return AuthRepository().refreshIfExpired(
                    context = context,
                    clientId = lib._clientId,
                    tokenInfo = tokenInfo,
                    isForked = false,
                    lastTry = restored,
                    isNew = callback,
                    force = forceRefresh
                )
            }
        }

        /**
         * Handles the Blockstore restore result.
         * A restored token is used for auto login. On failure, a migration with emailIdXorOidc1Token
         * is attempted, and the original error is reported if that fails too.
         */
        private class RestoreCallback(
            private val context: Context,
            private val lib: TidAuthLib,
            private val result: TokenInfoResult,
            private val callback: RequestContext,
            private val skipRefreshNonce: Boolean,
            private val forceRestore: Boolean,
            private val emailIdXorOidc1Token: String?
        ) : AuthLoginResult {

            override fun onResponse(response: TokenInfo?) {
                // The success log is sent before the response is checked for null.
                Utils.sendErrorLog(
                    context = context,
                    throwable = TidMessageException("Successfully retrieved data from Blockstore."),
                    errorCode =  ErrorResponse.Code.TOKEN_RESTORE_SUCCESS.code.toString(),
                    subCode = "02"
                )
                // A null response starts no auto login; the job is finished and NO_TOKEN is
                // reported to result.
                response?.let {
                    lib.launchForAutoLogin(
                        isRestore = true,
                        result = result,
                        callback = callback,
                        skipRefreshNonce = skipRefreshNonce,
                        refreshIfExpired = RestoreLogin(context, lib, it, callback, forceRestore)
                    )
                } ?: run {
                    lib.finishJob()
                    result.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                }
            }

            override fun onFailure(response: ErrorResponse) {
                // The migration runs in its own coroutine, with failures caught by the request
                // handler.
                CoroutineScope(Dispatchers.IO).launch(callback.handler) {
                    RestoreFailure(
                        context,
                        lib,
                        emailIdXorOidc1Token,
                        result,
                        callback,
                        response
                    ).invoke()
                }
            }

            private class RestoreLogin(
                private val context: Context,
                private val lib: TidAuthLib,
                private val tokenInfo: TokenInfo,
                private val callback: RequestContext,
                private val forceRefresh: Boolean
            ) : suspend (Boolean) -> AuthResult {
                /**
                 * isForked=true marks a token that came from Blockstore.
                 */
                override suspend operator fun invoke(restored: Boolean): AuthResult {
                    return AuthRepository().refreshIfExpired(
                        context = context,
                        clientId = lib._clientId,
                        tokenInfo = tokenInfo,
                        isForked = true,
                        lastTry = restored,
                        isNew = callback,
                        force = forceRefresh
                    )
                }
            }

            private class RestoreFailure(
                private val context: Context,
                private val lib: TidAuthLib,
                private val emailIdXorOidc1Token: String?,
                private val result: TokenInfoResult,
                private val callback: RequestContext,
                private val response: ErrorResponse
            ) {
                suspend operator fun invoke() {
                    // The migration uses emailIdXorOidc1Token, the lastLoginId passed to
                    // accessTokenInfo, and receives result; only a failed migration is handled
                    // here, and it reports the original Blockstore error, not the migration error.
                    val authResult = AuthRepository().migrateOidc1Token(
                        context = context,
                        clientId = lib.clientId,
                        tokenCode = emailIdXorOidc1Token,
                        tokenInfoResult = result,
                        isNew = callback
                    )
                    if (!authResult.isSuccess) {
                        lib.finishJob()
                        result.onFailure(response)
                        return
                    }
                }
            }
        }
    }

    /**
     * Requests logout for the configured client.
     */
    class Logout(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: AuthLogoutResult,
        private val callback: RequestContext,
    ) {
        suspend operator fun invoke() {
            // The result and request context are both passed to requestLogout, which reports the
            // outcome.
            AuthRepository().requestLogout(context, lib._clientId, result, callback)
        }
    }

    class LoginProcessCallback(private val webResult: WebResult) : ITidLoginProcessResult {
        override fun onResult(result: WebProcessResult) {
            val errorCode = result.errorCode
            val errorMessage = result.errorMessage

            // UNKNOWN_RESULT and EMPTY_RESULT are not treated as errors and fall through to the
            // success map.
            if (errorCode.hasValue() && errorCode != ErrorResponse.Code.UNKNOWN_RESULT.code.toString() && errorCode != ErrorResponse.Code.EMPTY_RESULT.code.toString()) {
                val errorResponse = ErrorResponse(errorCode, errorMessage)
                webResult.onResponse(response = errorResponse)
                return
            }

            val map = buildMap {
                // getResult falls back to the error pair, so transaction_id is always present.
                put("transaction_id", result.getResult())
            }
            webResult.onResponse(map, null)
        }

        override fun onLoginResult(s: String) {
        }
    }

    class TokenInfoCallback(private val result: WebResult) : TokenInfoResult {
        override fun onResponse(info: TidTokenInfo) {
            // A successful refresh is reported as the USER_CANCEL map and a failure as the error
            // mapped with INVALID_TOKEN; both arrive as a response map with a null error.
            result.onResponse(ErrorResponse.Code.USER_CANCEL.toMap(), null)
        }

        override fun onFailure(response: ErrorResponse) {
            result.onResponse(response.toMap(ErrorResponse.Code.INVALID_TOKEN), null)
        }
    }

    class FailResultSender(private val result: AuthFailResult, private val response: ErrorResponse?) {
        fun run() {
            // A WebResult gets the error as its response argument, even when null; other callbacks
            // get onFailure, with the internal error replacing null.
            if (result is WebResult) {
                result.onResponse(response = response)
            } else {
                result.onFailure(response ?: AuthResult().internalError)
            }
        }
    }

    class ResourceFetcher(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: WebResult,
        private val serviceType: String,
        private val extra: Map<String, String>?
    ) {
        suspend fun run() {
            // Without a stored access token the flow ends with NO_TOKEN and no request is made.
            val accessToken = TokenStore(context).loadToken()?.accessToken
            if (accessToken != null) {
                val callbackUrl = context.buildCallbackUri("/resource")
                val callback = ResourceResultCallback(lib = lib, webResult = result, context = context, accessToken = accessToken)
                // Extra entries are added last, so they override the same keys; for example extra
                // {display="x"} replaces the native display value.
                val query = buildMap {
                    put("client_id", lib.clientId)
                    put("callback_url", callbackUrl)
                    put("service_type", serviceType)
                    put("display", AuthorizeConstants.DISPLAY.NATIVEVIEW.type)
                    // Missing device info is sent as the text "null".
                    put("device_info", "${lib.deviceInfo?.toJson()}")
                }
                val url = lib.appendQueryString("/oidc/v20/services", query + (extra ?: emptyMap()))
                // isTokenRequired=true is passed so the request is sent as one that needs the
                // token.
                lib.launchForResource(context, callback, url, "GET", null, isTokenRequired = true)
            } else {
                lib.sendFailResult(ErrorResponse.Code.NO_TOKEN.errorResponse, result)
            }
        }
    }

    class ResourceResultCallback(private val lib: TidAuthLib, private val webResult: WebResult, private val context: Context, private val accessToken: String) : ResourceResult {
        /**
         * A "location" entry opens that URL in the web view with the access token; a missing map
         * or location ends the flow with ERROR_EMPTY_RESULT.
         */
        override fun onResponse(map: Map<String, Any?>?, response: ErrorResponse?) {
            if (response == null) {
                Debug.d("success : $map")
                if (map == null) {
                    lib.sendFailResult(ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse, webResult)
                    return
                }
                var locationUrl = map.get("location")
                if (locationUrl != null) {
                    // The web view result callback is installed before loading so the page's
                    // result can reach webResult.
                    lib.setPresentWebViewResultCallback(LoginType.APP_TO_WEB,  webResult)
                    lib.loadTidWebView(context, locationUrl.toString(), accessToken)
                } else {
                    lib.sendFailResult(ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse, webResult)
                }
            } else {
                Debug.d("Error Code : ${response.errorCode}\n" + "Error Message : ${response.errorMessage}".trimMargin())
                lib.sendFailResult(response, webResult)
            }
        }

        override fun onFailure(response: ErrorResponse) {
            // Failures take the same path as an error response, with a null map.
            onResponse(response = response)
        }
    }

    class UserInfoFetcher(
        private val context: Context,
        private val pendingResult: UserInfoResult,
        private val lib: TidAuthLib,
        private val requestContext: RequestContext
    ) {
        /**
         * Reports ERROR_EMPTY_RESULT when the user info is missing or empty.
         */
        class UserInfoFailureAction(private val result: UserInfoResult) {
            fun invoke() {
                result.onFailure(ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse)
            }
        }

        /**
         * Callbacks here run on the IO thread. Null-valued entries are dropped; empty or missing
         * user info, and a failure without an error response, all report ERROR_EMPTY_RESULT.
         */
        suspend fun run() {
            val tokenInfo = TokenStore(context).loadToken()
            if (tokenInfo == null) {
                pendingResult.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                return
            }

            val requestUserInfo = AuthRepository().requestUserInfo(context, lib.clientId, tokenInfo, requestContext)
            val failureAction = UserInfoFailureAction(pendingResult)
            if (requestUserInfo.isSuccess) {
                var handled = false
                val resultInfo = requestUserInfo.tokenInfo
                if (resultInfo != null) {
                    val userInfo = resultInfo.userInfo
                    if (userInfo != null) {
                        // Drop entries whose value is null
                        var filteredMap: Map<String, Any> = userInfo.filterValues { it != null }.mapValues { it.value!! }
                        if (filteredMap.isEmpty()) {
                            failureAction.invoke()
                            handled = true
                        } else {
                            pendingResult.onResponse(TidUserInfo(filteredMap))
                            handled = true
                        }
                    }
                }
                if (!handled) {
                    failureAction.invoke()
                }
            } else {
                val errorResponse = requestUserInfo.errorResponse
                if (errorResponse != null) {
                    pendingResult.onFailure(errorResponse)
                } else {
                    failureAction.invoke()
                }
            }
        }
    }

    class AuthCodeExchange(
        private val context: Context,
        private val builder: AuthorizeRequestBuilder,
        private val data: LoginRequestData,
        private val requestContext: RequestContext,
        private val lib: TidAuthLib,
        private val result: AuthFailResult
    ) {
        suspend fun run() {
            // The exchange sends the plain verifier that matches the challenge from the authorize
            // request; sendResult then finishes the job and delivers according to the callback
            // type.
            val authResult = AuthRepository().processAuthorizeWithToken(context, builder, data.codeVerifier, AuthorizeConstants.GRANT.CODE, requestContext)
            lib.sendResult(authResult, result)
        }
    }
}
