/*
 * Builds and sends the authentication and payment HTTP calls of the payment flow, each through the
 * shared ApiRequester with the response delivered to the caller's ResponseHandler. Most methods
 * follow one path: take a URL template from ServerAPI.getUrl by index, fill its placeholders and
 * rewrite port text and scheme, then launch a coroutine on Common's scope that collects device
 * info, builds headers and posts. The bearer value comes from the authenticated context stored in
 * LocalRepository plus a device timestamp, so the token exchange in requestAuthenticateContext
 * must store that context before the bearer calls can send anything. Without it they return
 * silently.
 */
package com.renvadex.payment.skpay.data.repository

import android.content.Context
import android.text.TextUtils
import com.renvadex.payment.skpay.data.Common
import com.renvadex.payment.skpay.data.ServerAPI
import com.renvadex.payment.skpay.data.model.server.ResAdditionalAuthentication
import com.renvadex.payment.skpay.data.model.server.ResPaymentAuthenticateMethods
import com.renvadex.payment.skpay.data.model.server.ResPinlessRegistable
import com.renvadex.payment.skpay.network.ApiRequester
import com.renvadex.payment.skpay.network.ApiRequester.ResponseHandler
import com.renvadex.payment.skpay.utils.DeviceIdUtils
import com.renvadex.payment.skpay.utils.DeviceInfo2
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.game.util.UrlUtils
import com.renvadex.securekeypad.data.SKeypadInitData
import kotlinx.coroutines.launch
import org.jose4j.base64url.Base64Url
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Network Repository
 */
class AuthRepository(val context: Context) {
    /**
     * Set once in init and declared nullable. Methods that use it with !! would throw if
     * getInstance returned null. Others call ApiRequester.Companion.getInstance() again on each
     * request.
     */
    private val serverConnectionAgent: ApiRequester?

    init {
        serverConnectionAgent = ApiRequester.getInstance()
    }

    /**
     * requestAuthenticateContext
     *
     * @param authorizationGrant
     * @param additionalAuthenticationToken
     * @param callback                    [response callback]
     */
    fun requestAuthenticateContext(authorizationGrant: String?, additionalAuthenticationToken: String?, callback: ResponseHandler<*>?) {
        // The request is sent once the user agent has been generated.
        DeviceUtil.Companion.generateUserAgent(context, false) {
            val url: String
            url = ServerAPI.getUrl(0).replace("9830", "31719").replace("http://", "https://")
            // getUserAgent is a suspend function, so headers can only be built inside a coroutine.
            // The method returns before the request is sent, and results reach the caller only
            // through callback.
            Common.Companion.scope.launch {
                val fds = DeviceInfo2.collectDeviceInfo(context)
                val headers = HashMap<String, String>()
                // The body below is a set of key=value pairs joined with &, so it is sent as a
                // form, not as JSON.
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                headers["Cache-Control"] = "no-cache"
                headers["User-Agent"] = getUserAgent()
                // TextUtils.isEmpty is true for both null and "", so the Fds header is left out in
                // either case rather than sent blank.
                if (!TextUtils.isEmpty(fds)) {
                    headers["Fds"] = fds
                }
                var data: String
                // A null token chooses the plain authorization_code grant. Any non-null token,
                // even an empty string, chooses the multi-factor grant with device fields.
                if (additionalAuthenticationToken == null) {
                    data = "grant_type=authorization_code&code={authorization_code}&code_verifier={code_verifier}&redirect_uri=https://api.mobilepayment.example"
                    // Values are put into the form as they are, with no URL encoding, so they must
                    // not contain & or =. A null grant makes !! throw inside the coroutine, not in
                    // the caller.
                    data = data.replace("{authorization_code}", authorizationGrant!!)
                    // The code_verifier is the client secret stored in LocalRepository. If none is
                    // stored, !! throws and no request is posted.
                    data = data.replace("{code_verifier}", LocalRepository.Companion.getInstance(context).getClientSecret()!!)
                } else {
                    data = "grant_type=urn:example:oauth:2.1:grant-type:multi-factor-auth-code&code={authorization_code}&code_verifier={authorization_code2}&redirect_uri=https://api.mobilepayment.example&device_id={deviceId}&device_type=mobile"
                    data = data.replace("{authorization_code}", authorizationGrant!!)
                    // In the multi-factor grant, the extra token takes the code_verifier slot
                    // instead of the stored client secret.
                    data = data.replace("{authorization_code2}", additionalAuthenticationToken)
                    data = data.replace("{deviceId}", DeviceIdUtils.getDeviceId(context))
                }
                // Before this request, no bearer is needed or added. The response is passed to
                // callback as a raw String.
                serverConnectionAgent!!.post(url, headers, data, String::class.java, callback, null)
            }
        }
    }

