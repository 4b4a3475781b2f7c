/*
 * Shows a six-digit secure-keypad PIN screen whose flow depends on the req_type argument. It
 * reports outcomes by setting a result intent on the host activity and finishing it.
 * onActivityCreated reads arguments, wires views and checkboxes, requests keypad init data and
 * starts a three-minute cancel timer; keypad results then arrive through KeypadCallback. A PIN
 * goes either to PIN authentication, whose keypadCallback reply can lead to biometric hand-off,
 * device-key registration or payment authentication, or, for type 27, through a first-entry check,
 * a match check and registration. Network callbacks reach views only through runIfAttached or
 * runOnUiThread.
 */
package com.renvadex.payment.skpay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renvadex.payment.PaymentAttrIds
import com.renvadex.payment.PaymentDrawableIds
import com.renvadex.payment.PaymentLayoutIds
import com.renvadex.payment.PaymentViewIds
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renvadex.payment.skpay.auth.Authenticator
import com.renvadex.payment.skpay.crypto.CryptoUtil
import com.renvadex.payment.skpay.data.model.server.ReqRegPinless
import com.renvadex.payment.skpay.data.model.server.ResError
import com.renvadex.payment.skpay.data.repository.AuthRepository
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.network.ApiRequester.ResponseHandler
import com.renvadex.payment.skpay.ui.popup.AlertPopupBuilder
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.securekeypad.KeypadManager
import com.renvadex.securekeypad.data.SKeypadInitData

import org.json.JSONException
import org.json.JSONObject

class PinAuthFragment : BackHandlingFragment() {

    /**
     * Read from payment_method_id. When it is non-empty, a plain PIN entry is sent with this id,
     * and requestUserAgentAuth sends its token request only when it is set.
     */
    private var paymentMethodId: String? = null

    /**
     * Read from req_type, and -1 when the key is missing. It selects the branch in most methods
     * and is echoed back as the req_type extra of result intents.
     */
    internal var reqType = 0

    /**
     * Sent as identityAuthenticationId when a new PIN is registered.
     */
    private var options: String? = null

    private var loadingLayout: FrameLayout? = null
    private var loadingImage: ImageView? = null
    internal var pinView: View? = null
    /**
     * One dot view per PIN digit, filled in onActivityCreated and recolored by
     * KeypadCallback.onLength and clearPinDots.
     */
    internal var pinIndexViews: Array<View?>? = null
    private var keypadPinView: LinearLayout? = null
    private var guideText: TextView? = null
    private var optionText: TextView? = null
    private var keypadView: LinearLayout? = null
    private var bioCheckBox: CheckBox? = null
    private var deviceCheckBox: CheckBox? = null
    private var timer: CountDownTimer? = null
    private var enableBioAuth = true
    /**
     * Initial state of the device checkbox. For request type 12 with both boxes unchecked, a true
     * value also triggers unregistering device auth.
     */
    private var regDeviceAuth = false
    /**
     * Subtitle from the title argument, placed above the prompt by updateGuideText and restored by
     * ResetPinCallback.
     */
    internal var title: String? = null
    /**
     * Used only in the type 27 setup: the keypad JSON of the first PIN once the server accepted
     * it. Null means the next entry is treated as a first entry.
     */
    internal var pinError: String? = null

    private var authRepository: AuthRepository? = null
    private var keypad: KeypadManager? = null

    private var forcedAuth = false // 인증 절차를 강제로 진행하는 경우
    /**
     * Set when a PIN is sent for authentication; while it is true, the close button and back press
     * are ignored. It is cleared on a PIN auth failure and after device registration succeeds.
     */
    private var authDone = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        authDone = false

        keypadPinView = view?.findViewById(PaymentViewIds.keypad_pin_view)
        keypadView = view?.findViewById(PaymentViewIds.keypad_view)
        loadingLayout = view?.findViewById(PaymentViewIds.lo_loading)
        loadingImage = view?.findViewById(PaymentViewIds.iv_loading)
        bioCheckBox = view?.findViewById(PaymentViewIds.cb_reg_bio)
        deviceCheckBox = view?.findViewById(PaymentViewIds.cb_reg_device)
        guideText = view?.findViewById(PaymentViewIds.tv_guide)
        optionText = view?.findViewById(PaymentViewIds.tv_option)

        loadingLayout?.setOnTouchListener { _, _ -> true } // 로딩창 뒤의 화면이 처리되지 않게

