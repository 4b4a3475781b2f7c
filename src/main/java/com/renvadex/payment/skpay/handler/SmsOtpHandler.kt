package com.renvadex.payment.skpay.handler

import android.app.Activity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.renvadex.payment.skpay.receiver.SmsBroadcastReceiver
import com.renvadex.payment.skpay.utils.SkPayLog

/**
 * SMS OTP auto-read for the payment pages: starts Google's SMS Retriever and hands the six-digit code
 * that SmsBroadcastReceiver finds to onCode (null on time-out).
 */
class SmsOtpHandler(private val activity: Activity, private val onCode: (String?) -> Unit) {

    fun startSmsRetriever() {
        SmsBroadcastReceiver().setListener(object : SmsBroadcastReceiver.SmsListener {
            override fun onCodeReceived(code: String?) = onCode(code)

            override fun onTimeout() = onCode(null)
        })
        SmsRetriever.getClient(activity).startSmsRetriever()
            .addOnFailureListener { e -> SkPayLog.logErrorWithThrowable(e.localizedMessage, e) }
    }

    fun stopSmsRetriever() {
        SmsBroadcastReceiver().setListener(null)
    }
}
