/*
 * Runs a biometric-confirmed authentication step inside AuthActivity. On setup it reads the
 * request from the fragment arguments, prepares the key held by BiometricAuthManager and shows the
 * prompt. A successful prompt yields a Signature. On a device without a local registration, the
 * public key is first registered with the server and the returned seed is stored. Otherwise a
 * server OTP is signed and sent as a PIN-auth request with the stored token. Every outcome ends
 * with an Intent carrying req_type, code and msg as the activity result, or with only this
 * fragment removed when AuthActivity still holds another one, and callbacks reach UI work through
 * runOnUi or runOnUiThread.
 */
package com.renvadex.payment.skpay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.renvadex.payment.PaymentLayoutIds
import com.renvadex.payment.PaymentViewIds
import com.google.gson.Gson
import com.renvadex.payment.skpay.auth.Authenticator
import com.renvadex.payment.skpay.data.Callback
import com.renvadex.payment.skpay.data.model.server.ReqRegPinless
import com.renvadex.payment.skpay.data.repository.AuthRepository
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.manager.BiometricAuthManager
import com.renvadex.payment.skpay.network.ApiRequester
import com.renvadex.payment.skpay.ui.popup.AlertPopupBuilder
import com.renvadex.payment.skpay.ui.toast.ToastHelper
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog

import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException

import org.json.JSONException
import org.json.JSONObject