        // 닫기
        view?.findViewById<View>(PaymentViewIds.iv_close)?.setOnClickListener { v: View? ->
            if (authDone) return@setOnClickListener
            finishWithIntent(Activity.RESULT_CANCELED, buildResultIntent(reqType, 100, "Cancel"))
        }
        pinIndexViews = arrayOfNulls(6) // 핀 자리수 만큼.
        pinIndexViews!![0] = view?.findViewById(PaymentViewIds.pin_index_0)
        pinIndexViews!![1] = view?.findViewById(PaymentViewIds.pin_index_1)
        pinIndexViews!![2] = view?.findViewById(PaymentViewIds.pin_index_2)
        pinIndexViews!![3] = view?.findViewById(PaymentViewIds.pin_index_3)
        pinIndexViews!![4] = view?.findViewById(PaymentViewIds.pin_index_4)
        pinIndexViews!![5] = view?.findViewById(PaymentViewIds.pin_index_5)
        pinView = view?.findViewById(PaymentViewIds.pin)
        pinView?.contentDescription = "6개 결제비밀번호 중 0개의 결제비밀번호가 입력 되었습니다."

        // 옵션 (결제 비밀번호 재설정/재등록 팝업)
        view?.findViewById<View>(PaymentViewIds.tv_option)?.setOnClickListener { v: View? -> onOptionClicked(v) }
        arguments?.let { args ->
            paymentMethodId = args.getString("payment_method_id")
            // The flag reads below all default to true when their keys are absent.
            reqType = args.getInt("req_type", -1)
            enableBioAuth = args.getBoolean("enable_bio_auth", true)
            regDeviceAuth = args.getBoolean("is_reg_device_auth", true)
            forcedAuth = args.getBoolean("is_forced_auth", true)
            options = args.getString("options")
        }

        // 바로결제 가이드 영역 클릭은 처리하지 않음
        view?.findViewById<View>(PaymentViewIds.lo_baro_guide)?.setOnClickListener { onBaroGuideClicked(it) }

        if (reqType == 27) {
            optionText?.text = "비밀번호 다시 설정"
        } else {
            optionText?.let { it.text = "결제 비밀번호를 잊으셨나요?" }
        }

        // The title view is blanked, and the title argument is shown instead as the first line of
        // the guide prompt.
        title = arguments?.getString("title")
        val tvTitle = view?.findViewById<View>(PaymentViewIds.tv_title) as TextView?
        tvTitle?.text = "" // 표시 안 함.
        updateGuideText(title)
        authRepository = activity?.let { AuthRepository.newInstance(it) }

        // 지정된 요청 유형에서는 생체인증/바로결제 등록 옵션을 숨김
        if (reqType == 13 || reqType == 8 || reqType == 19 || reqType == 27) {
            view?.findViewById<View>(PaymentViewIds.lo_reg_bio)?.visibility = View.GONE
            bioCheckBox?.isChecked = false
            view?.findViewById<View>(PaymentViewIds.lo_reg_device)?.visibility = View.GONE
            deviceCheckBox?.isChecked = false
            if (reqType == 27) {
                // 설정할 수 없는 비밀번호 안내 문구 표시
                showPinNotAllowedMessage()
                // The option row stays invisible until checkFirstPin shows it after the first PIN
                // passes.
                view?.findViewById<View>(PaymentViewIds.lo_option)?.visibility = View.INVISIBLE
            }
        } else if (DeviceUtil.isRegDeviceAuth(activity) || forcedAuth) {
            // The device is already registered, or auth is forced. Both option rows are hidden and
            // bio is unchecked. The hidden device box stays checked only when the device is not
            // yet registered and regDeviceAuth is true, so keypadCallback can still take the
            // device registration path.
            view?.findViewById<View>(PaymentViewIds.lo_reg_device)?.visibility = View.GONE
            if (DeviceUtil.isRegDeviceAuth(activity)) deviceCheckBox?.isChecked = false else deviceCheckBox?.isChecked = regDeviceAuth
            view?.findViewById<View>(PaymentViewIds.lo_reg_bio)?.visibility = View.GONE
            bioCheckBox?.isChecked = false
        } else {
            // Otherwise the device option is offered, preset from regDeviceAuth. The bio row is
            // hidden in all three branches of this block.
            view?.findViewById<View>(PaymentViewIds.lo_reg_device)?.visibility = View.VISIBLE
            deviceCheckBox?.isChecked = regDeviceAuth
            view?.findViewById<View>(PaymentViewIds.lo_reg_bio)?.visibility = View.GONE
            bioCheckBox?.isChecked = false
        }
        // A CheckBox toggles itself before its click listener runs. Flipping it back lets
        // toggleBioCheck apply the single change, or delay it until the popup is confirmed.
        view?.findViewById<View>(PaymentViewIds.cb_reg_bio)?.setOnClickListener { v: View? ->
            bioCheckBox?.let { it.isChecked = !it.isChecked }
            toggleBioCheck()
        }
        view?.findViewById<View>(PaymentViewIds.lo_reg_bio)?.setOnClickListener { toggleBioCheck() }

        // The contents text toggles the device box directly, with no popup.
        view?.findViewById<View>(PaymentViewIds.tv_baro_contents)?.setOnClickListener { v: View? -> deviceCheckBox?.let { it.isChecked = !it.isChecked } }
        view?.findViewById<View>(PaymentViewIds.tv_device_guide)?.setOnClickListener { v: View? -> onDeviceGuideClicked(v) }

