/*
 * Exception whose message is the ErrorType name, such as "NOT_FOUND"; no property keeps the type.
 */
package com.skplanet.lib.unit.domain.model

class UnitError(errorType: ErrorType) : Exception(errorType.name)
