/*
 * Kinds of unit failure; each name becomes a UnitError message.
 */
package com.skplanet.lib.unit.domain.model

enum class ErrorType {
    INVALID_RESPONSE,
    INVALID_UNIT_TYPE,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNKNOWN,
    NOT_FOUND
}
