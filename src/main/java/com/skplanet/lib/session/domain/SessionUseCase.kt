/*
 * Entry point for session work: it hands requests and invalidation to the injected
 * SessionRepository, and moves only the session result onto the scheduler marked with the
 * MainScheduler qualifier.
 */
package com.skplanet.lib.session.domain

import com.skplanet.lib.session.MainScheduler
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import com.skplanet.lib.session.domain.repository.SessionRepository
import io.reactivex.Scheduler
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class SessionUseCase @Inject constructor(private val sessionRepository: SessionRepository,
                                         @MainScheduler private val scheduler: Scheduler) {

    fun getSessionId(sessionRequest: SessionRequest): Single<Session> {
        // observeOn moves only the delivery of the result to subscribers, so where the repository
        // does its own work is left to the repository.
        return sessionRepository.getSession(sessionRequest)
                .observeOn(scheduler)
    }

    /**
     * The Completable is returned unchanged, so completion is not moved onto the main scheduler.
     */
    fun invalidateSession(): Completable = sessionRepository.invalidateSession()
}