        // Keypad setup is asynchronous: the keypad appears only when requestKeyPadInit answers.
        clearPinState()
        initAuth()

        // 인증 만료 타이머 (3분)
        timer = object : CountDownTimer(1000 * 60 * 3.toLong(), 1000) {
            // After 1000 * 60 * 3 = 180000 ms this finishes with RESULT_CANCELED, code 0 and
            // Cancel, the same result as a back press. It does not check authDone, and the tick
            // handler does nothing.
            override fun onFinish() {
                finishWithIntent(Activity.RESULT_CANCELED, buildResultIntent(reqType, 0, "Cancel"))
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
    }

    /**
     * The when has only an else branch, so every result is passed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SkPayLog.logDebugIfEnabled("_func_")
        when (requestCode) {
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The keypad is drawn into keypadView, so after a configuration change the container is looked
     * up again. The old keypad is dismissed and fresh init data is requested.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        keypadView = view?.findViewById(PaymentViewIds.keypad_view)

        keypad?.dismiss()
        initKeypad()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(PaymentLayoutIds.sp_fragment_auth_skpay_renvadex, container, false)
    }

    /**
     * Stops the expiry timer so it cannot finish the activity after the fragment is destroyed.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initAuth() {
        SkPayLog.logDebugIfEnabled("_func_")
        initKeypad()
    }

    /**
     * Returns without showing a keypad if no repository was created, which happens when activity
     * was null in onActivityCreated. Code 0 failures finish with -5 and other failures with -1. On
     * success the keypad is shown on the UI thread only while the fragment is still attached.
     */
    private fun initKeypad() {
        SkPayLog.logDebugIfEnabled("_func_")
        val authRepository = this.authRepository ?: return
        authRepository.requestKeyPadInit(object : ResponseHandler<SKeypadInitData> {
            override fun onSuccess(code: Int, response: SKeypadInitData, seq: Any?) {
                runIfAttached { showKeypad(response) }
            }

            override fun onFailure(code: Int, response: String, seq: Any?) {
                if (code == 0) {
                    finishWithMessage(response)
                } else {
                    showErrorDialog(response)
                }
            }
        })
    }

    /**
     * Slides the PIN row in, then creates a KeypadManager that shows a six-digit keypad inside
     * keypadView, with KeypadCallback receiving its events. initKeypad calls this on the UI
     * thread.
     */
    private fun showKeypad(data: SKeypadInitData) {
        val pinLayout = keypadPinView!!
        val animation = AnimationUtils.loadAnimation(pinLayout.context, PaymentAttrIds.ep_anim_show_translate_alpha)
        animation.setAnimationListener(EmptyAnimationListener())
        keypadPinView?.startAnimation(animation)
        keypadPinView?.visibility = View.VISIBLE
        keypad = KeypadManager.create(activity)
        keypad?.show(keypadView, 6, data, true, KeypadCallback(this))
    }

    /**
     * The runIfAttached wrappers below post view work to the UI thread and do nothing once the
     * fragment has no activity, so network callbacks can call them from any thread.
     */
    internal fun clearPinState() = runIfAttached { clearPinDots() }

    /**
     * Despite its name, this shows no dialog: it finishes the activity with -1 as both result and
     * code, carrying the message.
     */
    private fun showErrorDialog(msg: String?) = runIfAttached { finishWithIntent(-1, buildResultIntent(reqType, -1, msg)) }

    /**
     * Finishes with -5 as both the result and the code extra.
     */
    private fun finishWithMessage(msg: String?) = runIfAttached { finishWithIntent(-5, buildResultIntent(reqType, -5, msg)) }

    private fun showLoading() = runIfAttached { showLoadingAnimation() }

    private fun hideLoadingState() = runIfAttached { hideLoading() }

    private fun showShakeError() = runIfAttached { vibrateAndShake() }

    private fun stopLoading() {}

    private fun showFailureCountMessage(failureCount: Int) {
        activity?.runOnUiThread {
            showPinFailureMessage()
        }
    }

    /**
     * Both calls do nothing when the fragment is detached, so a late callback leaves no result.
     */
    internal fun finishWithIntent(resultCode: Int, intent: Intent?) {
        activity?.setResult(resultCode, intent)
        activity?.finish()
    }

    /**
     * Each caller-visible outcome carries the req_type, code and msg extras. code need not equal
     * the activity result code: the close button uses RESULT_CANCELED with code 100, and back
     * press uses code 0.
     */
    internal fun buildResultIntent(requestType: Int, code: Int, msg: String?): Intent {
        val intent = Intent()
        intent.putExtra("req_type", requestType)
        intent.putExtra("code", code)
        intent.putExtra("msg", msg)
        return intent
    }

    /**
     * The activity check runs on the calling thread. runOnUiThread runs the block at once when
     * already on the UI thread, and posts it otherwise.
     */
    private fun runIfAttached(runnable: Runnable) {
        if (activity != null) {
            activity?.runOnUiThread { runnable.run() }
        }
    }

    // PIN 인증 요청 응답 처리
    private val keypadCallback: ResponseHandler<String> = object : ResponseHandler<String> {
        // Routes a successful PIN auth by request type. For 10 and 12 the checkboxes decide: bio
        // is tested first, so with both checked the token goes to BioAuthFragment; device alone
        // leads to key generation and device registration; with neither, type 10 goes to payment
        // auth and type 12 returns the seed. Type 13 hands off to biometrics, 19 registers the
        // device, and any other type returns the raw response with code 1.
        override fun onSuccess(code: Int, response: String, seq: Any?) {
            SkPayLog.logDebugIfEnabled("code : $code")

            stopLoading()

            when (reqType) {
                10 -> {
                    when {
                        bioCheckBox!!.isChecked -> handleAuthenticatedToken(response)
                        deviceCheckBox!!.isChecked -> authenticateToken(response)
                        else -> requestPaymentAuth(response)
                    }
                }

                12 -> {
                    when {
                        bioCheckBox!!.isChecked -> handleAuthenticatedToken(response)
                        deviceCheckBox!!.isChecked -> authenticateToken(response)
                        else -> {
                            if (regDeviceAuth) {
                                // regDeviceAuth was requested but the device box is unchecked, so
                                // the existing device registration is removed before the seed is
                                // returned.
                                Authenticator.getAuthenticator(activity!!).unregisterDeviceAuth(true) // 해지
                            }
                            runIfAttached { handleAuthSeedResponse(response) }
                        }
                    }
                }

                13 -> handleAuthenticatedToken(response)

                19 -> authenticateToken(response)

                else -> finishWithIntent(1, buildResultIntent(reqType, 1, response))
            }
        }

        // authDone is cleared so close and back work again. Code 0 finishes with -5. For 401, a
        // card-expiry body finishes with result -17 but code extra 401; any other 401 finishes
        // with -1. For 400, the dots are cleared and the screen shakes and shows the failure text;
        // only a lockout body then clears auth data and finishes with -8, otherwise the user can
        // enter the PIN again.
        override fun onFailure(code: Int, response: String, seq: Any?) {
            SkPayLog.logDebugIfEnabled("code : $code response : $response")
            authDone = false
            hideLoadingState()
            when (code) {
                0 -> finishWithMessage(response)
                401 -> {
                    if (response.contains("EXCEED_CARD_EXPIRY_DATE")) {
                        finishWithIntent(-17, buildResultIntent(reqType, code, response))
                    } else {
                        showErrorDialog(response)
                    }
                }
                400 -> {
                    clearPinState()
                    showShakeError()
                    showFailureCountMessage(1)
                    if (response.contains("OVER_PIN_FAILURE_COUNT")) {
                        // 인증정보 초기화 및 생체인증 해지
                        Authenticator.getAuthenticator(activity!!).clearAuthData()
                        Authenticator.getAuthenticator(activity!!).unregisterBioAuth(null)
                        finishWithIntent(-8, buildResultIntent(reqType, code, response))
                    }
                }
                else -> showErrorDialog(response)
            }
        }
    }

    internal fun checkFirstPin(pinNumber: String) { // 재설정 시 첫 번째 비밀번호 확인
        showLoading()
        val requestData: String
        try {
            // The keypad result JSON carries transactionId and encData; the check request sends
            // them as transactionId and pinNumber.
            val resKeypad = JSONObject(pinNumber)
            val txId = resKeypad.getString("transactionId")
            val encData = resKeypad.getString("encData")

            requestData = JSONObject().apply {
                put("transactionId", txId)
                put("pinNumber", encData)
            }.toString()
        } catch (e: JSONException) {
            hideLoadingState()
            SkPayLog.logErrorWithThrowable(e.message, e)
            finishWithIntent(-1, buildResultIntent(reqType, -1, e.message))
            return
        }
        val authRepository = this.authRepository ?: return
        authRepository.requestPinCheck(requestData, object : ResponseHandler<String> {
            // The server accepted the first PIN. The whole keypad JSON is kept in pinError so the
            // next keypad result goes to confirmPinMatch, and the prompt asks for the PIN once
            // more with the reset option visible.
            override fun onSuccess(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                pinError = pinNumber
                runIfAttached {
                    updateGuideText("한번 더")
                    showErrorCode(null)
                    clearPinState()
                    view?.findViewById<View>(PaymentViewIds.lo_option)?.visibility = View.VISIBLE
                }
            }

            // pinError is cleared so the next entry counts as a first entry again. A parseable
            // error body shows its mapped message and restarts entry with a shake. A non-JSON
            // body, or one Gson maps to null such as empty text, falls through to the generic FAIL
            // text.
            override fun onFailure(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                pinError = null
                try {
                    val resError = Gson().fromJson(response, ResError::class.java)
                    if (resError != null) {
                        showErrorCode(resError.error?.code)
                        clearPinState()
                        showShakeError()
                        return
                    }
                } catch (ignore: JsonSyntaxException) {}
                showErrorCode("FAIL")
            }
        })
    }

    private fun onBaroGuideClicked(v: View?) {}

    /**
     * Always consumes the back press: it is ignored while authDone is set, and otherwise finishes
     * with RESULT_CANCELED and code 0.
     */
    override fun consumeBackPress(): Boolean {
        if (authDone) return true

        finishWithIntent(Activity.RESULT_CANCELED, buildResultIntent(reqType, 0, "Cancel"))
        return true
    }

    /**
     * Returns authorizationSeed with authType pin under code 1. Unlike AuthTokenCallback, it adds
     * no isRegDeviceAuth flag. A parse failure finishes with -1.
     */
    private fun handleAuthSeedResponse(response: String) {
        val authorizationSeed: String?
        val requestResult: String?
        try {
            val result = JSONObject(response)
            authorizationSeed = result.getString("authorizationSeed")

            requestResult = JSONObject().apply {
                put("authorizationSeed", authorizationSeed)
                put("authType", "pin")
            }.toString()
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            showErrorDialog(e.message)
            return
        }
        finishWithIntent(1, buildResultIntent(reqType, 1, requestResult))
    }

    /**
     * Builds a DEVICE_AUTH ReqRegPinless from the authenticated token and the newly generated
     * public key, then waits for the user agent. DeviceUserAgentCallback adds the user agent and
     * calls requestRegDeviceAuth. Any exception here finishes with -1.
     */
    private fun requestDeviceAuth(response: String) {
        try {
            val keyData = CryptoUtil.getPublicKey()
            val data = ReqRegPinless().apply {
                authorizationSeed = response
                publicKey = keyData
                type = "DEVICE_AUTH"
            }
            activity?.let {
                DeviceUtil.generateUserAgent(it, DeviceUserAgentCallback(data, this))
            }
        } catch (e: Exception) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            showErrorDialog(e.message)
        }
    }

