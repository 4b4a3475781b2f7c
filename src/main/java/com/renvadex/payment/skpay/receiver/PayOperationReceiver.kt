/*
 * Receives a broadcast with an int extra "skpay_pay_operation" and passes only the value 100 to
 * the one registered listener; any other value, no extras or no listener does nothing.
 */
package com.renvadex.payment.skpay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PayOperationReceiver : BroadcastReceiver() {
    fun interface OperationListener {
        fun onOperationResult(code: Int)
    }

    fun setListener(listener: OperationListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            // The -1 default stands for a missing extra, so -1 is never passed on.
            val code = intent.getIntExtra("skpay_pay_operation", -1)
            if (code != -1) {
                when (code) {
                    // 100: cancel
                    100 -> listener?.onOperationResult(code)
                }
            }
        }
    }

    private var listener: OperationListener? = null
}
