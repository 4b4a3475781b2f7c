/*
 * Failure kinds whose names become SessionError messages through its secondary constructor.
 */
package com.skplanet.lib.session.domain.model

enum class ErrorType {
    EMPTY_RESPONSE,
    INVALID_SESSION,
    UNKNOWN,
}
