/*
 * Adapts SessionCache to SessionDataSource by moving each cache operation onto the
 * IOScheduler-qualified Scheduler through subscribeOn, so preference reads and writes leave the
 * subscribing thread. The SessionRequest passed to getSession is not used, because loading from
 * the cache takes no parameters.
 */
package com.skplanet.lib.session.data.source

import com.skplanet.lib.session.IOScheduler
import com.skplanet.lib.session.data.cache.SessionCache
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class SessionCacheDataSource @Inject constructor(
    private val sessionCache: SessionCache,
    @IOScheduler private val scheduler: Scheduler
) : SessionDataSource {

    override fun getSession(sessionRequest: SessionRequest): Single<Session> {
        return sessionCache.loadSession().subscribeOn(scheduler)
    }

    override fun invalidateSession(): Completable {
        return sessionCache.invalidateSession().subscribeOn(scheduler)
    }

    override fun storeSession(session: Session): Completable {
        return sessionCache.storeSession(session).subscribeOn(scheduler)
    }
}
