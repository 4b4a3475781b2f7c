/*
 * Runs the payment authentication flows: it decides per request whether to use a stored seed, a
 * device-auth exchange or the interactive AuthActivity, and reports an integer result code and a
 * string to a callback. Callers go through requestAuthMethods or its wrappers, which register the
 * callback in the shared companion slots. They then either call AuthRepository directly or launch
 * the AuthOp trampoline with startAuthActivity. AuthOp starts AuthActivity for result and hands
 * its outcome to the registered callback. Results from direct server calls reach that same
 * callback through notifyResult. Stored secrets, meaning the authorization seed and the
 * authenticated token, live in LocalRepository and are only treated as usable while CryptoUtil
 * reports a key.
 */
package com.renvadex.payment.skpay.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.renvadex.payment.skpay.crypto.CryptoUtil
import com.renvadex.payment.skpay.data.WebUrl
import com.renvadex.payment.skpay.data.model.server.ResPaymentAuthenticateMethods
import com.renvadex.payment.skpay.data.repository.AuthRepository
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.network.ApiRequester
import com.renvadex.payment.skpay.setting.SkPaySettings
import com.renvadex.payment.skpay.ui.AuthActivity
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.game.util.UrlUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the Context that all repository, device and activity calls use; the shared instance keeps
 * whichever Context it was created with.
 */
internal open class Authenticator(private val context: Context) {

    private val authenticatedContextKey = "authenticatedContext"
    private val typeKey = "type"

    /**
     * Compared with the server's authenticationMethod.type; only a method of this type can take
     * the pinless path in requestAuthMethods.
     */
    val pinType = "PIN"
    private val pinNumAuthType = "PIN_NUM_AUTH"
    private val arsOtpAuthType = "ARS_OTP_AUTH"
    private val smsOtpAuthType = "SMS_OTP_AUTH"
    private val performSignupType = "PERFORM_SIGNUP"
    private val smsOtpCertType = "SMS_OTP_CERT"
    private val creditCardInfoCertType = "CREDITCARD_INFO_CERT"

    /**
     * When false, the lock-screen requirement for the pinless path is treated as met without
     * asking DeviceUtil.
     */
    var checkLockScreen: Boolean = true

    /**
     * Returns the literal "type", which is used as the query parameter name when a method type is
     * appended to an auth URL.
     */
    fun getAuthType() = typeKey

    companion object {
        /**
         * Process-wide shared Authenticator; it is created lazily and keeps the Context from its
         * first creation.
         */
        var instance : Authenticator? = null
        /**
         * Outer callback saved while a nested request borrows currentCallback; AuthOp restores it
         * after delivering a result.
         */
        var previousCallback : ((Int, String) -> Unit)? = null
        /**
         * Receiver for notifyResult and for the AuthActivity result relayed by AuthOp; it is
         * shared by every instance because it lives in the companion.
         */
        var currentCallback : ((Int, String) -> Unit)? = null

        /**
         * Returns the existing instance if there is one, ignoring the new context; only the first
         * call's context is kept.
         */
        fun getAuthenticator (context: Context) : Authenticator {
            if(instance == null) {
                instance = Authenticator(context)
            }

            return instance!!
        }

        /**
         * Always builds a fresh instance bound to the given context, discarding the old one but
         * not the stored callbacks.
         */
        fun resetAuthenticator (context: Context) : Authenticator {
            instance = null
            instance = Authenticator(context)
            return instance!!
        }

        /**
         * Static entry that forwards unchanged to startAuthActivity on the given instance; the
         * server-response paths use it to open the UI.
         */
        internal fun startAuth (authenticator: Authenticator,
                                url : String?,
                                authGrant: String?,
                                reqType: Int,
                                title: String?,
                                offerToken: String?,
                                orderNumber: String?,
                                paymentMethodId: String?,
                                options: String?,
                                svcNo: String?,
                                svcName: String?,
                                svcCategory: String?,
                                isForcedAuth: Boolean,
                                isRegDeviceAuth: Boolean,
                                isRegBioAuth: Boolean) {
            authenticator.startAuthActivity(url, authGrant, reqType, title, offerToken, orderNumber, paymentMethodId, options, svcNo, svcName, svcCategory, isForcedAuth, isRegDeviceAuth, isRegBioAuth)
        }
        
        /**
         * Forwards to requestOtp2 with the caller's own callback, so the OTP result bypasses
         * currentCallback and notifyResult.
         */
        internal fun requestOtpFor (authenticator: Authenticator,
                                    callback: (Int, String) -> Unit) {
            authenticator.requestOtp2(callback)
        }
    }

