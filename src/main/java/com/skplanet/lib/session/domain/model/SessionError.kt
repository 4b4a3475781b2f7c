/*
 * Exception whose message is either free text or an ErrorType constant's name, such as
 * "INVALID_SESSION".
 */
package com.skplanet.lib.session.domain.model

class SessionError(message: String) : Exception(message) {

    constructor(errorType: ErrorType) : this(errorType.name)
}
