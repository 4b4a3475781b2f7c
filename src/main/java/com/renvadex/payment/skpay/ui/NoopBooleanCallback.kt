/*
 * A popup result callback that ignores whether the user confirmed or cancelled.
 */
package com.renvadex.payment.skpay.ui

internal object NoopBooleanCallback : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {}
}
