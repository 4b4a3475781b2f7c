/*
 * Immutable result of a session lookup, holding the session, device and vdId identifiers.
 */
package com.skplanet.lib.session.domain.model

data class Session(val sessionId: String,
                   val deviceId: String,
                   val vdId: String)