/**
 * Annotated for API level 23 (M) and up, so callers must check the version before creating this
 * fragment.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class BioAuthFragment : BackHandlingFragment() {
    /**
     * Built in onActivityCreated for the alias SK_PAY_KEY; every prompt, key and cancel call goes
     * through it, so it must exist before startAuthPrompt or resetBioManager run.
     */
    private var bioManager: BiometricAuthManager? = null
    private var loadingLayout: FrameLayout? = null
    private var loadingImage: ImageView? = null

    private var paymentMethodId: String? = null
    /**
     * Stays 0 until the arguments are read, then -1 when the key is absent; 13 forces a new key
     * and ends right after registration, and 10 routes a PIN-auth success into requestPaymentAuth.
     */
    private var reqType = 0
    private var offerToken: String? = null
    private var orderNumber: String? = null
    private var resultData: String? = null
    /**
     * Only tested for emptiness: registerBioAuth sends a registration only when this argument is
     * null or empty.
     */
    private var authorizationSeed: String? = null
    /**
     * Goes into the authorizationSeed field of the registration body in registerBioAuth, not into
     * the authorizationSeed field above.
     */
    private var authenticatedToken: String? = null

    /**
     * Registered with bioManager in onActivityCreated before the first authenticate call, so it
     * sees every prompt result.
     */
    private val promptCallback: BiometricAuthManager.AuthCallback =
        object : BiometricAuthManager.AuthCallback {
            override fun onSuccess(
                manager: BiometricAuthManager,
                cryptoObject: BiometricPrompt.CryptoObject?,
                type: Int,
                data: String?
            ) {
                // The prompt can answer after the fragment is detached, and every branch below
                // needs the activity.
                activity ?: return
                vibrateShort()

                // Null when the prompt returned no CryptoObject, or one that holds no Signature.
                val signature = cryptoObject?.signature

                // Not registered locally: the server-side registration is cleared first, and
                // registerBioAuth runs on both success and failure, so the unregister result never
                // stops the flow.
                if (!DeviceUtil.isRegBioAuth(activity)) {
                    AuthRepository.newInstance(activity!!).requestUnregBioAuth(object : ApiRequester.ResponseHandler<String> {
                        override fun onSuccess(responseCode: Int, requestData: String, responseData: Any?) {
                            registerBioAuth(signature)
                        }

                        override fun onFailure(responseCode: Int, requestData: String, responseData: Any?) {
                            registerBioAuth(signature)
                        }
                    })
                    // The signature is carried into requestBioRegistration and used only after the
                    // new public key is on the server.
                    return
                }

                // Registered: the token stored by requestBioRegistration becomes the access-token
                // half of the PIN-auth request.
                if (signature != null) {
                    authenticateWithSignature(
                        LocalRepository.getInstance(activity!!).getAuthenticatedTokenForBioAuth(),
                        signature
                    )
                } else {
                    // An empty message still ends the activity with code -1 through reportError
                    // and finishWithError.
                    view!!.post { reportError("") }
                }
            }

            // Maps prompt error codes to outcomes; 0 and 208 leave the flow open, while the other
            // branches end it with a cancel after a popup or directly.
            override fun onError(type: Int, errorCode: Int, errorMsg: String?) {
                activity ?: return

                SkPayLog.logErrorIfEnabled("code : $errorCode message : $errorMsg")

                if (errorCode == 208) {
                    vibrateAsync()
                }

                when (errorCode) {
                    0 -> {
                    }

                    13 -> {
                        // No popup: completeAuthOnUi either finishes with RESULT_CANCELED or
                        // removes only this fragment.
                        cancelAuth()
                    }

                    208 -> {
                        vibrateAsync()
                    }

                    // These codes delete the local registration before asking the user to register
                    // again, so the next run takes the registration path in onActivityCreated.
                    111, 201, 202, 203, 204 -> {
                        activity?.runOnUiThread {
                            DeviceUtil.deleteBioAuth(activity!!)
                            AlertPopupBuilder(activity!!)
                                .setContentText("생체인증에 실패하였습니다.\n" +
                                        "11pay 설정→결제·인증설정→생체인증 설정에서 다시 등록해주세요.")
                                .setConfirmText("확인")
                                .show { cancelAuth() }
                        }
                    }

                    else -> {
                        // Any other code shows the text from errorMessageFor, and the flow is
                        // cancelled once the popup is confirmed.
                        AlertPopupBuilder(activity!!)
                            .setContentText(errorMessageFor(errorCode))
                            .setConfirmText("확인")
                            .show { cancelAuth() }
                    }
                }
            }
        }

    // region UI / View lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(PaymentLayoutIds.sp_fragment_bio_auth_empty, container, false)

    /**
     * All setup happens here because it needs both the inflated view and the hosting activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loadingLayout = view!!.findViewById(PaymentViewIds.lo_loading)
        loadingImage = view!!.findViewById(PaymentViewIds.iv_loading)
        // consumeTouch returns true, so touches on the overlay never reach views underneath.
        loadingLayout?.setOnTouchListener { v, event -> consumeTouch(v, event) }

        // The callback must be set before startAuthPrompt, or the first result would have no
        // receiver.
        bioManager = activity?.let { BiometricAuthManager.getInstance(it, "SK_PAY_KEY") }
        bioManager?.setCallback(promptCallback)

        // arguments!! requires the fragment to be created with a bundle; missing keys give null
        // strings and reqType -1.
        arguments!!.let {
            paymentMethodId = it.getString("payment_method_id")
            reqType = it.getInt("req_type", -1)
            offerToken = it.getString("offer_token")
            orderNumber = it.getString("order_number")
            resultData = it.getString("result_data")
            authorizationSeed = it.getString("authorization_seed")
            authenticatedToken = it.getString("authenticated_token")
        }

        // Request type 13, or a device with no local registration, gets a fresh key pair before
        // the prompt.
        if (reqType == 13 ||
            !DeviceUtil.isRegBioAuth(activity)) {
            // resetBioManager deletes any existing key first, so registration always signs with a
            // newly created key.
            resetBioManager()
            startAuthPrompt()
        } else {
            startAuthPrompt()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Cancels the running prompt on any configuration change; nothing in this class restarts
        // it afterwards.
        bioManager?.cancel(true)
    }

    override fun onStop() {
        // Dismisses the prompt before the base onStop when the fragment leaves the screen.
        stopBioPrompt()
        super.onStop()
    }

    // endregion


    // region Back handling

    override fun consumeBackPress(): Boolean {
        // The prompt is cancelled before the activity finishes or the fragment is removed below.
        bioManager?.cancel(false)
        val activity = activity
        // Returns false on every path. With no other fragment to fall back to
        // (isPinAuthFragmentMissing), the activity finishes as cancelled. Otherwise only this fragment
        // is removed.
        if (activity is AuthActivity) {
            if (activity.isPinAuthFragmentMissing) {
                finishWithResult(Activity.RESULT_CANCELED, buildResultIntent(reqType, Activity.RESULT_CANCELED, "Cancel"))
            } else {
                activity.removeFragment(this)
            }
            return false
        }

        return false
    }

    // endregion


    // region Auth / Biometric

    private fun startAuthPrompt() {
        // Requires bioManager from onActivityCreated; results arrive later through promptCallback.
        bioManager!!.authenticate()
    }

    private fun registerBioAuth(signature: Signature?) {
        // With a seed already in the arguments, nothing is sent and no result is set.
        if (TextUtils.isEmpty(authorizationSeed)) {
            val publicKey: String?
            try {
                // Base64 public key of the key made by resetBioManager; each keystore failure
                // below logs and ends the activity with code -1 and the exception message.
                publicKey = bioManager?.publicKeyBase64
            } catch (e: KeyStoreException) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                reportError(e.message)
                return
            } catch (e: CertificateException) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                reportError(e.message)
                return
            } catch (e: NoSuchAlgorithmException) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                reportError(e.message)
                return
            } catch (e: IOException) {
                SkPayLog.logErrorWithThrowable(e.message, e)
                reportError(e.message)
                return
            }

            // Body sent to the server: the authenticated_token argument as authorizationSeed, the
            // public key, and the type BIO_AUTH.
            val reqData = ReqRegPinless().also {
                it.authorizationSeed = authenticatedToken
                it.publicKey = publicKey
                it.type = "BIO_AUTH"
            }

            // The user agent is produced asynchronously, so the body is serialized with Gson only
            // inside the callback, once that field is filled.
            activity?.let { fragmentActivity ->
                DeviceUtil.generateUserAgent(fragmentActivity) { userAgent ->
                    reqData.userAgent = userAgent

                    val body = Gson().toJson(reqData)
                    requestBioRegistration(body, signature)
                }
            }
        }
    }

    private fun resetBioManager() {
        // Deleting first means each call ends with exactly one newly created key under the
        // manager's alias.
        if (bioManager!!.isKeyCreated) {
            bioManager!!.deleteKey()
        }
        bioManager!!.createKey()
    }

    /**
     * Fetches an OTP, signs its bytes with the prompt-unlocked Signature and sends
     * authenticatedToken as accessToken^signature in Base64url; a token "abc" whose signature
     * encodes to "XYZ" gives "abc^XYZ".
     */
    private fun authenticateWithSignature(accessToken: String?, signature: Signature?) {
        val activity = activity ?: return

        DeviceUtil.generateUserAgent(activity) { userAgent ->
            requestOtp(Callback { responseCode, responseData ->
                if (responseCode == 1) {
                    val reqData = JSONObject()
                    try {
                        val data = responseData?.toByteArray()
                        // The Signature must already be initialized for signing by the prompt; a
                        // SignatureException means this key cannot sign, which leads to the
                        // re-register dialog.
                        signature!!.update(data)
                        val signedData = org.jose4j.base64url.Base64Url.encode(signature.sign())
                        reqData.put("type", "BIO_AUTH")
                        reqData.put("encryptedUserAgent", userAgent)
                        reqData.put("authenticatedToken", "$accessToken^$signedData")
                    } catch (e: SignatureException) {
                        e.printStackTrace()
                        // Deletes the local registration and cancels, so the next run registers
                        // again.
                        activity.runOnUiThread { showReRegisterDialog(activity) }
                        return@Callback
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        finishWithResult(-1, buildResultIntent(reqType, -1, e.message))
                    }

                    // No PIN-auth request is sent when payment_method_id was missing from the
                    // arguments.
                    paymentMethodId?.let {
                        AuthRepository.newInstance(activity).requestPinAuth(it, reqData.toString(),
                            PinAuthCallback(activity, this@BioAuthFragment))
                    }
                } else {
                    // The activity is read again because this callback can arrive after detaching.
                    this@BioAuthFragment.activity?.let { currentActivity ->
                        currentActivity.runOnUiThread { showPinFallback(currentActivity, responseCode, responseData) }
                    }
                }
            })
        }
    }

    /**
     * Public so it can be called from outside the class; cancel(false) is the same call
     * consumeBackPress makes.
     */
    fun stopBioPrompt() {
        bioManager?.cancel(false)
    }

    // endregion


    // region Payment / Server requests

    private fun requestPaymentAuth(responseBody: String) {
        // Second step for reqType 10: takes the seed from the PIN-auth response and sends it with
        // the offer token and order number, read again from the arguments.
        var authorizationSeed: String? = null
        try {
            authorizationSeed = JSONObject(responseBody).getString("authorizationSeed")
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            reportError(e.message)
        }

        val offerToken = arguments?.getString("offer_token")
        val orderNumber = arguments?.getString("order_number")

        activity?.let {
            AuthRepository.newInstance(it).requestPaymentAuthenticate(authorizationSeed, offerToken, orderNumber,
                object : ApiRequester.ResponseHandler<String> {
                    override fun onSuccess(responseCode: Int, requestData: String, responseData: Any?) {
                        // Success returns code 1 with the server text as msg.
                        finishWithResult(1, buildResultIntent(reqType, 1, requestData))
                    }

                    override fun onFailure(responseCode: Int, requestData: String, responseData: Any?) {
                        SkPayLog.logErrorIfEnabled("code : $responseCode response : $requestData")
                        // Code 0 maps to result -5 and every other failure to -1.
                        if (responseCode == 0) {
                            showFailureAsync(requestData)
                        } else {
                            reportError(requestData)
                        }
                    }
                })
        }
    }

    /**
     * Handles the PIN-auth response started in authenticateWithSignature; failures use the
     * activity captured at request time, while success paths read fragment.activity again.
     */
    class PinAuthCallback(
        private val activity: FragmentActivity,
        private val fragment: BioAuthFragment
    ) : ApiRequester.ResponseHandler<String> {
        override fun onSuccess(responseCode: Int, requestData: String, responseData: Any?) {
            if (fragment.reqType == 10) {
                fragment.requestPaymentAuth(requestData)
            } else {
                // Request types other than 10 return the seed to the caller through handleAuthSeed
                // on the UI thread.
                fragment.activity?.runOnUiThread { handleAuthSeed(requestData, this, fragment) }
            }
        }

        override fun onFailure(responseCode: Int, requestData: String, responseData: Any?) {
            activity.runOnUiThread { handlePinResult(responseCode, fragment, requestData, activity) }
        }

        fun dismiss() {}

    }

    // endregion


    // region Error / Result handling

    private fun reportError(msg: String?) {
        // Safe to call from any thread; finishes with code -1 on the UI thread, or does nothing if
        // detached.
        runOnUi { finishWithError(msg) }
    }

    private fun cancelAuth() {
        // RESULT_CANCELED with msg Cancel, going through completeOrDelegate, so a remaining PIN
        // fragment takes over instead of finishing.
        completeAuthOnUi(Activity.RESULT_CANCELED, buildResultIntent(reqType, Activity.RESULT_CANCELED, "Cancel"))
    }

    /**
     * Sets the result Intent before finishing, so the caller receives the req_type, code and msg
     * extras.
     */
    private fun finishWithResult(resultCode: Int, data: Intent?) {
        activity ?: return
        activity!!.setResult(resultCode, data)
        activity!!.finish()
    }

    fun finishWithError(msg: String?) {
        finishWithResult(-1, buildResultIntent(reqType, -1, msg))
    }

    private fun showFailureAsync(msg: String?) {
        runOnUi { finishWithFailure(msg) }
    }

    fun finishWithFailure(msg: String?) {
        // Code -5 is the result for response code 0 on each server call in this class.
        finishWithResult(-5, buildResultIntent(reqType, -5, msg))
    }

    /** called on main thread */
    private fun showReRegisterDialog(activity: FragmentActivity) {
        // Clearing the local registration sends the next run through key creation and
        // registration.
        DeviceUtil.deleteBioAuth(activity)
        AlertPopupBuilder(this.activity!!)
            .setContentText("생체인증 정보를 다시 등록 후 이용해 주세요.\n11pay 설정→결제·인증설정→생체인증 설정에서 다시 등록해주세요.")
            .setConfirmText("확인")
            .show { }
        // Cancels at once without waiting for confirmation, since the popup's handler is empty.
        cancelAuth()
    }

    /** called on main thread */
    private fun showPinFallback(activity: FragmentActivity, responseCode: Int, errorMessage: String?) {
        ToastHelper.show(activity, "생체인증에 실패하였습니다. 결제 비밀번호를 입력해주세요.")

        val reqType = this@BioAuthFragment.reqType
        // The code arrives already mapped: -7 and -5 are kept, and anything else gives -1.
        val resultCode = when (responseCode) {
            -7 -> -7
            -5 -> -5
            else -> -1
        }
        // A responseCode of -7 from requestOtp stays -7, and a -1 from an OTP parse failure stays
        // -1.
        completeAuthOnUi(resultCode, buildResultIntent(reqType, resultCode, errorMessage))
    }

    // endregion


    // region Network: OTP / Registration

    private fun requestOtp(callback: Callback) {
        // Adapts the OTP call to Callback: success parses the otp field and reports 1; failure
        // maps 0 to -5, 401 or 403 to -7 and anything else to -1, so a 403 reaches showPinFallback
        // as -7.
        AuthRepository.newInstance(activity!!).requestOtp(object : ApiRequester.ResponseHandler<String> {
            override fun onSuccess(responseCode: Int, requestData: String, responseData: Any?) {
                try {
                    val obj = JSONObject(requestData)
                    val otp = obj["otp"] as String
                    callback.onResponse(1, otp)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onResponse(-1, e.message)
                }
            }

            override fun onFailure(responseCode: Int, requestData: String, responseData: Any?) {
                val errorType: Int
                when (responseCode) {
                    0        -> errorType = -5
                    401, 403 -> errorType = -7
                    else     -> errorType = -1
                }
                callback.onResponse(errorType, requestData)
                SkPayLog.logDebug("[11Pay] code : $responseCode response : $requestData")
            }
        })
    }

    private fun requestBioRegistration(body: String, signature: Signature?) {

        AuthRepository.newInstance(requireActivity()).requestRegBioAuth(body, object : ApiRequester.ResponseHandler<String> {
            override fun onSuccess(responseCode: Int, requestData: String, responseData: Any?) {
                // The confirmation toast is posted before the response is parsed, so it appears
                // even if parsing fails.
                runOnUi { showRegisteredToast() }

                val reqType: Int
                val authorizationSeed: String
                try {
                    val jsonObj = JSONObject(requestData)
                    authorizationSeed = jsonObj.getString("authorizationSeed")

                    // The returned seed becomes the stored token that promptCallback passes to
                    // authenticateWithSignature on later runs.
                    activity?.let { LocalRepository.getInstance(it).setAuthenticatedTokenForBioAuth(authorizationSeed) }

                    reqType = this@BioAuthFragment.reqType
                } catch (e: JSONException) {
                    SkPayLog.logErrorWithThrowable(e.message, e)
                    reportError(e.localizedMessage)
                    return
                }


                try {
                    // reqType 13 stops here with code 1 and msg Success; other types go on to sign
                    // an OTP with the new seed and the same Signature.
                    if (reqType == 13) {
                        val intent = buildResultIntent(this@BioAuthFragment.reqType, 1, "Success")
                        finishWithResult(1, intent)
                    } else {
                        authenticateWithSignature(authorizationSeed, signature)
                    }
                } catch (e: JSONException) {
                    SkPayLog.logErrorWithThrowable(e.message, e)
                    reportError(e.localizedMessage)
                }
            }

            override fun onFailure(responseCode: Int, requestData: String, responseData: Any?) {
                // Code 0 maps to result -5 and every other failure to -1, as in
                // requestPaymentAuth.
                if (responseCode == 0) {
                    showFailureAsync(requestData)
                } else {
                    reportError(requestData)
                }
            }
        })
    }

    private fun showRegisteredToast() {
        // The result of this device availability check picks which of the two confirmation texts
        // is shown.
        val isQuantumDevice = com.samsung.android.qrng.QrngDevice.isDeviceAvailable()
        val activity = activity ?: return

        if (isQuantumDevice) {
            ToastHelper.show(activity, "SKT 5GX QUANTUM 생체인증이\n설정되었습니다.")
        } else {
            ToastHelper.show(activity, "생체인증이 설정되었습니다.")
        }
    }

    // endregion

    private fun completeOrDelegate(resultCode: Int, data: Intent?) {
        // Casts to AuthActivity, so this must only run while hosted there; with no PIN fragment to
        // return to it finishes, otherwise it removes only this fragment.
        val activity = (activity as AuthActivity?)!!
        if (activity.isPinAuthFragmentMissing) {
            finishWithResult(resultCode, data)
        } else {
            activity.removeFragment(this)
        }
    }

    private fun vibrateShort() {
        try {
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Above API 25 it uses a 50 ms VibrationEffect, and below that the older duration
            // call; any failure is only logged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50)
            }
        } catch (e: Exception) {
            SkPayLog.logErrorIfEnabled(e.message)
        }
    }

    private fun vibrateLong() {
        try {
            // A fixed 300 ms vibration; failures are ignored.
            val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(300)
        } catch (e: Exception) {
        }
    }

    private fun vibrateAsync() {
        runOnUi { vibrateLong() }
    }

    companion object {

        /**
         * Code 0 ends with -5 and keeps the registration; any other failure deletes it and fires
         * an unregister call without waiting, then picks -8 for OVER_PIN_FAILURE_COUNT after
         * clearing auth data, -17 for EXCEED_CARD_EXPIRY_DATE, or a toast and cancel; the extras
         * hold the raw responseCode, not -8 or -17.
         */
        private fun handlePinResult(responseCode: Int, fragment: BioAuthFragment, response: String, activity: FragmentActivity) {
            if (responseCode == 0) {
                fragment.finishWithResult(-5, fragment.buildResultIntent(fragment.reqType, -5, response))
                return
            }

            DeviceUtil.deleteBioAuth(activity)


            AuthRepository.newInstance(activity).requestUnregBioAuth()


            if (response.contains("OVER_PIN_FAILURE_COUNT")) {
                val authenticator = fragment.activity
                if (authenticator != null) {
                    Authenticator.getAuthenticator(authenticator).clearAuthData()
                }
                fragment.finishWithResult(-8, fragment.buildResultIntent(fragment.reqType, responseCode, response))
            } else if (response.contains("EXCEED_CARD_EXPIRY_DATE")) {
                fragment.finishWithResult(-17, fragment.buildResultIntent(fragment.reqType, responseCode, response))
            } else {
                activity.runOnUiThread(Runnable {
                    // The activity is checked again because this runs later on the UI thread.
                    val activity = fragment.activity ?: return@Runnable
                    ToastHelper.show(activity,
                        "생제인증 결제에 실패하였습니다. 생체인증 재설정이 필요합니다.")
                })
                fragment.cancelAuth()
            }
        }

        private fun handleAuthSeed(responseBody: String, callback: PinAuthCallback, fragment: BioAuthFragment) {
            try {
                // Wraps the returned seed with authType fpt: a seed s1 yields
                // {"authorizationSeed":"s1","authType":"fpt"} as the msg of a code 1 result.
                val authSeed = JSONObject(responseBody)["authorizationSeed"] as String
                val seedData = JSONObject()
                seedData.put("authorizationSeed", authSeed)
                seedData.put("authType", "fpt")
                callback.dismiss()
                fragment.finishWithResult(1, fragment.buildResultIntent(fragment.reqType, 1, seedData.toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
                fragment.finishWithResult(-1, fragment.buildResultIntent(fragment.reqType, -1, e.localizedMessage))
            }
        }
    }

    /**
     * Every result path shares these three extras, and msg may be null.
     */
    private fun buildResultIntent(reqType: Int, code: Int, msg: String?): Intent =
        Intent().apply {
            putExtra("req_type", reqType)
            putExtra("code", code)
            putExtra("msg", msg)
        }

    private fun completeAuthOnUi(resultCode: Int, data: Intent?) {
        runOnUi { completeOrDelegate(resultCode, data) }
    }

    /**
     * Maps BiometricPrompt error constants to user messages; unlisted codes get a general retry
     * message.
     */
    private fun errorMessageFor(errorCode: Int): String = when (errorCode) {
        BiometricPrompt.ERROR_HW_UNAVAILABLE -> "지문 인식 센서를 사용할 수 없습니다. 잠시 후 다시 시도해 주세요."
        BiometricPrompt.ERROR_LOCKOUT -> "지문 인식을 여러 번 실패하여 잠시 사용이 제한되었습니다."
        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> "지문 인식이 영구적으로 잠겼습니다. PIN이나 패턴으로 로그인해 주세요."
        BiometricPrompt.ERROR_USER_CANCELED -> "인증을 취소하였습니다."
        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> "취소되었습니다."
        BiometricPrompt.ERROR_NO_BIOMETRICS -> "생체 정보가 등록되어 있지 않습니다. 설정에서 지문이나 얼굴 정보를 등록해 주세요."
        else -> "인증 중 오류가 발생했습니다. 다시 시도해 주세요."
    }

    private fun runOnUi(block: () -> Unit) {
        // Calls made after detaching are dropped instead of run.
        if (activity == null) return
        activity!!.runOnUiThread { block() }
    }

    /**
     * Always returns true, marking every touch event on the overlay as handled.
     */
    private fun consumeTouch(view: View, event: MotionEvent) = true
}
