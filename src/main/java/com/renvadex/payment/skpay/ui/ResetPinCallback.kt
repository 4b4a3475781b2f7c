/*
 * On confirm, drops the stored first PIN and returns the setup screen to its first-entry state:
 * dots and error cleared, original title and hint text shown, option row hidden.
 */
package com.renvadex.payment.skpay.ui

import android.view.View

import com.renvadex.payment.PaymentViewIds

internal class ResetPinCallback(private val fragment: PinAuthFragment) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            fragment.pinError = null
            fragment.clearPinState()
            fragment.showErrorCode(null)
            fragment.updateGuideText(fragment.title)
            fragment.showPinNotAllowedMessage()
            fragment.view?.findViewById<View>(PaymentViewIds.lo_option)?.visibility = View.INVISIBLE
        }
    }
}