    /**
     * Packs every argument into extras and launches AuthOp from the application context. NEW_TASK
     * is required because that context is not an Activity. AuthOp re-reads these extras and copies
     * them onto the AuthActivity intent, so any key added here must also be read there.
     * SERVER_TYPE comes from SkPaySettings.mode, not from the caller.
     */
    internal fun startAuthActivity(url : String?,
                                   authGrant: String?,
                                   reqType: Int,
                                   title: String?,
                                   offerToken: String?,
                                   orderNumber: String?,
                                   paymentMethodId: String?,
                                   options: String?,
                                   svcNo: String?,
                                   svcName: String?,
                                   svcCategory: String?,
                                   isForcedAuth: Boolean,
                                   isRegDeviceAuth: Boolean,
                                   isRegBioAuth: Boolean) {

        SkPayLog.logDebugIfEnabled("url : $url")

        val intent = Intent(context.applicationContext, AuthOp::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("req_type", reqType)
        intent.putExtra("auth_grant", authGrant)
        intent.putExtra("url", url)
        intent.putExtra("offer_token", offerToken)
        intent.putExtra("order_number", orderNumber)
        intent.putExtra("payment_method_id", paymentMethodId)
        intent.putExtra("options", options)
        intent.putExtra("svc_no", svcNo)
        intent.putExtra("svc_name", svcName)
        intent.putExtra("svc_category", svcCategory)
        intent.putExtra("SERVER_TYPE", SkPaySettings.mode)
        intent.putExtra("title", title)
        intent.putExtra("is_forced_auth", isForcedAuth)
        intent.putExtra("is_reg_device_auth", isRegDeviceAuth)
        intent.putExtra("is_reg_bio_auth", isRegBioAuth)

        context.startActivity(intent)
    }

    /**
     * Pinless path: sends the locally stored authorization seed for this payment method straight
     * to requestPaymentAuthenticate without showing UI. On success it reports 1 with the server
     * data. On some failures it falls back to the interactive UI for the method the server
     * offered.
     */
    private fun authenticateWithSeed (offerToken: String?, orderNumber: String?, paymentMethodId: String, result: ResPaymentAuthenticateMethods, reqType: Int) {
        SkPayLog.logDebugIfEnabled("_in_")

        val authorizationSeed = LocalRepository.getInstance(context).getAuthorizationSeed(paymentMethodId)
        val authRepository = AuthRepository.newInstance(context)
        authRepository.requestPaymentAuthenticate(authorizationSeed, offerToken, orderNumber, object : ApiRequester.ResponseHandler<Any?> {
            override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                // Assumes the success payload is a String; that value is delivered to
                // currentCallback as-is.
                notifyResult(1, data as String)
            }

            override fun onFailure(code: Int, response: String, extraData: Any?) {
                // 401 reports -7 and 0 reports -5, and both stop here. 403 wipes the stored key,
                // seed and token and then falls through. Every other code also falls through, into
                // the UI fallback below.
                when (code) {
                    401 -> {
                        notifyResult(-7, response)
                        return
                    }
                    403 -> { clearAuthData() }
                    0 -> {
                        notifyResult(-5, response)
                        return
                    }
                }
                // Fallback runs on the main looper so the activity launch happens on the main
                // thread whatever thread delivered the failure.
                Handler(Looper.getMainLooper()).post {
                    var uri = result.authenticationMethod.uri
                    // Appends the method type as a "type" query parameter only when the URI text
                    // does not already contain it. For example, with type PIN and a URI lacking
                    // "PIN", the result is appendQueryParam(uri, "type", "PIN").
                    if (!uri.contains(result.authenticationMethod.type)) {
                        uri = UrlUtils.appendQueryParam(uri, getAuthType(), result.authenticationMethod.type)
                    }
                    SkPayLog.logDebugIfEnabled(uri)
                    // Title, options and service fields are dropped, and the forced, reg-device
                    // and reg-bio flags are all false in this fallback launch.
                    startAuth(this@Authenticator, uri, null, reqType, null, offerToken, orderNumber, paymentMethodId, null, null, null, null, false, false, false)
                }
                SkPayLog.logDebug("[11Pay] code : $code response : $response")
            }
        })
    }

