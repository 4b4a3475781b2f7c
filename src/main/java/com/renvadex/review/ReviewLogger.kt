/*
 * Logging entry points that do nothing: every method in the companion has an empty body or
 * forwards to one. The companion exposes itself as the static fields `helper` and `INSTANCE`, and
 * the short-named methods forward to `requireError` or `requireStringPair`, so calls from Kotlin
 * or Java compile but have no effect.
 */
package com.renvadex.review

/**
 * The class has no members outside the companion, so callers use it only through the companion or
 * its two fields.
 */
abstract class ReviewLogger {

    companion object {
        /** The companion under the names its callers use (Kotlin `helper`, Java `INSTANCE`). */
        @JvmField
        val helper = this
        @JvmField
        val INSTANCE = this

        // Intentionally empty
        @JvmStatic
        fun requireError(tag: String, error: Throwable) {
        }

        // Intentionally empty
        @JvmStatic
        fun requireError(tag: String, message: String) {
        }

        /**
         * `e`, `error` and `logError` all go to the `Throwable` overload of `requireError`.
         */
        fun e(tag: String, error: Throwable) = requireError(tag, error)
        fun error(tag: String, error: Throwable) = requireError(tag, error)
        fun logError(tag: String, error: Throwable) = requireError(tag, error)
        /**
         * `log` goes to `requireStringPair`, not to the `String` overload of `requireError`.
         */
        fun log(tag: String, message: String) = requireStringPair(tag, message)
        fun checkStringPair(firstKey: String, message: String) = requireStringPair(firstKey, message)


        // Intentionally empty
        fun requireStrings(
            firstText: String,
            secondText: String
        ) {
        }

        // Intentionally empty
        @JvmStatic
        fun report(action: String, error: Exception) {
        }

        // Intentionally empty
        fun requireStringPair(
            firstKey: String,
            message: String
        ) {
        }
    }
}
