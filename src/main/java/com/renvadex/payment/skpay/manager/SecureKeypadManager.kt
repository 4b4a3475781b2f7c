package com.renvadex.payment.skpay.manager

import android.app.Activity
import android.webkit.WebView
import com.renvadex.securekeypad.KeypadWebBridge

class SecureKeypadManager(activity: Activity) {

    val keypad = KeypadWebBridge(activity)

    fun handleUrl(view: WebView, url: String): Boolean {
        return keypad.shouldOverrideUrl(view, url)
    }

    companion object {
        @Volatile private var instance: SecureKeypadManager? = null

        /**
         * There is one instance per process. Only the activity passed on the first call is given
         * to the keypad bridge, and later calls ignore their argument.
         */
        fun getOrCreate(activity: Activity): SecureKeypadManager? {
            return instance ?: synchronized(this) {
                instance ?: SecureKeypadManager(activity).also { instance = it }
            }
        }
    }
}
