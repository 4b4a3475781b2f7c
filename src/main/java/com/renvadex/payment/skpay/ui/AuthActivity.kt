/*
 * Runs the authentication screen. It reads the request extras from the launching intent, copies
 * them into one argument Bundle, and shows either SKPayWebFragment alone or PinAuthFragment, with
 * BioAuthFragment optionally stacked on top. Fragments change through the add/replace helpers, and
 * back presses go to the topmost BackHandlingFragment first. A local broadcast receiver lets other
 * code cancel the flow: code 100 sets RESULT_CANCELED and finishes. The companion flag isActive is
 * true from onCreate until onDestroy and is shared by all instances.
 */
package com.renvadex.payment.skpay.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renvadex.payment.PaymentAttrIds
import com.renvadex.payment.PaymentLayoutIds
import com.renvadex.payment.PaymentViewIds
import com.renvadex.payment.skpay.data.Module
import com.renvadex.payment.skpay.data.SettingMenu
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.manager.BiometricAuthManager
import com.renvadex.payment.skpay.receiver.PayOperationReceiver
import com.renvadex.payment.skpay.utils.DeviceUtil

class AuthActivity : SkPayBaseActivity() {
    /**
     * Read from "req_type" with a -1 default and returned in every cancel result, so the caller
     * can tell which request ended.
     */
    private var requestType: Int = 0

    private var settingMenu: SettingMenu? = null

    /**
     * Stays null until registerOperationReceiver runs; if onCreate returned early, it stays null
     * and unregisterOperationReceiver skips the call.
     */
    var operationReceiver: PayOperationReceiver? = null

    private fun registerOperationReceiver() {
        operationReceiver = PayOperationReceiver()
        // The receiver is registered through LocalBroadcastManager, so only in-process broadcasts
        // with this action reach it.
        val filter = IntentFilter("SKPayOperation.intent.MAIN")
        LocalBroadcastManager.getInstance(this).registerReceiver(operationReceiver!!, filter)
        operationReceiver!!.setListener { result -> handleOperationCancel(this, result) }
    }

    private fun unregisterOperationReceiver() {
        operationReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
    }

    override fun getContainerId(): Int {
        return PaymentViewIds.fragment_container
    }

    /**
     * Not added to the back stack, so a back press will not bring the removed fragment back.
     */
    override fun removeFragment(fragment: BackHandlingFragment) {
        supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commit()
    }