    /**
     * requestAuthenticateContext
     *
     * @param authorizationGrant
     * @param callback           [response callback]
     */
    fun requestAuthenticateContext(authorizationGrant: String?, callback: ResponseHandler<*>?) {
        // Passing null here always takes the authorization_code branch of the full overload.
        requestAuthenticateContext(authorizationGrant, null, callback)
    }

    /**
     * requestPinAuth
     *
     * @param paymentMethodId [결제수단 ID]
     * @param body            [요청 body]
     * @param callback        [response callback]
     */
    fun requestPinAuth(paymentMethodId: String, body: String, callback: ResponseHandler<*>) {
        // getBearer returns null when no authenticated context is stored. The method then returns
        // with no request and no callback call, so a caller waiting on callback gets nothing.
        // Every method in the class that starts with this same elvis return behaves the same way.
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(10)
        // Only the path placeholder is filled. Unlike most endpoints, there is no port or scheme
        // rewrite here.
        url = url.replace("{paymentMethodId}", paymentMethodId)
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            // The base64url user agent goes in X-UserAgent-Options, not in the User-Agent header
            // that the token request sets.
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // The "^OLD" marker is stripped from the body before sending.
            val requestBody = body.replace("^OLD", "")
            ApiRequester.Companion.getInstance().post(url, headers, requestBody, String::class.java, callback, null)
        }
    }

    /**
     * requestPinAuth
     *
     * @param body           [요청 body]
     * @param callback       [response callback]
     */
    fun requestPinAuth(body: String, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        // Unlike the overload that takes a payment method ID, this one has no path parameter, and
        // body is forwarded without removing the "^OLD" marker.
        val url = ServerAPI.getUrl(9)
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().post(url, headers, body, String::class.java, callback, null)
        }
    }

    private fun getBearer(): String? {
        // Read on every call, so each request carries the timestamp current at the moment
        // getBearer runs.
        val keyTimestemp: String? = DeviceUtil.Companion.getTimestemp(context)
        val authenticatedContext: String = LocalRepository.Companion.getInstance(context).getAuthenticatedContext() ?: return null
        // Example: a stored context "abc" with timestamp "12345" gives "abc^12345". A null
        // timestamp is written as the text "null" by the string template. Most callers compute
        // this before launching their coroutine, so the token reflects state at call time.
        return "$authenticatedContext^$keyTimestemp"
    }

    // Returns the user agent encoded with base64url.
    private suspend fun getUserAgent(): String {
        // DeviceUtil supplies the user agent text. Its UTF-8 bytes are base64url encoded, which
        // avoids + and / in the header value.
        val userAgent: String = DeviceUtil.Companion.getUserAgent(context, false)
        Base64Url.encode(userAgent.toByteArray())
        return Base64Url.encode(userAgent.toByteArray())
    }

    /**
     * requestAccessToken
     *
     * @param body
     * @param callback
     */
    fun requestAccessToken(body: String, callback: ResponseHandler<*>) {
        // Needs no bearer and sends no headers. post is called directly from this method with the
        // body unchanged, and the port text and scheme are rewritten as in the other endpoints.
        val url = ServerAPI.getUrl(13).replace("31901", "31558").replace("http://", "https://")
        ApiRequester.Companion.getInstance().post(url, null, body, String::class.java, callback, null)
    }

    /**
     * requestAdditionalAuthentication
     *
     * @param callback
     */
    fun requestAdditionalAuthentication(callback: ResponseHandler<*>) {
        // The bearer guard returns early here too.
        val bearer: String = getBearer() ?: return
        val url = ServerAPI.getUrl(1)
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // The POST has an empty body, and the response is parsed into
            // ResAdditionalAuthentication rather than returned as a String.
            serverConnectionAgent!!.post(url, headers, null, ResAdditionalAuthentication::class.java, callback, null)
        }
    }

    /**
     * 최근 앱 버전 확인  requestAppRecentVersion
     *
     * @param callback
     */
    fun requestAppRecentVersion(callback: ResponseHandler<*>) {
        // A version check with no bearer, no headers and a null body, so it can run before any
        // login.
        val url = ServerAPI.getUrl(15).replace("31901", "31558").replace("http://", "https://")
        ApiRequester.Companion.getInstance().post(url, null, null, String::class.java, callback, null)
    }

    /**
     * 보안키패드 토큰 정보 조회 : requestKeyPadInit
     *
     * @param callback [response callback]
     */
    fun requestKeyPadInit(callback: ResponseHandler<*>?) {
        // The whole method runs in the coroutine, including the bearer lookup below. The stored
        // context is therefore read when the coroutine runs, not when the method is called.
        Common.Companion.scope.launch {
            var url = ServerAPI.getUrl(7)
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            // This header is fixed for every keypad init request, authenticated or not.
            headers["X-Request-Keypad-ID"] = "mobile"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            val bearer: String? = getBearer()
            // Unlike every other bearer-using method, a missing context does not abort here. The
            // request still goes out unauthenticated to getUrl(7).
            if (bearer != null) {
                // With a bearer the authenticated endpoint is used.
                headers["Authorization"] = "Bearer $bearer"
                url = ServerAPI.getUrl(8)
            }
            // A GET request, with the response parsed into SKeypadInitData for the secure keypad.
            ApiRequester.Companion.getInstance().get(url, headers, SKeypadInitData::class.java, callback)
        }
    }

    /**
     * 바코드 발급 요청 : requestOfflinePaymentBarcode
     *
     * @param body     [body 정보]
     * @param callback [response callback]
     */
    fun requestOfflinePaymentBarcode(body: String, callback: ResponseHandler<*>) {
        val bearer: String = getBearer() ?: return
        // The bearer must be present, and the body passes through unchanged to the barcode
        // endpoint.
        val url = ServerAPI.getUrl(12).replace("31901", "31558").replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().post(url, headers, body, String::class.java, callback, null)
        }
    }

    /**
     * 바코드 삭제 요청 : requestOfflinePaymentBarcodeDelete
     *
     * @param callback [response callback]
     */
    fun requestOfflinePaymentBarcodeDelete(barcodeNumber: String, callback: ResponseHandler<*>) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(22)
        url = url.replace("31901", "31558").replace("http://", "https://")
        url = url.replace("{barcodeNumber}", barcodeNumber)
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // A DELETE with no body. The bearer and Fds headers identify the caller.
            ApiRequester.Companion.getInstance().delete(url, headers, null, String::class.java, callback, null)
        }
    }

    /**
     * requestOtp
     *
     * @param callback [response callback]
     */
    fun requestOtp(callback: ResponseHandler<*>) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(17)
        // The OTP request has no body. Only the headers identify the user and device.
        url = url.replace("31901", "31558").replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().post(url, headers, null, String::class.java, callback, null)
        }
    }

    fun requestPaymentAuthenticate(
            authorizationSeed: String?,
            orderToken: String?,
            orderNumber: String?,
            callback: ResponseHandler<*>
    ) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(6)
        // Only the port text is changed here. The scheme stays as ServerAPI returns it, unlike the
        // endpoints that also force https.
        url = url.replace("31901", "31575")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }

            // The body shape is {"authorizationSeed":…, "order":{"acceptedOffers":[orderToken],
            // "orderNumber":…}}. org.json's put drops a key whose value is null, so a null seed or
            // order number leaves that field out.
            val jsonObject = JSONObject()
            try {
                jsonObject.put("authorizationSeed", authorizationSeed)
                val orderJson = JSONObject()
                val jsonArray = JSONArray()
                jsonArray.put(orderToken)
                orderJson.put("acceptedOffers", jsonArray)
                orderJson.put("orderNumber", orderNumber)
                jsonObject.put("order", orderJson)
            } catch (e: JSONException) {
                // The error is only logged. The request still goes out with whatever fields were
                // added before the failure.
                SkPayLog.logErrorWithThrowable(e.message, e)
            }
            val body = jsonObject.toString()
            serverConnectionAgent!!.post(url, headers, body, String::class.java, callback, null)
        }
    }

    /**
     * 결제 수단 및 필요정보 요청 : requestPaymentAuthenticateMethods
     *
     * @param offerToken
     * @param callback   [response callback]
     */
    fun requestPaymentAuthenticateMethods(offerToken: String, enablePaymentMethodSelection: Boolean, callback: ResponseHandler<*>) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(5)
        // The offer token is inserted before the port text is replaced. A token containing "31901"
        // would therefore have that part changed to "31575" as well.
        url = url.replace("{offerToken}", offerToken)
        url = url.replace("31901", "31575")
        if (enablePaymentMethodSelection) {
            // The type=page query is added last, after all text replacement, so the rewrites
            // cannot alter it.
            url = UrlUtils.appendQueryParam(url, "type", "page")
        }
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // A GET request, with the response parsed into ResPaymentAuthenticateMethods.
            serverConnectionAgent!!.get(url, headers, ResPaymentAuthenticateMethods::class.java, callback)
        }
    }

    /**
     * PIN 검증  requestPinCheck
     *
     * @param json     [body 정보]
     * @param callback [response callback]
     */
    fun requestPinCheck(json: String?, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        // The JSON is passed in already built, and json may be null, giving a POST with no body.
        var url = ServerAPI.getUrl(20)
        url = url.replace("31901", "31558").replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().post(url, headers, json, String::class.java, callback, null)
        }
    }

    /**
     * PIN 등록  requestPinRegistration
     *
     * @param json     [body 정보]
     * @param callback [response callback]
     */
    fun requestPinRegistration(json: String?, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        // Same shape as requestPinCheck, but uses template 21. The request is built the same way,
        // with only the endpoint changed.
        var url = ServerAPI.getUrl(21)
        url = url.replace("31901", "31558").replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().post(url, headers, json, String::class.java, callback, null)
        }
    }

    /**
     * requestPinlessRegUrl
     *
     * @param enablePaymentMethodSelection
     * @param callback
     */
    fun requestPinlessRegUrl(enablePaymentMethodSelection: Boolean, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(2)
        // The device ID is inserted before the port text is replaced. An ID containing "31901"
        // would therefore be altered too.
        url = url.replace("{device_id}", DeviceIdUtils.getDeviceId(context))
        url = url.replace("31901", "31558")
        url = url.replace("http://", "https://")
        if (enablePaymentMethodSelection) {
            // The query parameter is appended only after the device ID, port and scheme are
            // settled.
            url = UrlUtils.appendQueryParam(url, "type", "page")
        }
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // A GET request, with the response parsed into ResPinlessRegistable.
            serverConnectionAgent!!.get(url, headers, ResPinlessRegistable::class.java, callback)
        }
    }

    /**
     * PushToken 삭제 API : requestPushTokenDelete
     *
     * @param callback [response callback]
     */
    fun requestPushTokenDelete(callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(23)
        // A DELETE with no body. The user is identified only by the bearer header.
        url = url.replace("31901", "31558").replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            ApiRequester.Companion.getInstance().delete(url, headers, null, String::class.java, callback, null)
        }
    }

    /**
     * 생체인증 등록/변경	: requestRegBioAuth
     *
     * @param json     [body 정보]
     * @param callback [response callback]
     */
    fun requestRegBioAuth(json: String?, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(18)
        // The device ID is inserted into the path before the port and scheme are rewritten, as in
        // requestPinlessRegUrl.
        url = url.replace("{device_id}", DeviceIdUtils.getDeviceId(context))
        url = url.replace("31901", "31558")
        url = url.replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // PUT is used, so the same call both registers and replaces the biometric setting for
            // this device.
            serverConnectionAgent!!.put(url, headers, json, String::class.java, callback, null)
        }
    }

    /**
     * 디바이스 등록/변경 : requestRegDeviceAuth
     *
     * @param json     [단말 등록 정보]
     * @param callback
     */
    fun requestRegDeviceAuth(json: String?, callback: ResponseHandler<*>?) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(3)
        // The device ID fills the path before the rewrites. The json body holds the device
        // registration data.
        url = url.replace("{device_id}", DeviceIdUtils.getDeviceId(context))
        url = url.replace("31901", "31558")
        url = url.replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // A PUT on the device path, matching the register or change naming.
            serverConnectionAgent!!.put(url, headers, json, String::class.java, callback, null)
        }
    }

    /** Log Save API
     *
     * @param body
     * @param callback
     */
    fun requestSaveLog(body: String, callback: ResponseHandler<*>) {
        // No bearer, headers, port change or scheme change. The URL is used exactly as ServerAPI
        // returns it.
        val url = ServerAPI.getUrl(14)
        ApiRequester.Companion.getInstance().post(url, null, body, String::class.java, callback, null)
    }

    /**
     * 생체인증 해제  requestUnregBioAuth()
     *
     * @param callback
     */
    fun requestUnregBioAuth(callback: ResponseHandler<*>? = null) {
        // callback defaults to null, so callers may fire this without handling the result.
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(19)
        url = url.replace("{device_id}", DeviceIdUtils.getDeviceId(context))
        url = url.replace("31901", "31558")
        url = url.replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            serverConnectionAgent!!.delete(url, headers, null, String::class.java, callback, null)
        }
    }

    /**
     * 디바이스 등록 해제 : requestUnregDeviceAuth
     *
     * @param callback
     */
    fun requestUnregDeviceAuth(cancelUserSettings: Boolean, callback: ResponseHandler<*>? = null) {
        val bearer: String = getBearer() ?: return
        var url = ServerAPI.getUrl(4)
        // The flag is appended with &, not ?. This assumes the template from getUrl(4) already has
        // a query part.
        url += if (cancelUserSettings) {
            "&cancelUserSettings=true"
        } else {
            "&cancelUserSettings=false"
        }
        url = url.replace("31901", "31558")
        url = url.replace("http://", "https://")
        Common.Companion.scope.launch {
            val fds = DeviceInfo2.collectDeviceInfo(context)
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer $bearer"
            headers["X-UserAgent-Options"] = getUserAgent()
            if (!TextUtils.isEmpty(fds)) {
                headers["Fds"] = fds
            }
            // A DELETE with no body. The device to release is given by the URL and the bearer.
            serverConnectionAgent!!.delete(url, headers, null, String::class.java, callback, null)
        }
    }

    companion object {
        private var instance: AuthRepository? = null

        @JvmStatic
        fun newInstance(context: Context): AuthRepository {
            // Each call builds a new repository and overwrites the stored one. Callers get a fresh
            // object bound to the Context they pass, not a shared singleton.
            instance = AuthRepository(context)
            return instance!!
        }
    }
}
