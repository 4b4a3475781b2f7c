/*
 * Wraps reward failures in an IOException carrying an ErrorType category, derived from a caught
 * Throwable or a status code; the no-argument constructor leaves UNKNOWN_ERROR.
 */
package com.skplanet.skpad.benefit.core.ad.reward

import com.skplanet.skpad.benefit.core.network.ApiException
import java.io.IOException
import java.net.SocketTimeoutException

class RewardError : IOException {

    var errorType: ErrorType = ErrorType.UNKNOWN_ERROR

    constructor() {/* no-op */
    }

    constructor(t: Throwable) : super() {
        // RewardError is itself an IOException, so it must be tested before the IOException branch
        // or its category would become NETWORK_TIMEOUT; a Throwable matching no branch, such as an
        // Error, keeps UNKNOWN_ERROR.
        if (t is RewardError) {
            errorType = t.errorType
        } else if (t is ApiException) {
            errorType = transformApiException(t)
        } else if (t is SocketTimeoutException || t is IOException) {
            errorType = ErrorType.NETWORK_TIMEOUT
        } else if (t is RuntimeException) {
            errorType = ErrorType.UNKNOWN_CLIENT_ERROR
        }
    }

    /**
     * ApiException types other than SERVER_ERROR and INVALID_PARAMETERS give UNKNOWN_ERROR.
     */
    private fun transformApiException(exception: ApiException): ErrorType {
        var type = ErrorType.UNKNOWN_ERROR
        if (exception.errorType == ApiException.ErrorType.SERVER_ERROR) {
            type = ErrorType.UNKNOWN_SERVER_ERROR
        } else if (exception.errorType == ApiException.ErrorType.INVALID_PARAMETERS) {
            type = ErrorType.REQUEST_ERROR
        }
        return type
    }

    constructor(statusCode: Int) : super() {
        // Only exact codes match: 400 and 422 both give REQUEST_ERROR, while 503 falls to
        // UNKNOWN_NETWORK_ERROR.
        errorType = when (statusCode) {
            400 -> ErrorType.REQUEST_ERROR
            409 -> ErrorType.ALREADY_PARTICIPATED
            422 -> ErrorType.REQUEST_ERROR
            500 -> ErrorType.UNKNOWN_SERVER_ERROR
            else -> ErrorType.UNKNOWN_NETWORK_ERROR
        }
    }

    enum class ErrorType {
        UNKNOWN_ERROR, UNKNOWN_NETWORK_ERROR, ALREADY_PARTICIPATED, REQUEST_ERROR, UNKNOWN_SERVER_ERROR, NETWORK_TIMEOUT, UNKNOWN_CLIENT_ERROR
    }
}