    /**
     * Builds the fragment through its no-arg constructor and adds it over the current one, with
     * its class name as both tag and back-stack name. A back press then pops it and shows the
     * fragment below, as with BioAuthFragment over PinAuthFragment. If instantiation fails, the
     * stack trace is printed and nothing is added.
     */
    override fun addFragment(clazz: Class<*>, args: Bundle?) {
        try {
            val instance = clazz.newInstance() as Fragment
            instance.arguments = args

            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            val newFragmentName = instance.javaClass.name
            ft.add(getContainerId(), instance, newFragmentName).addToBackStack(newFragmentName).commit()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Queues one pop for each back-stack entry before the replace. For example, with 2 entries, 2
     * pops run and then the replace, so the new fragment becomes the only root. The replace itself
     * is not put on the back stack.
     */
    override fun replaceFragment(clazz: Class<*>, args: Bundle?) {
        try {
            val fm = supportFragmentManager
            val fragmentCount = fm.backStackEntryCount
            for (i in 0 until fragmentCount) {
                fm.popBackStack()
            }

            val instance = clazz.newInstance() as Fragment
            instance.arguments = args
            fm.beginTransaction().replace(getContainerId(), instance, clazz.name).commit()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * True when no PinAuthFragment is among the fragments currently in the manager.
     */
    override fun isPinAuthFragmentMissing(): Boolean = supportFragmentManager.fragments.none { it is PinAuthFragment }

    @Suppress("DEPRECATION")
    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragments = supportFragmentManager.fragments
                for (f in fragments.asReversed()) {
                    if (f is BackHandlingFragment && f.consumeBackPress()) {
                        return
                    }
                }
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * Every fragment gets the result, including fragments that did not start the request, so each
     * one must check requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (f in supportFragmentManager.fragments) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the early return below, so a recreated instance that finishes at once also
        // sets it; onDestroy clears it.
        isActive = true
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // 화면 캡처 방지
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        // Window features must be requested before super.onCreate and setContentView, which is why
        // the window setup comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(PaymentLayoutIds.sp_activity_auth)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val intent = intent
        // A missing extra gives -1, which is not a web request type, so it falls to the PIN
        // branch.
        requestType = intent.getIntExtra("req_type", -1)

        // savedInstanceState가 null이 아니면 Activity 재생성 → 즉시 finish
        if (savedInstanceState != null) {
            // Same cancel payload as handleOperationCancel: req_type, code 0 and "Cancel".
            val cancelIntent = Intent()
            cancelIntent.putExtra("req_type", requestType)
            cancelIntent.putExtra("code", 0)
            cancelIntent.putExtra("msg", "Cancel")
            setResult(RESULT_CANCELED, cancelIntent)
            finish()
            return
        }

        val auth_grant = intent.getStringExtra("auth_grant")
        val server_type = intent.getIntExtra("SERVER_TYPE", -1)

        val payment_method_id = intent.getStringExtra("payment_method_id")
        val options = intent.getStringExtra("options")
        val offer_token = intent.getStringExtra("offer_token")
        val order_number = intent.getStringExtra("order_number")

        val svc_no = intent.getStringExtra("svc_no")
        val svc_name = intent.getStringExtra("svc_name")
        val svc_category = intent.getStringExtra("svc_category")

        val url = intent.getStringExtra("url")

        settingMenu = intent.getSerializableExtra("SETTING_MENU") as SettingMenu?
        val setting_menu_params = intent.getStringExtra("SETTING_MENU_PARAMS")
        val title = intent.getStringExtra("title")

        val isRegBioAuth = intent.getBooleanExtra("is_reg_bio_auth", false)
        val isRegDeviceAuth = intent.getBooleanExtra("is_reg_device_auth", false)
        val isForcedAuth = intent.getBooleanExtra("is_forced_auth", false)

        // Each extra is copied under the same key, so fragments read them as arguments. Missing
        // strings are stored as null, SERVER_TYPE as -1 and booleans as false.
        val args = Bundle()
        args.putInt("req_type", requestType)
        args.putString("auth_grant", auth_grant)
        args.putString("payment_method_id", payment_method_id)
        args.putString("options", options)
        args.putInt("SERVER_TYPE", server_type)

        args.putString("offer_token", offer_token)
        args.putString("order_number", order_number)

        args.putString("svc_no", svc_no)
        args.putString("svc_name", svc_name)
        args.putString("svc_category", svc_category)

        args.putString("url", url)

        args.putSerializable("SETTING_MENU", settingMenu)
        args.putString("SETTING_MENU_PARAMS", setting_menu_params)
        args.putString("title", title)
        args.putBoolean("is_reg_device_auth", isRegDeviceAuth)
        args.putBoolean("is_reg_bio_auth", isRegBioAuth)
        args.putBoolean("is_forced_auth", isForcedAuth)
        // 웹 화면(SKPayWebFragment)으로 처리하는 요청 타입인지 여부
        val sKeyPadForce = Module.supportSKeypad()
        // When supportSKeypad() is true, types 8 and 10 drop out of the web list. For example,
        // requestType 8 gives redirect true without it and false with it, which sends that request
        // to PinAuthFragment instead.
        val redirect = when {
            sKeyPadForce -> requestType == 0 || requestType == 17 || requestType == 2 || requestType == 7 || requestType == 15 || requestType == 16 || requestType == 30 || requestType == 24 || requestType == 28
            else             -> requestType == 0 || requestType == 17 || requestType == 2 || requestType == 7 || requestType == 8 || requestType == 10 || requestType == 15 || requestType == 16 || requestType == 30 || requestType == 24 || requestType == 28
        }

        // Type 17 deletes the stored biometric data and turns biometrics off. For any other type,
        // biometrics need a saved token, available fingerprint hardware, a created key and a type
        // other than 15. The && chain stops at the first false test, so the manager is only
        // checked when a token exists.
        val bioAuthPayment = if (requestType == 17) {
            DeviceUtil.deleteBioAuth(this)
            false
        } else {
            val biometricAuthManager = BiometricAuthManager.Factory.create(this, "SK_PAY_KEY")
            val pref = LocalRepository.getInstance(this)
            (!TextUtils.isEmpty(pref.getAuthenticatedTokenForBioAuth())
                    && biometricAuthManager!!.isFingerprintAvailable && biometricAuthManager.isKeyCreated
                    && requestType != 15)
        }

        when {
            redirect -> {
                // The window stays transparent and turns white 500 ms later on the main looper,
                // after the web fragment has been queued.
                Handler(Looper.getMainLooper()).postDelayed({ setWindowBackgroundWhite(this) }, 500)
                replaceFragment(SKPayWebFragment::class.java, args)
            }
            else     -> {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                replaceFragment(PinAuthFragment::class.java, args)
                // BioAuthFragment goes on the back stack above PinAuthFragment only when
                // biometrics apply and payment_method_id is non-empty, so a back press falls back
                // to PIN entry.
                if (bioAuthPayment && !TextUtils.isEmpty(payment_method_id)) {
                    addFragment(BioAuthFragment::class.java, args)
                }
            }
        }

        // Registration and the back handler are reached only on a fresh start, because the
        // recreation path returns earlier.
        registerOperationReceiver()
        setupBackPressHandler()
    }

    override fun onDestroy() {
        unregisterOperationReceiver()
        super.onDestroy()
        isActive = false
    }

    override fun onPause() {
        super.onPause()
        // The slide animation is applied only when the activity is really closing, not on every
        // pause.
        if (isFinishing) {
            overridePendingTransition(PaymentAttrIds.slide_up_info, PaymentAttrIds.slide_down_info)
        }
    }

    companion object {
        /**
         * One flag shared across the process; any code can read it to see whether an AuthActivity
         * is between onCreate and onDestroy.
         */
        var isActive = false

        fun setWindowBackgroundWhite(activity: AuthActivity) {
            activity.window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        /**
         * Acts only on 100 and ignores every other code. It reports RESULT_CANCELED with req_type,
         * code 0 and "Cancel", then finishes the activity.
         */
        fun handleOperationCancel(activity: AuthActivity, operation: Int) {
            when (operation) {
                100 -> {
                    val intent = Intent()
                    intent.putExtra("req_type", activity.requestType)
                    intent.putExtra("code", 0)
                    intent.putExtra("msg", "Cancel")
                    activity.setResult(RESULT_CANCELED, intent)
                    activity.finish()
                }
            }
        }
    }
}
