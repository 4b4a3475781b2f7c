/*
 * Holds one string constant, SKPAY_KEY_LABEL, used as a key label.
 */
package com.renvadex.payment.skpay.data

object ServiceID {
    const val SKPAY_KEY_LABEL = "SK_PAY_KEY"
}
