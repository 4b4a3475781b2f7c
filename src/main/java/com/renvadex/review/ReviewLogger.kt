package com.renvadex.review

/**
 * Every helper in this companion has an empty body, so calls never log anything.
 */
abstract class ReviewLogger {

    companion object {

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
