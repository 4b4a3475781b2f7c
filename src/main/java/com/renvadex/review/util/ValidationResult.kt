/*
 * Models a check outcome, either Valid or Invalid with a reason; isValid tests for Valid.
 */
package com.renvadex.review.util

sealed class ValidationResult {
    data object Valid : ValidationResult()
    data class Invalid(val reason: ReviewMarkerInterface) : ValidationResult()

    val isValid: Boolean get() = this is Valid
}