    /**
     * Vibration errors, including a missing vibrator service, are swallowed so the 300 ms
     * vibration never stops the shake animation.
     */
    private fun vibrateAndShake() {
        try {
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(300)
        } catch (ignore: Exception) {}
        val shake = AnimationUtils.loadAnimation(activity, PaymentAttrIds.shake)
        view?.findViewById<View>(PaymentViewIds.pin)?.startAnimation(shake)
    }

    private fun showLoadingAnimation() {
        loadingLayout?.visibility = View.VISIBLE
        (loadingImage?.drawable as AnimationDrawable).start()
    }

    private fun hideLoading() {
        loadingLayout?.visibility = View.GONE
        (loadingImage?.drawable as AnimationDrawable).stop()
    }

    /**
     * Resets the keypad's entered digits and turns every dot gray. Before keypad init finishes,
     * keypad is null and only the dots change.
     */
    private fun clearPinDots() {
        keypad?.reset()
        pinIndexViews?.let { views ->
            for (i in views.indices) {
                pinIndexViews?.get(i)?.setBackgroundResource(PaymentDrawableIds.ep_gray_round)
            }
        }
    }

    /**
     * Info-only popup, so its result goes to the no-op callback.
     */
    private fun onDeviceGuideClicked(v: View?) {
        AlertPopupBuilder(activity!!)
            .setTitle("11pay 바로결제란?")
            .setContentText("""비밀번호 입력 없이
빠르고 간편하게 결제하는 방식입니다.

11pay 보안시스템을 통해
안전한 거래로 확인된 소액의 결제 시에만 바로결제가 진행되며 추가 확인이 필요한 경우 비밀번호를 요구하오니 안심하고 이용하세요.""")
            .setConfirmText("확인")
            .show(NoopBooleanCallback)
    }