    /**
     * Token path: exchanges the stored authenticated token plus a fresh OTP for an authorization
     * seed via requestAuthWithUserAgent. It then authenticates the payment with that seed. Its
     * failure handling mirrors authenticateWithSeed.
     */
    private fun authenticateWithDeviceAuth(offerToken: String?, orderNumber: String?, paymentMethodId: String, result: ResPaymentAuthenticateMethods, reqType: Int) {

        SkPayLog.logDebugIfEnabled("_in_")

        requestAuthWithUserAgent(paymentMethodId) { resultCode: Int, data: String ->
            when (resultCode) {
                // Result code 1 means data holds the authorization seed just returned by
                // requestPinAuth.
                1 -> {
                    val authorizationSeed = data
                    val authRepository = AuthRepository.newInstance(context)
                    authRepository.requestPaymentAuthenticate(authorizationSeed, offerToken, orderNumber, object : ApiRequester.ResponseHandler<Any?> {
                        override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                            notifyResult(1, data as String)
                        }

                        override fun onFailure(code: Int, response: String, extraData: Any?) {
                            when (code) {
                                401 -> {
                                    notifyResult(-7, response)
                                    return
                                }
                                403 -> {
                                    clearAuthData()
                                }
                                0 -> {
                                    notifyResult(-5, response)
                                    return
                                }
                            }

                            Handler(Looper.getMainLooper()).post {
                                var uri = result.authenticationMethod.uri
                                if (!uri.contains(result.authenticationMethod.type)) {
                                    uri = UrlUtils.appendQueryParam(uri, getAuthType(), result.authenticationMethod.type)
                                }
                                SkPayLog.logDebugIfEnabled(uri)
                                startAuth(this@Authenticator, uri, null, reqType, null, offerToken, orderNumber, paymentMethodId, null, null, null, null, false, false, false)
                            }
                            SkPayLog.logDebug("[11Pay] code : $code response : $response")
                        }
                    })
                }
                else -> {
                    // Any non-1 code from the seed exchange, such as -8, -15 or -17, is passed
                    // through unchanged to currentCallback.
                    notifyResult(resultCode, data)
                }
            }
        }
    }

    /**
     * Shortcut for request type 12, which is not 10, 16 or 30, so it goes straight to the UI with
     * a null URL.
     */
    fun requestRegisterAuth(paymentMethodId: String?, title: String?, isForcedAuth: Boolean, isRegDeviceAuth: Boolean,  isRegBioAuth: Boolean, callback: ((Int, String) -> Unit)?) {
        requestAuthMethods(12, null, null, paymentMethodId, null, null,null, null, title, isForcedAuth, isRegDeviceAuth, isRegBioAuth, callback)
    }

    /**
     * Central dispatcher. It registers the callback and then either launches the UI directly or
     * first asks the server which authentication method to use. Types 10, 16 and 30 need a
     * non-null offerToken because of the !! below. The result reaches the callback either through
     * notifyResult or through AuthOp.
     */
    fun requestAuthMethods(reqType: Int, offerToken: String?, orderNumber: String?, paymentMethodId: String?, options: String?, svcNo: String?, svcName: String?, svcCategory: String?, title: String?, isForcedAuth: Boolean, isRegDeviceAuth: Boolean, isRegBioAuth: Boolean, callback: ((Int, String) -> Unit)?) {

        // Pushes the callback: a non-null callback saves the current one as previous. A null
        // callback clears currentCallback and leaves previous untouched, so notifyResult results
        // are dropped until AuthOp restores previous.
        if (callback != null) {
            previousCallback = currentCallback
        }
        currentCallback = callback

        // Only request types 10, 16 and 30 ask the server for the authentication method first
        if (reqType != 10 && reqType != 16 && reqType != 30) {
            // Type 28 is the only direct-launch type given a URL, from WebUrl.getUrl(28), and the
            // only one that keeps the svc fields.
            if (reqType == 28) {
                startAuthActivity(WebUrl.getUrl(28), null, reqType, title, offerToken, orderNumber, paymentMethodId, options, svcNo, svcName, svcCategory, isForcedAuth, isRegDeviceAuth, isRegBioAuth)
                return
            }
            // Every other direct type opens the UI with a null URL and null svcNo, svcName and
            // svcCategory, even if the caller supplied them.
            startAuthActivity(null, null, reqType, title, offerToken, orderNumber, paymentMethodId, options, null, null, null, isForcedAuth, isRegDeviceAuth, isRegBioAuth)
            return
        }

        // Type 10 queries with isWithUI false; types 16 and 30 query with it true.
        val isWithUI = ((reqType == 16) || reqType == 30)
        val authRepository = AuthRepository.newInstance(context)
        authRepository.requestPaymentAuthenticateMethods(offerToken!!, isWithUI, object : ApiRequester.ResponseHandler<Any?> {
            override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                // The success payload is expected to be a parsed ResPaymentAuthenticateMethods.
                val result = data as ResPaymentAuthenticateMethods

                if (result.authenticationMethod.type == pinType) {
                    // Reads isKeyguardSecure only when checkLockScreen is true; otherwise it
                    // counts as secure.
                    val isKeyguardSecure = if (checkLockScreen) DeviceUtil.isKeyguardSecure(context) else true
                    // Also wipes stored seeds when no crypto key exists; see
                    // isDevicePinlessEnabled.
                    val enableDevicePinless = isDevicePinlessEnabled(paymentMethodId)

                    SkPayLog.logVerboseIfEnabled("checkLockScreen : $checkLockScreen")
                    SkPayLog.logVerboseIfEnabled("result.allowPinless : ${result.allowPinless}")
                    SkPayLog.logVerboseIfEnabled("isKeyguardSecure : $isKeyguardSecure")
                    SkPayLog.logVerboseIfEnabled("enableDevicePinless : $enableDevicePinless")
                    
                    // Pinless requires all of the following: a stored seed or an authenticated
                    // token, server allowPinless, a secure lock screen, no forced auth, and a
                    // payment method id. For example, with a seed present, allowPinless true and
                    // isForcedAuth false, authenticateWithSeed runs and no UI is shown.
                    if ((enableDevicePinless || hasAuthenticatedToken()) && result.allowPinless && isKeyguardSecure && !isForcedAuth && paymentMethodId != null) {

                        // A stored seed takes priority; the token path is used only when there is
                        // no seed but an authenticated token exists.
                        if (enableDevicePinless) {
                            authenticateWithSeed(offerToken, orderNumber, paymentMethodId, result, reqType)
                        } else {
                            authenticateWithDeviceAuth(offerToken, orderNumber, paymentMethodId, result, reqType)
                        }
                        return
                    }
                }
                // Reached for any non-PIN method or when a pinless condition fails; it opens the
                // UI for the server-chosen method on the main thread.
                Handler(Looper.getMainLooper()).post {
                    var uri = result.authenticationMethod.uri
                    if (!uri.contains(result.authenticationMethod.type)) {
                        // Type 30 with PIN_NUM_AUTH_WITHOUT_PAYMENTMETHOD gets the type value
                        // SUBSCRIPTION_WITH_UI instead of the method type; every other case
                        // appends the method type itself.
                        uri = if(reqType == 30 && result.authenticationMethod.type == "PIN_NUM_AUTH_WITHOUT_PAYMENTMETHOD") {
                            UrlUtils.appendQueryParam(uri, getAuthType(), "SUBSCRIPTION_WITH_UI")
                        } else {
                            UrlUtils.appendQueryParam(uri, getAuthType(), result.authenticationMethod.type)
                        }
                    }
                    SkPayLog.logDebugIfEnabled(uri)
                    // Keeps the caller's title, options and isForcedAuth but always passes false
                    // for the reg-device and reg-bio flags.
                    startAuth(this@Authenticator, uri, null, reqType, title, offerToken, orderNumber, paymentMethodId, options, null, null, null, isForcedAuth, false, false)
                }
            }

            override fun onFailure(code: Int, response: String, extraData: Any?) {
                // Maps HTTP-style codes to result codes: 401 or 403 become -7, 0 becomes -5, and
                // anything else becomes -1.
                val resultCode = when (code) {
                    401, 403 -> { -7 }
                    0 -> { -5 }

                    else -> -1
                }

                notifyResult(resultCode, response)
                SkPayLog.logDebug("[11Pay] code : $code response : $response")
            }
        })
    }

    /**
     * Fetches an OTP and reports 1 with the "otp" field, or a mapped error code. It reports only
     * to the given callback and never touches currentCallback.
     */
    private fun requestOtp2(callback: (Int, String) -> Unit) {
        val authRepository = AuthRepository.newInstance(context)
        authRepository.requestOtp(object : ApiRequester.ResponseHandler<Any?> {
            override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                try {
                    val jsonObject = JSONObject(data as String)
                    // The response must be a JSON object string with an "otp" string field.
                    val otpToken = jsonObject.get("otp") as String
                    callback(1, otpToken)
                }catch (e: JSONException) {
                    e.printStackTrace()
                    callback(-1, e.message ?: "{}")
                }
            }

            override fun onFailure(code: Int, response: String, extraData: Any?) {
                // Uses the same mapping as requestAuthMethods: 401 or 403 become -7, 0 becomes -5,
                // and anything else becomes -1.
                val resultCode = when (code) {
                    401, 403 -> { -7 }
                    0 -> { -5 }

                    else -> -1
                }

                callback(resultCode, response)
                SkPayLog.logDebug("[11Pay] code : $code response : $response")
            }
        })
    }

    /**
     * Four-step chain: generate the user agent, request an OTP, build a DEVICE_AUTH payload, then
     * call requestPinAuth. On success the callback gets 1 and the server's authorizationSeed. Each
     * step runs only inside the previous step's callback.
     */
    internal fun requestAuthWithUserAgent (paymentMethodId: String, callback: (Int, String) -> Unit) {
        DeviceUtil.generateUserAgent(context) { userAgent: String ->

               requestOtpFor(this) { resultCode: Int, data: String ->
                    when (resultCode) {
                        1 -> {
                            val otpToken = data
                            // May be null or empty; the value is interpolated into the payload
                            // string as-is.
                            val authenticatedToken = LocalRepository.getInstance(context).getAuthenticatedToken()
                            val payload = JSONObject()

                            try {
                                // Any exception from encryption or JSON building reports -1 and
                                // stops before any server call.
                                val encryptedOtpToken = CryptoUtil.encrypt(otpToken)
                                payload.put("type", "DEVICE_AUTH")
                                payload.put("encryptedUserAgent", userAgent)
                                // The token and the encrypted OTP are joined with a caret. For
                                // example, token "t" and encrypted OTP "e" give "t^e".
                                payload.put("authenticatedToken", "$authenticatedToken^$encryptedOtpToken")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback(-1, e.message ?: "Error")
                                // Returns from the OTP lambda only, so no further callback is made
                                // for this request.
                                return@requestOtpFor
                            }

                            val authRepository = AuthRepository.newInstance(context)
                            // The payload is sent as its JSON string form, keyed by the payment
                            // method id.
                            authRepository.requestPinAuth(paymentMethodId, payload.toString(), object : ApiRequester.ResponseHandler<Any?> {
                                override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                                    try {
                                        val jsonObject = JSONObject(data as String)
                                        // The success body must be a JSON object string containing
                                        // an authorizationSeed string.
                                        val authorizationSeed = jsonObject.get("authorizationSeed") as String
                                        callback(1, authorizationSeed)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                        callback(-1, e.message ?: "{}")
                                    }
                                }

                                override fun onFailure(code: Int, response: String, extraData: Any?) {
                                    // Outcomes by code. A 400 always wipes the key, seed and
                                    // token; if it mentions OVER_PIN_FAILURE_COUNT it also
                                    // unregisters bio auth and gives -8, otherwise -15. A 401
                                    // keeps local data and gives -17 for EXCEED_CARD_EXPIRY_DATE,
                                    // otherwise -7. A 403 wipes data and gives -15. A 0 gives -5.
                                    // Any other code wipes data and gives -1.
                                    val resultCode = when (code) {
                                        400 -> {
                                            // The response text is checked before clearAuthData
                                            // runs, so wiping local data does not affect which
                                            // code is chosen.
                                            val overPinFailureCount = response.contains("OVER_PIN_FAILURE_COUNT")
                                            clearAuthData()
                                            if (overPinFailureCount) {
                                                // Passes no callback, so the outcome of the bio
                                                // unregistration is not reported.
                                                unregisterBioAuth(null)
                                                -8
                                            } else {
                                                -15
                                            }
                                        }
                                        401 -> {
                                            if(response.contains("EXCEED_CARD_EXPIRY_DATE")) {
                                                -17
                                            }else {
                                                -7
                                            }
                                        }
                                        403 -> {
                                            clearAuthData()
                                            -15
                                        }
                                        0 -> {
                                            -5
                                        }
                                        else -> {
                                            clearAuthData()
                                            -1
                                        }
                                    }

                                    callback(resultCode, response)
                                    return
                                }
                            })
                        }
                        else -> {
                            // An OTP failure is logged remotely and its code and data are passed
                            // through unchanged.
                            SkPayLog.uploadLog("requestOTP fail, response : $data")
                            callback(resultCode, data)
                        }
                    }
               }
        }
    }

    /**
     * Refuses authentication on a rooted device with -4 and the rooting app info. Otherwise it
     * runs request type 19, which goes straight to the UI.
     */
    fun requestRootSafeAuth(title: String?, callback: ((Int, String) -> Unit)?) {

        // The callback is registered before the root check so that notifyResult can deliver -4 to
        // it.
        if (callback != null) {
            previousCallback = currentCallback
        }
        currentCallback = callback

        if (DeviceUtil.isRooting(context)) {
            notifyResult(-4, DeviceUtil.getRootingAppsInfo(context))
            return
        }
        // Undoes the push above, because requestAuthMethods pushes the same callback again.
        // Without this, previousCallback would end up pointing at this same callback.
        if (callback != null) {
            currentCallback = previousCallback
        }
        requestAuthMethods(19, null, null, null, null, null, null, null, title, false, false, false, callback)
    }

    /**
     * Like requestRootSafeAuth, but it reports -4 directly to the callback, and only when the
     * callback is non-null.
     */
    fun requestAuthIfNotRooted(title: String?, callback: ((Int, String?) -> Unit)?) {
        if (DeviceUtil.isRooting(context)) {
            // The rooted case never touches currentCallback or previousCallback.
            callback?.invoke(-4, DeviceUtil.getRootingAppsInfo(context))
            return
        }
        // Type 13 with isForcedAuth true; the wrapper lambda is always non-null, so it is always
        // pushed as currentCallback.
        requestAuthMethods(13, null, null, null, null, null, null, null, title, true, false, false) { resultCode, data ->
            callback?.invoke(resultCode, data)
        }
    }

    /**
     * A stored authenticated token counts only while a crypto key exists. Without a key the stored
     * token is wiped and false is returned, so this check can change stored state.
     */
    private fun hasAuthenticatedToken(): Boolean {
        if (CryptoUtil.hasKey()) {
            return !TextUtils.isEmpty(LocalRepository.getInstance(context).getAuthenticatedToken())
        }
        LocalRepository.getInstance(context).setAuthenticatedToken(null)
        return false
    }

    /**
     * Pinless is enabled when a non-empty seed is stored for this payment method id and a crypto
     * key exists. Without a key the seed store is wiped with setAuthorizationSeed(null, null) and
     * false is returned.
     */
    internal fun isDevicePinlessEnabled(paymentMethodId: String?) : Boolean {
        if (CryptoUtil.hasKey()) {
            return !TextUtils.isEmpty(LocalRepository.getInstance(context).getAuthorizationSeed(paymentMethodId))
        }
        LocalRepository.getInstance(context).setAuthorizationSeed(null, null)
        return false
    }

    /**
     * Removes the crypto key if present, then wipes the seed and the authenticated token; the wipe
     * happens whether or not a key existed.
     */
    internal fun clearAuthData() {
        if (CryptoUtil.hasKey()) {
            CryptoUtil.deleteKey()
        }
        LocalRepository.getInstance(context).setAuthorizationSeed(null, null)
        LocalRepository.getInstance(context).setAuthenticatedToken(null)
    }

    /**
     * Local auth data is wiped before the server call, so the device is unregistered locally even
     * if the request fails. A non-null callback is pushed and then receives 1 and "Success" on
     * both success and failure.
     */
    fun unregisterDeviceAuth(isForced: Boolean, callback: ((Int, String?) -> Unit)? = null) {

        clearAuthData()

        if (callback != null) {
            previousCallback = currentCallback
            currentCallback = callback
        }
        
        val authRepository = AuthRepository.newInstance(context)
        authRepository.requestUnregDeviceAuth(isForced, object : ApiRequester.ResponseHandler<Any?> {
            override fun onFailure(code: Int, response: String, extraData: Any?) {
                // Reports through notifyResult, so the result reaches currentCallback, which was
                // set to this callback above.
                callback?.let {
                    notifyResult(1, "Success")
                }
                SkPayLog.logDebug("[11Pay] code : $code response : $response")
            }

            override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                callback?.let{
                    notifyResult(1, "Success")
                }
            }
        })
    }

    /**
     * Deletes local bio auth first, then asks the server. The callback is invoked directly, never
     * through currentCallback, with 1 and "Success" whatever the server returns.
     */
    fun unregisterBioAuth(callback: ((Int, String?) -> Unit)?) {
        DeviceUtil.deleteBioAuth(context)
        
        val authRepository = AuthRepository.newInstance(context)
        authRepository.requestUnregBioAuth(object : ApiRequester.ResponseHandler<Any?> {
            override fun onFailure(code: Int, response: String, extraData: Any?) {
                callback?.let{
                    callback.invoke(1, "Success")
                }
            }

            override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                callback?.let{
                    callback.invoke(1,"Success")
                }
            }
        })
    }

    /**
     * Generates the user agent with the extra true flag, sends it as encryptedUserAgent, and
     * reports 1 with the String body or -1 with the failure response.
     */
    internal fun requestAccessToken(callback: (Int, String) -> Unit) {
        DeviceUtil.generateUserAgent(context, true) { userAgent: String ->
            val payload = JSONObject()
            try {
                payload.put("encryptedUserAgent", userAgent)
                val authRepository = AuthRepository.newInstance(context)
                authRepository.requestAccessToken(payload.toString(), object : ApiRequester.ResponseHandler<Any?> {
                    override fun onSuccess(code: Int, data: Any?, extraData: Any?) {
                        callback(1, data as String)
                    }

                    override fun onFailure(code: Int, response: String, extraData: Any?) {
                        callback(-1, response)
                    }
                })
            } catch (e: JSONException) {
                e.printStackTrace()
                // A JSON failure reports -1 with the localized message; the !! requires that
                // message to be non-null.
                callback(-1, e.localizedMessage!!)
            }
        }
    }

    /**
     * Delivers to whatever callback is current, with null messages replaced by "{}". It is a no-op
     * when none is registered, and it does not clear the slot.
     */
    private fun notifyResult (code: Int, message: String?) {
        currentCallback?.invoke(code, message ?: "{}")
    }


    /**
     * Invisible trampoline launched with NEW_TASK from a non-Activity context. It starts
     * AuthActivity for result and relays that result to the shared callback slots.
     */
    class AuthOp : Activity() {

        override fun onCreate(savedInstanceState: Bundle?) {

            SkPayLog.logDebugIfEnabled("_in_")

            super.onCreate(savedInstanceState)

            // A non-null saved state means the activity is being recreated, so it finishes instead
            // of launching AuthActivity a second time.
            if (savedInstanceState != null) {
                finish()
                return
            }

            val window = window
            // Clears the translucent status flag and lets the window draw a transparent system bar
            // background so the trampoline shows nothing of its own.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            val root = LinearLayout(this)
            // Requested before setContentView; the root is an empty LinearLayout.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(root)

            // Copies each extra onto the AuthActivity intent. Missing string extras arrive as
            // null, and missing int extras arrive as -1.
            val intent = intent
            val authGrant = intent.getStringExtra("auth_grant")
            val serverType = intent.getIntExtra("SERVER_TYPE", -1)
            val reqType = intent.getIntExtra("req_type", -1)
            val paymentMethodId = intent.getStringExtra("payment_method_id")
            val options = intent.getStringExtra("options")
            val offerToken = intent.getStringExtra("offer_token")
            val orderNumber = intent.getStringExtra("order_number")
            val svcNo = intent.getStringExtra("svc_no")
            val svcName = intent.getStringExtra("svc_name")
            val svcCategory = intent.getStringExtra("svc_category")
            val url = intent.getStringExtra("url")
            // SETTING_MENU and SETTING_MENU_PARAMS are forwarded when present; startAuthActivity
            // does not set them, so on that path they are null.
            val uiMethod = intent.getSerializableExtra("SETTING_MENU")
            val uiParams = intent.getStringExtra("SETTING_MENU_PARAMS")
            val title = intent.getStringExtra("title")
            val isRegDeviceAuth = intent.getBooleanExtra("is_reg_device_auth", false)
            val isRegBioAuth = intent.getBooleanExtra("is_reg_bio_auth", false)
            val isForcedAuth = intent.getBooleanExtra("is_forced_auth", false)

            val activity = Intent(this, AuthActivity::class.java)
            activity.action = Intent.ACTION_VIEW
            activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.putExtra("req_type", reqType)
            activity.putExtra("auth_grant", authGrant)
            activity.putExtra("payment_method_id", paymentMethodId)
            activity.putExtra("options", options)
            activity.putExtra("SERVER_TYPE", serverType)
            activity.putExtra("offer_token", offerToken)
            activity.putExtra("order_number", orderNumber)
            activity.putExtra("svc_no", svcNo)
            activity.putExtra("svc_name", svcName)
            activity.putExtra("svc_category", svcCategory)
            activity.putExtra("url", url)
            activity.putExtra("SETTING_MENU", uiMethod)
            activity.putExtra("SETTING_MENU_PARAMS", uiParams)
            activity.putExtra("title", title)
            activity.putExtra("is_reg_device_auth", isRegDeviceAuth)
            activity.putExtra("is_reg_bio_auth", isRegBioAuth)
            activity.putExtra("is_forced_auth", isForcedAuth)

            // Request code 1000 is matched in onActivityResult; any other code is ignored there
            // and leaves this activity open.
            startActivityForResult(activity, 1000)

            SkPayLog.logDebugIfEnabled("_out_")
        }

        /**
         * AuthActivity's resultCode is passed through unchanged as the result code, and its "msg"
         * extra becomes the message.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            SkPayLog.logDebugIfEnabled("_func_")

            super.onActivityResult(requestCode, resultCode, data)

            if (requestCode == 1000) {
                val msg = data?.getStringExtra("msg")
                // A missing or empty msg becomes the literal "empty".
                val result = if (TextUtils.isEmpty(msg)) "empty" else msg!!

                // The current callback is invoked once and then cleared, so a later result cannot
                // reach it again.
                if (currentCallback != null)  {
                    currentCallback!!.invoke(resultCode, result)
                    currentCallback = null
                }

                // Pops the saved outer callback. For example, if A was current when B was
                // registered, B gets this result and A becomes current again while previous
                // becomes null.
                if (previousCallback != null) {
                    currentCallback = previousCallback!!
                    previousCallback = null
                }

                finish()

                // Zero animations on both sides keep the trampoline's exit invisible, matching the
                // NO_ANIMATION launch flags.
                overridePendingTransition(0,0)
            }
        }
    }

}
