/*
 * Common contract for the cache and remote session sources; the remote one answers invalidate and
 * store with UnsupportedOperationException errors.
 */
package com.skplanet.lib.session.data.source

import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import io.reactivex.Completable
import io.reactivex.Single

interface SessionDataSource {

    fun getSession(sessionRequest: SessionRequest): Single<Session>

    fun invalidateSession(): Completable

    fun storeSession(session: Session): Completable
}