    /**
     * For type 27, the popup offers to restart the two-step setup through ResetPinCallback.
     * Otherwise it offers to re-register the PIN, which ends the screen with result 3 through
     * RegisterPinCallback. Nothing happens when the fragment is detached.
     */
    private fun onOptionClicked(v: View?) {
        val builder: AlertPopupBuilder
        val callback: (Boolean) -> Unit
        if (reqType == 27) {
            val activity = activity ?: return
            builder = AlertPopupBuilder(activity)
                .setTitle("비밀번호 다시 설정")
                .setContentText("조금 전에 입력하신 결제 비밀번호 삭제 후에 다시 입력하시겠어요?")
                .showCancelButton("아니오")
                .setConfirmText("예")
            callback = ResetPinCallback(this)
        } else {
            val activity = activity ?: return
            builder = AlertPopupBuilder(activity)
                .setTitle("결제 비밀번호를 다시 등록하시겠어요?")
                .setContentText("설정에서 다시 등록 가능하며\n등록 시 기존 결제수단/정보는 삭제됩니다.")
                .showCancelButton("취소")
                .setConfirmText("다시 등록")
            callback = RegisterPinCallback(this)
        }
        builder.show(callback)
    }

    /**
     * Shown in red after a 400 reply to PIN authentication.
     */
    private fun showPinFailureMessage() {
        showGuideMessage("비밀번호를 잘못입력하셨습니다.\n5회 실패 시, 결제 비밀번호를 초기화 합니다.", true)
    }

