/*
 * Carries a user-facing message and an optional underlying cause for a failed request.
 */
package com.renvadex.network

class RequestException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
