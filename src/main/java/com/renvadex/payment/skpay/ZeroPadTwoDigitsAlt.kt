package com.renvadex.payment.skpay

/**
 * Pads a string to two characters with leading zeros.
 */
internal object ZeroPadTwoDigitsAlt : Function1<String, CharSequence> {
    override fun invoke(arg: String): CharSequence {
        // "" gives "00" and "5" gives "05"; longer input is returned unchanged.
        return arg.padStart(2, '0')
    }
}