    /**
     * Shown in gray as a hint rather than an error.
     */
    internal fun showPinNotAllowedMessage() {
        showGuideMessage("연속되거나 동일한 3자리 숫자,\n개인정보관련 숫자는 설정할 수 없어요.", false)
    }

    /**
     * Network callbacks can call this: it posts to the UI thread and is skipped when detached.
     * Passing null clears the message.
     */
    fun showErrorCode(errorCode: String?) {
        SkPayLog.logDebugIfEnabled(errorCode)

        val activity = activity ?: return
        activity.runOnUiThread {
            showMappedError(errorCode)
        }
    }

    /**
     * null maps to empty text, which still sets the red color. INVALID_PIN_NUMBER and
     * INVALID_PINNUMBER share one text. Any unlisted code, such as the FAIL used by callers here,
     * gets the generic registration-failure text.
     */
    private fun showMappedError(errorCode: String?) {
        val message = when (errorCode) {
            null -> ""
            "BELONG_TO_PERSONAL_INFORMATION" -> "확인 후 다시 입력해 주세요. 안전을 위해 생일과 핸드폰번호는 결제 비밀번호로 사용하실 수 없습니다"
            "NOT_EQUAL_PINNUMBER" -> "입력하신 결제 비밀번호가 일치하지 않습니다.\n확인 후 다시 입력해 주세요."
            "INVALID_PIN_NUMBER" -> "결제 비밀번호가 일치하지 않습니다.\n다시 입력해주세요.\n(5회 실패시, 결제 비밀번호가 초기화됩니다.)"
            "INVALID_PINNUMBER" -> "결제 비밀번호가 일치하지 않습니다.\n다시 입력해주세요.\n(5회 실패시, 결제 비밀번호가 초기화됩니다.)"
            "CONTINUED_NUMBER" -> "확인 후 다시 입력해 주세요.\n123처럼 연속된 숫자는\n결제 비밀번호로 사용하실 수 없습니다."
            "OVER_PIN_FAILURE_COUNT" -> "입력 횟수를 초과하였습니다.\n11pay 설정에서\n결제 비밀번호를 재설정 후 다시 시도해 주세요."
            "SAME_CONITNUED_NUMBER_EXIST" -> "확인 후 다시 입력해 주세요.\n111처럼 동일한 숫자는\n결제 비밀번호로 사용하실 수 없습니다."
            "NOT_6_DIGITS" -> "잘못 입력되었습니다.\n확인 후 다시 입력해 주세요."
            else -> "11pay 이용을 위한\n결제 비밀번호 등록에 실패했습니다.\n잠시 후 다시 이용해주세요."
        }
        showGuideMessage(message, true)
    }

    /**
     * Replaces {subTitle} in the HTML template with the subtitle plus a line break, or with
     * nothing when the subtitle is null or empty. For example, "한번 더" becomes "한번 더<br>" before
     * the bold red phrase.
     */
    fun updateGuideText(subTitle: String?) {
        val guideTitle = view?.findViewById<View>(PaymentViewIds.tv_title_guide) as TextView?
        val text = "<font>{subTitle}<b><font color='#f63454'>결제 비밀번호</font></b>를 입력해주세요.</font>"
        val subTitle1 = if (!subTitle.isNullOrEmpty()) "$subTitle<br>" else ""
        val formattedGuide = text.replace("{subTitle}", subTitle1)
        guideTitle?.text = Html.fromHtml(formattedGuide)
    }

    fun showGuideMessage(message: String?, isError: Boolean) {
        guideText?.setTextColor(Color.parseColor(if (isError) "#f63454" else "#888888"))
        guideText?.text = message
    }

    /**
     * The keypad is dismissed before switching screens. The token is added to this fragment's own
     * arguments bundle, which is then handed to BioAuthFragment.
     */
    fun handleAuthenticatedToken(json: String?) {
        keypad?.dismiss()
        var authenticatedToken: String?
        try {
            authenticatedToken = JSONObject(json).getString("authenticatedToken")
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            showErrorDialog(e.message)
            authenticatedToken = null
        }
        val args = arguments
        args?.putString("authenticated_token", authenticatedToken)
        // The nullable cast yields null only when there is no activity, and then nothing is
        // replaced. A host of another type makes the cast throw.
        val authActivity = activity as AuthActivity?
        authActivity?.replaceFragment(BioAuthFragment::class.java, args)
    }

