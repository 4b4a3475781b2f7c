/*
 * Handles SMS Retriever broadcasts: on success it pulls a six-digit code out of the message text
 * and hands it to the listener, and on timeout it logs and calls onTimeout. Other actions, missing
 * extras or status, and other status codes are ignored.
 */
package com.renvadex.payment.skpay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.renvadex.payment.skpay.utils.SkPayLog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class SmsBroadcastReceiver : BroadcastReceiver() {

    interface SmsListener {
        fun onCodeReceived(code: String?)
        fun onTimeout()
    }

    fun setListener(listener: SmsListener?) {
        // The listener is kept in the companion object, so it is shared by every instance: setting
        // it on one receiver also serves instances created elsewhere, and passing null silences
        // all of them.
        Companion.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            if (extras != null) {
                val status = extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_STATUS) as? Status
                if (status != null) {
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            // Get SMS message contents
                            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)

                            // Extract the six-digit one-time code from the message
                            if (message != null) {
                                val m = otpPattern.matcher(message)
                                if (m.find()) {
                                    if (listener != null) listener!!.onCodeReceived(m.group(1))
                                }
                            }
                        }

                        CommonStatusCodes.TIMEOUT -> {
                            // Waiting for SMS timed out
                            SkPayLog.logDebugIfEnabled("otp : TIMEOUT")
                            if (listener != null) listener!!.onTimeout()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Needs a non-digit on each side of exactly six digits, so "code 123456." yields "123456",
         * while a seven-digit run, or a code at the very start or end of the message, finds no
         * match.
         */
        private val otpPattern = Pattern.compile("[^0-9]([0-9]{6})[^0-9]")
        private var listener: SmsListener? = null
    }
}
