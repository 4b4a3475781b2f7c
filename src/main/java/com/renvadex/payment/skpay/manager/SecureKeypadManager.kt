package com.renvadex.payment.skpay.manager

import android.app.Activity
import android.webkit.WebView
import com.renvadex.securekeypad.KeypadWebBridge

class SecureKeypadManager(private val activity: Activity) {

    val keypad = KeypadWebBridge(activity)

    fun handleUrl(view: WebView, url: String): Boolean {
        return keypad.shouldOverrideUrl(view, url)
    }

    companion object {
        @Volatile private var instance: SecureKeypadManager? = null

        /**
         * There is one instance per process, bound to the activity of the latest call. A call with
         * a different activity replaces it with an instance whose keypad bridge uses that activity.
         */
        fun getOrCreate(activity: Activity): SecureKeypadManager? {
            return instance?.takeIf { it.activity === activity } ?: synchronized(this) {
                instance?.takeIf { it.activity === activity }
                    ?: SecureKeypadManager(activity).also { instance = it }
            }
        }
    }
}
