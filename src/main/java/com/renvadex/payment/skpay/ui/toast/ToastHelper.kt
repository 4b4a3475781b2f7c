package com.renvadex.payment.skpay.ui.toast

import android.content.Context
import android.widget.Toast

/** Short toasts of the payment screens; a null context shows nothing. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context?, message: String?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showToast(context: Context?, message: String?) = show(context, message)
}
