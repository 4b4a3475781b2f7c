/*
 * Returns the key string for the current SkPaySettings mode, matching against the mode constants
 * defined in ServerAPI.
 */
package com.renvadex.payment.skpay.data

import com.renvadex.payment.skpay.setting.SkPaySettings

object ServerKey {

    /**
     * PRO_PUBLIC_KEY and DEV_PUBLIC_KEY hold identical text, so every accepted mode returns the
     * same key string.
     */
    private const val PRO_PUBLIC_KEY = "a29b8ec465959f7b1a53c0a2b9e4f1bca3dc9ceb4968d3f97738d169698a52e4d2d482c1340c401c01edcd0b7ae753562be38cfe08e70486dfaf50a26470e61acad9d187cb800f11b7c9b88354bf51c4fe0e5df98abb44eafd5860742c64cace0fbd40864a3a0754830a6abed335fb56368bdd2808eacf7e0d80f8b3ac37b69f"
    private const val DEV_PUBLIC_KEY = "a29b8ec465959f7b1a53c0a2b9e4f1bca3dc9ceb4968d3f97738d169698a52e4d2d482c1340c401c01edcd0b7ae753562be38cfe08e70486dfaf50a26470e61acad9d187cb800f11b7c9b88354bf51c4fe0e5df98abb44eafd5860742c64cace0fbd40864a3a0754830a6abed335fb56368bdd2808eacf7e0d80f8b3ac37b69f"
    /**
     * Declared nullable but never returns null, because each known mode maps to a constant. The
     * mode is reread on every call.
     */
    @JvmStatic
    fun getPublicKey(): String? {

        // DEVELOPMENT and DEVELOPMENT_QA share one key, and PRODUCTION and PRODUCTION_READY share
        // the other. An unknown mode throws an IllegalStateException.
        return when (SkPaySettings.getMode()) {
            ServerAPI.DEVELOPMENT -> {
                DEV_PUBLIC_KEY
            }
            ServerAPI.DEVELOPMENT_QA -> {
                DEV_PUBLIC_KEY
            }
            ServerAPI.PRODUCTION -> {
                PRO_PUBLIC_KEY
            }
            ServerAPI.PRODUCTION_READY -> {
                PRO_PUBLIC_KEY
            }
            else -> {
                throw IllegalStateException("Not found server type.")
            }
        }
    }
}
