/*
 * Routes authentication requests to the shared Authenticator and reports each outcome through a
 * (name, code, payload) callback, with authentication results named "onRequestAuth". authenticate
 * uses the locally stored token to choose between registration and a user-agent authentication.
 * The other methods call resetAuthenticator and forward the (code, data) result to a per-call
 * callback on the UI thread, logging it first. Registration calls save
 * Authenticator.currentCallback beforehand and put it back only after their result has been
 * delivered.
 */
package com.renvadex.payment.skpay.handler

import android.app.Activity
import com.renvadex.payment.skpay.auth.Authenticator
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.ui.popup.AlertPopupBuilder
import com.renvadex.payment.skpay.ui.toast.ToastHelper
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 인증 핸들러
 */
class AuthHandler(private val activity: Activity, private val callback: (String, Int, String?) -> Unit) {
    /** A result receiver of the bridge's auth calls; it is the (code, payload) function the methods take. */
    interface Callback : (Int, String?) -> Unit {
        /**
         * Implementers supply only onResult. invoke forwards to it, so an instance can be passed
         * wherever a (Int, String?) -> Unit is expected.
         */
        fun onResult(code: Int, payload: String?)

        override fun invoke(code: Int, payload: String?) = onResult(code, payload)
    }


    /**
     * 인증 시도. 저장된 인증 토큰이 있고 hasFingerPrint가 false면 requestAuthWithUserAgent를 먼저 요청한다.
     */
    fun authenticate(authType: String, cvmId: String?, hasFingerPrint: Boolean, hasUIPopup: Boolean, hasServerAutoRetry: Boolean) {
        // A null or empty token, or a fingerprint request, sends the flow to registration.
        // Otherwise the stored token path tries user-agent authentication first.
        val token = LocalRepository.getInstance(activity).getAuthenticatedToken()

        if (token.isNullOrEmpty() || hasFingerPrint) {
            // Captured before the request so the UI-thread result block can restore it after the
            // callback has run.
            val prevCallback = Authenticator.currentCallback
            Authenticator.getAuthenticator(activity).requestRegisterAuth(authType, cvmId, hasFingerPrint, hasUIPopup, hasServerAutoRetry) { code, data ->
                activity.runOnUiThread {
                    callback("onRequestAuth", code, data)
                    Authenticator.currentCallback = prevCallback
                }
            }
        } else {
            Authenticator.getAuthenticator(activity).requestAuthWithUserAgent(authType) { code, data ->
                when (code) {
                    // Code 1 wraps the returned data as the seed of a device auth. For example,
                    // data "abc" becomes {"authorizationSeed":"abc","authType":"device"}. If
                    // building the JSON throws, code -1 with the exception message is reported
                    // instead.
                    1 -> {
                        val json = JSONObject()
                        try {
                            json.put("authorizationSeed", data)
                            json.put("authType", "device")
                            this@AuthHandler.callback("onRequestAuth", code, json.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            this@AuthHandler.callback("onRequestAuth", -1, e.message)
                        }
                    }
                    -8 -> {
                        this@AuthHandler.callback("onRequestAuth", code, data)
                    }
                    else -> {
                        val prevCallback = Authenticator.currentCallback
                        Authenticator.getAuthenticator(activity).requestRegisterAuth(authType, cvmId, true, true, hasServerAutoRetry) { code, data ->
                            activity.runOnUiThread {
                                callback("onRequestAuth", code, data)
                                Authenticator.currentCallback = prevCallback
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 생체인증 발동
     */
    fun verifyAndRun(type: String, callback: ((Int, String?) -> (Unit))?) {
        val isSecure = DeviceUtil.isKeyguardSecure(activity)
        // Each unmet precondition shows an alert and returns without touching the Authenticator.
        // (0, "Cancel") is reported only when the user confirms the alert.
        if (!isSecure) {
            AlertPopupBuilder(activity)
                .setTitle("단말 잠금화면이 설정되어 있지 않습니다.")
                .setContentText("단말 설정 메뉴에서 잠금화면 설정 후 이용해주세요.")
                .setConfirmText("확인")
                .show { callback?.invoke(0, "Cancel") }
            return
        }

        if (!DeviceUtil.isEnabledBioAuth(activity)) {
            AlertPopupBuilder(activity)
                .setTitle("단말에 지문이 등록되어 있지 않습니다.")
                .setContentText("단말 설정 메뉴에서 지문 등록 후 이용해주세요.")
                .setConfirmText("확인")
                .show { callback?.invoke(0, "Cancel") }
            return
        }
        // Reached only when a secure lock screen and biometric enrollment are both present. A null
        // callback means the result is only logged.
        Authenticator.resetAuthenticator(activity).requestAuthIfNotRooted(type) { code, data ->
            activity.runOnUiThread {
                SkPayLog.logDebugIfEnabled("code :" + code + "\nresponse : " + data)
                callback?.invoke(code, data)
            }
        }
    }

    /**
     * Unregisters biometric auth and then, whatever the code, shows a toast saying biometric auth
     * was turned off and the payment password is needed, before forwarding the result.
     */
    fun requestCertificate(callback: ((Int, String?) -> (Unit))?) {
        Authenticator.resetAuthenticator(activity).unregisterBioAuth { code, response ->
            activity.runOnUiThread {
                ToastHelper.showToast(activity, "생체인증 설정이 해지되었습니다.\n결제 시, 결제비밀번호를 입력하세요.")
                SkPayLog.logDebugIfEnabled("code :" + code + "\nresponse : " + response)
                callback?.invoke(code, response)
            }
        }
    }

    /**
     * enable is passed straight to unregisterDeviceAuth, and its result is forwarded on the UI
     * thread.
     */
    fun changeBioAuth(enable: Boolean, callback: ((Int, String?) -> (Unit))?) {
        Authenticator.resetAuthenticator(activity).unregisterDeviceAuth(enable) { code, data ->
            activity.runOnUiThread {
                SkPayLog.logDebugIfEnabled("code :" + code + "\nresponse : " + data)
                callback?.invoke(code, data)
            }
        }
    }

    /**
     * Forwards requestRootSafeAuth's (code, data) for the given type on the UI thread.
     */
    fun requestToken(type: String, callback: ((Int, String?) -> (Unit))?) {
        Authenticator.resetAuthenticator(activity).requestRootSafeAuth(type) { code, data ->
            activity.runOnUiThread {
                SkPayLog.logDebugIfEnabled("code :" + code + "\nresponse : " + data)
                callback?.invoke(code, data)
            }
        }
    }
}