    /**
     * authDone is set before the request, so close and back stay blocked until a failure reply
     * clears it. The keypad JSON is rewrapped as encryptedPin {transactionIdentifier, cipher} with
     * type PIN_NUM_AUTH.
     */
    fun authenticatePin(isSkeypad: Boolean, result: String?) {
        SkPayLog.logDebugIfEnabled("_func_")

        authDone = true
        showLoading()
        val requestData: String
        try {
            val resKeypad = JSONObject(result)
            val txId = resKeypad.getString("transactionId")
            val encData = resKeypad.getString("encData")
            val resKeypadData = JSONObject().apply {
                put("transactionIdentifier", txId)
                put("cipher", encData)
            }

            requestData = JSONObject().apply {
                put("encryptedPin", resKeypadData)
                put("type", "PIN_NUM_AUTH")
            }.toString()
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            val intent = buildResultIntent(reqType, 100, e.message)
            finishWithIntent(-1, intent)
            return
        }
        // Types 13 and 19, an empty paymentMethodId, or a checked device or bio box all send the
        // request without a method id. Only a plain entry with an id sends it; for example, type
        // 10 with an id and both boxes unchecked calls requestPinAuth(id, ...). Every path answers
        // to keypadCallback.
        when (reqType) {
            13, 19 -> {
                authRepository?.requestPinAuth(requestData, keypadCallback)
                return
            }
            else -> {
                if (TextUtils.isEmpty(paymentMethodId))
                    authRepository?.requestPinAuth(requestData, keypadCallback)
                else {
                    if (deviceCheckBox!!.isChecked || bioCheckBox!!.isChecked)
                        authRepository?.requestPinAuth(requestData, keypadCallback)
                    else
                        paymentMethodId?.let {
                            authRepository?.requestPinAuth(it, requestData, keypadCallback)
                        }
                }
            }
        }
    }

    internal fun confirmPinMatch(firstPin: String, secondPin: String) { // 재설정 시 두 번째 비밀번호 확인
        showLoading()

        val requestData: String
        // transactionId is taken from the first entry only. The match request carries both
        // encrypted PINs, as pinNumber and pinNumber2.
        try {
            val pin1 = JSONObject(firstPin)
            val txId = pin1.getString("transactionId")
            val enc1 = pin1.getString("encData")
            val pin2 = JSONObject(secondPin)
            val encData2 = pin2.getString("encData")

            requestData = JSONObject().apply {
                put("transactionId", txId)
                put("pinNumber", enc1)
                put("pinNumber2", encData2)
            }.toString()
        } catch (e: JSONException) {
            hideLoadingState()
            SkPayLog.logErrorWithThrowable(e.message, e)
            finishWithIntent(-1, buildResultIntent(reqType, 100, e.message))
            return
        }
        val authRepository = this.authRepository ?: return
        authRepository.requestPinCheck(requestData, object : ResponseHandler<String> {
            // The two PINs match. The second entry is registered, and its own transactionId is
            // read in requestPinRegistration.
            override fun onSuccess(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                showErrorCode(null)
                requestPinRegistration(secondPin)
            }

            // Unlike checkFirstPin, this keeps pinError, so the next entry is again compared with
            // the stored first PIN.
            override fun onFailure(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                try {
                    val resError = Gson().fromJson(response, ResError::class.java)
                    if (resError != null) {
                        showErrorCode(resError.error?.code)
                        showShakeError()
                        clearPinState()
                        return
                    }
                } catch (ignore: JsonSyntaxException) {}
                showErrorCode("FAIL")
            }
        })
    }

    fun requestPinRegistration(firstPin: String?) { // 확인된 비밀번호 등록 요청
        showLoading()

        val requestData: String
        try {
            val pin1 = JSONObject(firstPin)
            val txId = pin1.getString("transactionId")
            val enc1 = pin1.getString("encData")

            // With org.json, putting a null value removes the name, so identityAuthenticationId is
            // left out when options is null.
            requestData = JSONObject().apply {
                put("transactionId", txId)
                put("pinNumber", enc1)
                put("identityAuthenticationId", options)
            }.toString()
        } catch (e: JSONException) {
            hideLoadingState()
            SkPayLog.logErrorWithThrowable(e.message, e)

            val intent = buildResultIntent(reqType, 100, e.message)
            finishWithIntent(-1, intent)
            return
        }
        val authRepository = this.authRepository ?: return
        authRepository.requestPinRegistration(requestData, object : ResponseHandler<String> {
            // Success ends the screen with code 1 and Success. On failure the screen stays open
            // and shows the generic failure text.
            override fun onSuccess(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                finishWithIntent(1, buildResultIntent(reqType, 1, "Success"))
            }

            override fun onFailure(code: Int, response: String, seq: Any?) {
                hideLoadingState()
                showErrorCode("FAIL")
            }
        })
    }

    /**
     * When the box is unchecked and QrngDevice reports the device available, an info popup is
     * shown first and the box is checked only on confirm. Unchecking, or any other device, flips
     * the box at once.
     */
    private fun toggleBioCheck() {
        if (com.samsung.android.qrng.QrngDevice.isDeviceAvailable() && !bioCheckBox!!.isChecked) {
            activity?.let {
                AlertPopupBuilder(it)
                    .setContentText("모든 것이 연결되는 5G 시대,\n\n스위스 Quantum 솔루션 기반으로\n‘완벽한 보안’을 추구하는\nSKT만의 초(超) 안심 기술")
                    .setImage(PaymentDrawableIds.ep_quantun_logo)
                    .setConfirmText("확인")
                    .show { confirmed ->
                        if (confirmed) {
                            bioCheckBox!!.isChecked = !bioCheckBox!!.isChecked
                        }
                    }
            }
            return
        }
        bioCheckBox!!.isChecked = !bioCheckBox!!.isChecked
    }

