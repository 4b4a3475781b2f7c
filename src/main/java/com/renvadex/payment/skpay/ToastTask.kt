package com.renvadex.payment.skpay

import com.renvadex.payment.skpay.ui.toast.ToastHelper

/**
 * Runnable that shows a toast message on the plugin's activity.
 */
class ToastTask(
    private val bridge: SKPayPlugin.JsBridgeImpl,
    private val message: String
) : Runnable {
    override fun run() {
        // Throws UninitializedPropertyAccessException when the plugin has no activity, so no toast
        // is shown.
        val activity = SKPayPlugin.getActivity(bridge.plugin)
            ?: throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        ToastHelper.showMessage(activity, message)
    }
}
