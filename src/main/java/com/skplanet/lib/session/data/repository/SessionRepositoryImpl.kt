/*
 * Combines a cache and a remote SessionDataSource, chosen by the CacheDataSource and
 * RemoteDataSource qualifiers. Reads go to the cache first, and any cache error, whether missing
 * or expired, triggers a remote request. A remote success is then written back to the cache by
 * CacheSessionAction, whose failures are only logged. Invalidation clears only the cache.
 */
package com.skplanet.lib.session.data.repository

import com.skplanet.lib.session.CacheDataSource
import com.skplanet.lib.session.RemoteDataSource
import com.skplanet.lib.session.data.source.SessionDataSource
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionRequest
import com.skplanet.lib.session.domain.repository.SessionRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class SessionRepositoryImpl @Inject constructor(
    @CacheDataSource internal val sessionCacheDataSource: SessionDataSource,
    @RemoteDataSource private val sessionRemoteDataSource: SessionDataSource
) : SessionRepository {

    // Falls back to the remote source when the cache has no valid session
    override fun getSession(sessionRequest: SessionRequest): Single<Session> {
        // The cache's error is discarded, so the caller sees only the remote outcome.
        return sessionCacheDataSource.getSession(sessionRequest).onErrorResumeNext { _: Throwable ->
            sessionRemoteDataSource.getSession(sessionRequest)
                    .doOnSuccess(CacheSessionAction(this))
        }
    }

    override fun invalidateSession(): Completable {
        return sessionCacheDataSource.invalidateSession()
    }

    companion object {
        const val TAG = "SessionRepositoryImpl"
    }
}