    /**
     * The local is named authorizationSeed but holds the authenticatedToken from the PIN reply.
     * After the key pair is replaced, it becomes the seed of the DEVICE_AUTH request in
     * requestDeviceAuth.
     */
    fun authenticateToken(response: String?) {
        val authorizationSeed: String
        try {
            val seed = JSONObject(response)
            authorizationSeed = seed.getString("authenticatedToken")
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            showErrorDialog(e.message)
            return
        }

        if (CryptoUtil.hasKeyPair()) { // 이전에 생성된 키가 있으면 삭제
            CryptoUtil.deleteKeyPair()
        }
        CryptoUtil.generateKeyPair { requestDeviceAuth(authorizationSeed) }  // 키 생성 후 device auth 호출
    }

    /**
     * Runs after device registration. It sends a TOKEN auth with the generated user agent and the
     * token stored by requestRegDeviceAuth, and AuthTokenCallback handles the reply. The request
     * is sent only when paymentMethodId is set; otherwise nothing is sent and the screen stays.
     */
    fun requestUserAgentAuth() {
        val activity = activity ?: return
        DeviceUtil.generateUserAgent(activity) { userAgent ->
            val authenticatedToken = LocalRepository.getInstance(context!!).getAuthenticatedToken()
            val requestData = JSONObject()
            try {
                requestData.put("type", "TOKEN")
                requestData.put("encryptedUserAgent", userAgent)
                requestData.put("authenticatedToken", authenticatedToken)
            } catch (e: Exception) {
                e.printStackTrace()
                finishWithIntent(-1, buildResultIntent(reqType, -1, e.message))
                return@generateUserAgent
            }
            paymentMethodId?.let {
                authRepository?.requestPinAuth(it, requestData.toString(), AuthTokenCallback(this))
            }
        }
    }

    /**
     * Registers the device with the DEVICE_AUTH JSON. The returned authorizationSeed is stored as
     * the authenticated token that requestUserAgentAuth reads back. Failures finish with -5 for
     * code 0 and -1 otherwise.
     */
    fun requestRegDeviceAuth(tokenData: String?) {
        val authRepository = this.authRepository ?: return
        authRepository.requestRegDeviceAuth(tokenData, object : ResponseHandler<String> {
            override fun onSuccess(code: Int, response: String, seq: Any?) {
                try {
                    val result = JSONObject(response)
                    val authSeed = result.getString("authorizationSeed")
                    // 인증키 수신
                    LocalRepository.getInstance(activity!!).setAuthenticatedToken(authSeed)

                    // 디바이스 인증 등록 완료
                    authDone = false

                    // Type 19 stops after registration with code 1. Other types continue to token
                    // auth.
                    if (reqType == 19) {
                        finishWithIntent(1, buildResultIntent(reqType, 1, "Success"))
                    } else {
                        requestUserAgentAuth()
                    }
                } catch (e: JSONException) {
                    SkPayLog.logErrorWithThrowable(e.message, e)
                    showErrorDialog(e.message)
                }
            }

            override fun onFailure(code: Int, response: String, seq: Any?) {
                if (code == 0) {
                    finishWithMessage(response)
                } else {
                    showErrorDialog(response)
                }
            }
        })
    }

    /**
     * Last step of the type 10 flow, reached from keypadCallback and AuthTokenCallback. It sends
     * the authorizationSeed with offer_token and order_number from the arguments, and returns the
     * server reply with code 1. Failures finish with -5 for code 0 and -1 otherwise.
     */
    fun requestPaymentAuth(response: String?) {
        val authorizationSeed: String
        try {
            val seed = JSONObject(response)
            authorizationSeed = seed.getString("authorizationSeed")
        } catch (e: JSONException) {
            SkPayLog.logErrorWithThrowable(e.message, e)
            showErrorDialog(e.message)
            return
        }
        val paymentToken = arguments?.getString("offer_token")
        val orderNumber = arguments?.getString("order_number")
        val authRepository = this.authRepository ?: return
        authRepository.requestPaymentAuthenticate(authorizationSeed, paymentToken, orderNumber, object : ResponseHandler<String> {
            override fun onSuccess(code: Int, response: String, seq: Any?) {
                finishWithIntent(1, buildResultIntent(reqType, 1, response))
            }

            override fun onFailure(code: Int, response: String, seq: Any?) {
                SkPayLog.logInfoIfEnabled("code : $code response : $response")
                if (code == 0) {
                    finishWithMessage(response)
                } else {
                    showErrorDialog(response)
                }
            }
        })
    }
}
