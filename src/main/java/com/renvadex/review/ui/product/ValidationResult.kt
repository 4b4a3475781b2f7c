/*
 * Closed set of outcomes for a validation check, where only MissingFieldError carries data, as a
 * JSONArray of items.
 */
package com.renvadex.review.ui.product

import org.json.JSONArray

sealed class ValidationResult {
    object RepeatedCharError : ValidationResult()
    object TooShortError : ValidationResult()
    class MissingFieldError(val items: JSONArray) : ValidationResult()
    object ValidResult : ValidationResult()
}
