/*
 * Handles the server reply to the TOKEN-type PIN auth that PinAuthFragment.requestUserAgentAuth
 * sends, and mostly ends the host activity with a result intent built by the fragment. On success
 * with request type 10 the response is handed to requestPaymentAuth for a further payment call.
 * Any other type reads authorizationSeed and returns it with authType pin and isRegDeviceAuth true
 * under code 1. Failures move to the UI thread, where handleAuthError turns the status and
 * response text into a result code.
 */
package com.renvadex.payment.skpay.ui

import com.renvadex.payment.skpay.auth.Authenticator
import com.renvadex.payment.skpay.network.ApiRequester.ResponseHandler

import org.json.JSONException
import org.json.JSONObject

internal class AuthTokenCallback(private val fragment: PinAuthFragment) : ResponseHandler<String> {

    /**
     * Runs on the UI thread; skipped if the fragment is detached.
     */
    override fun onFailure(code: Int, response: String, seq: Any?) {
        fragment.activity?.runOnUiThread {
            handleAuthError(response, fragment, code)
        }
    }

    override fun onSuccess(code: Int, response: String, seq: Any?) {
        try {
            if (fragment.reqType == 10) { // 결제 인증 요청으로 이어감
                fragment.requestPaymentAuth(response)
            } else {
                // A missing authorizationSeed key makes get throw JSONException, which the catch
                // below turns into a -1 finish carrying the exception message.
                val seed = JSONObject(response).get("authorizationSeed") as String

                val requestResult = JSONObject().apply {
                    put("authorizationSeed", seed)
                    put("authType", "pin")
                    put("isRegDeviceAuth", true)
                }.toString()

                fragment.finishWithIntent(
                    1,
                    fragment.buildResultIntent(
                        fragment.reqType,
                        1,
                        requestResult
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            fragment.finishWithIntent(
                -1,
                fragment.buildResultIntent(
                    fragment.reqType,
                    -1,
                    e.message
                )
            )
        }
    }

    private companion object {
        fun handleAuthError(response: String, fragment: PinAuthFragment, code: Int) {
            // This runs before the status mapping, so a lockout body clears stored auth data and
            // biometric registration whatever the code is; the finish below still follows.
            if (response.contains("OVER_PIN_FAILURE_COUNT")) {
                // 인증정보 초기화 및 생체인증 해지
                Authenticator.getAuthenticator(fragment.activity!!).clearAuthData()
                Authenticator.getAuthenticator(fragment.activity!!).unregisterBioAuth(null)
            }

            val resultCode: Int
            val reqType: Int
            // Example mappings: code 0 gives -5, 401 with EXCEED_CARD_EXPIRY_DATE in the body
            // gives -17, any other 401 gives -7, and anything else gives -1. The same number is
            // used as the activity result and as the intent's code extra.
            when (code) {
                0 -> {
                    resultCode = -5
                    reqType = fragment.reqType
                }
                401 -> {
                    if (response.contains("EXCEED_CARD_EXPIRY_DATE")) {
                        resultCode = -17
                        reqType = fragment.reqType
                    } else {
                        resultCode = -7
                        reqType = fragment.reqType
                    }
                }
                else -> {
                    resultCode = -1
                    reqType = fragment.reqType
                }
            }

            fragment.finishWithIntent(
                resultCode,
                fragment.buildResultIntent(
                    reqType,
                    resultCode,
                    response
                )
            )
        }
    }
}
