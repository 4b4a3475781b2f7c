package com.renvadex.payment.skpay

/**
 * No-op callback that ignores the string argument.
 */
internal object IgnoreStringCallback : Function1<String, Unit> {
    /**
     * Accepts any string, including empty, and has no side effects.
     */
    override fun invoke(arg: String) {
        // no-op
    }
}
