/*
 * Converts the API client's SessionEntity into the domain Session, and rejects entities missing a
 * session key, device id or vd_id.
 */
package com.skplanet.lib.session.data.mapper

import com.skplanet.lib.apiclient.feature.session.SessionEntity
import com.skplanet.lib.session.domain.model.ErrorType
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionError
import java.util.Objects

class SessionMapper {

    fun transformFrom(sessionEntity: SessionEntity): Session {
        if (sessionEntity.sessionKey == null ||
                sessionEntity.deviceId == null ||
                sessionEntity.vd_id == null) {

            // Because this throws rather than returning an error stream, a call made inside an
            // RxJava flatMap, as in SessionRemoteDataSource, surfaces as onError.
            throw SessionError(ErrorType.EMPTY_RESPONSE)
        }
        return Session(
                Objects.requireNonNull(sessionEntity.sessionKey),
                Objects.requireNonNull(sessionEntity.deviceId),
                Objects.requireNonNull(sessionEntity.vd_id))
    }
}
