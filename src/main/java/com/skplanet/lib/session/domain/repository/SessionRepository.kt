package com.skplanet.lib.session.domain.repository

import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import io.reactivex.a
import io.reactivex.r

/**
 * SessionUseCase forwards both calls here; implementations do the actual session work.
 */
interface SessionRepository {
    fun getSession(sessionRequest: SessionRequest): r<Session>

    fun invalidateSession(): a
}
