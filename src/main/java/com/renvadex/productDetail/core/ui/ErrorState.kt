package com.renvadex.productDetail.core.ui

/**
 * Represents different types of errors that can occur in the application
 */
sealed class ErrorState : Exception() {

    /**
     * Represents a network-related error
     */
    data class NetworkError(
        override val message: String,
        override val cause: Throwable
    ) : ErrorState()

    /**
     * Represents a general fallback error
     */
    data class DefaultError(
        override val message: String,
        override val cause: Throwable
    ) : ErrorState()

}
