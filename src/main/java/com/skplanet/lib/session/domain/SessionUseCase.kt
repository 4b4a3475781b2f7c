package com.skplanet.lib.session.domain

import com.skplanet.lib.session.MainScheduler
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import com.skplanet.lib.session.domain.repository.SessionRepository
import io.reactivex.Scheduler
import io.reactivex.a
import io.reactivex.r
import javax.inject.Inject

class SessionUseCase @Inject constructor(private val sessionRepository: SessionRepository,
                                         @MainScheduler private val scheduler: Scheduler) {

    /**
     * The scheduler here carries the session package's MainScheduler, not
     * com.skplanet.lib.unit.MainScheduler; the two annotations are distinct.
     */
    fun getSessionId(sessionRequest: SessionRequest): r<Session> {
        return sessionRepository.getSession(sessionRequest)
                .o(scheduler)
    }

    /**
     * Delegates directly; unlike getSessionId, no scheduler is applied.
     */
    fun invalidateSession(): a = sessionRepository.invalidateSession()
}
