package com.renvadex.payment.skpay

/**
 * Pads a string to two characters with leading zeros.
 */
internal object ZeroPadTwoDigits : Function1<String, CharSequence> {
    override fun invoke(arg: String): CharSequence {
        // Only pads, never truncates: "7" gives "07", "123" stays "123".
        return arg.padStart(2, '0')
    }
}
