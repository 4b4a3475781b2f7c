/*
 * On confirm, finishes the activity with result 3, code 100 and "Reset pin". Cancel leaves the
 * screen as it is.
 */
package com.renvadex.payment.skpay.ui

internal class RegisterPinCallback(private val fragment: PinAuthFragment) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            fragment.finishWithIntent(
                3,
                fragment.buildResultIntent(
                    fragment.reqType,
                    100,
                    "Reset pin"
                )
            )
        }
    }
}
