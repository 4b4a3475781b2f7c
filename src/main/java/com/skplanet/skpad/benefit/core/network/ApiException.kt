package com.skplanet.skpad.benefit.core.network

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * All API related exceptions must be wrapped with {ApiException}.
 *
 */
open class ApiException : IOException {

    /**
     * Stays UNKNOWN unless a constructor sets it, as the (detailMessage) and (message, throwable)
     * forms never do.
     */
    var errorType = ErrorType.UNKNOWN

    enum class ErrorType {
        /**
         * Server error. Caused by following HTTP status codes : 500
         */
        SERVER_ERROR,
        /**
         * The request is not appropriate. Caused by following HTTP status codes : 400
         */
        INVALID_PARAMETERS,
        /**
         * The server returned empty response.
         */
        EMPTY_RESPONSE,
        /**
         * Connection timeout for establishing TCP connection to the server
         */
        CONNECTION_TIMEOUT,
        /**
         * Waiting for response timeout
         */
        WAITING_FOR_RESPONSE,
        /**
         * Unknown
         */
        UNKNOWN
    }

    constructor() : super()

    constructor(detailMessage: String) : super(detailMessage)

    constructor(detailMessage: String, errorType: ErrorType) : this(detailMessage) {
        this.errorType = errorType
    }

    /**
     * The message is the enum name, e.g. "SERVER_ERROR".
     */
    constructor(errorType: ErrorType) : this(errorType.name) {
        this.errorType = errorType
    }

    /**
     * Constructor for wrapping exception.
     *
     * @param throwable
     */
    constructor(throwable: Throwable) : super("", throwable) {
        // This check must come first: ApiException is itself an IOException and would otherwise be
        // relabelled CONNECTION_TIMEOUT.
        if (throwable is ApiException) {
            this.errorType = throwable.errorType
        }
        else if (throwable is SocketTimeoutException ||
                 throwable is IOException) {
            this.errorType = ErrorType.CONNECTION_TIMEOUT
        }
    }

    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
