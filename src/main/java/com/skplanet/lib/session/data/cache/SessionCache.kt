/*
 * Declares a local Session store whose load, store and clear operations are RxJava streams.
 */
package com.skplanet.lib.session.data.cache

import com.skplanet.lib.session.domain.model.Session
import io.reactivex.Completable
import io.reactivex.Single

interface SessionCache {

    fun loadSession(): Single<Session>

    fun storeSession(session: Session): Completable

    fun invalidateSession(): Completable
}
