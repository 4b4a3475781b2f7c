/*
 * Supplies the dependencies of the session feature. Provider methods return a new ParamsBuilder
 * and new mappers on each call, and the I/O and main-thread schedulers carry their qualifiers. The
 * nested abstract class maps each session interface to its implementation, and the remote and
 * cache qualifiers are all that tell apart the two SessionDataSource bindings.
 */
package com.skplanet.lib.session

import com.skplanet.lib.apiclient.feature.session.SessionRequest
import com.skplanet.lib.paramsbuilder.ParamsBuilder
import com.skplanet.lib.session.data.cache.SessionCache
import com.skplanet.lib.session.data.cache.SessionSharedPreferenceCache
import com.skplanet.lib.session.data.mapper.SessionMapper
import com.skplanet.lib.session.data.mapper.SessionRequestMapper
import com.skplanet.lib.session.data.repository.SessionRepositoryImpl
import com.skplanet.lib.session.data.source.SessionCacheDataSource
import com.skplanet.lib.session.data.source.SessionDataSource
import com.skplanet.lib.session.data.source.SessionRemoteDataSource
import com.skplanet.lib.session.domain.repository.SessionRepository
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SessionModule {
    /**
     * Typed to SessionRequest, so build on the returned instance accepts only SessionRequest
     * objects.
     */
    fun provideParamsBuilder(): ParamsBuilder<SessionRequest> {
        return ParamsBuilder()
    }

    fun provideSessionRequestMapper(): SessionRequestMapper {
        return SessionRequestMapper()
    }

    fun provideSessionMapper(): SessionMapper {
        return SessionMapper()
    }

    @IOScheduler
    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    @MainScheduler
    fun provideMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    abstract class SessionBindingModule {
        abstract fun bindSessionRepository(sessionRepositoryImpl: SessionRepositoryImpl): SessionRepository

        abstract fun bindSessionSharedPreferenceCache(sessionSharedPreferenceCache: SessionSharedPreferenceCache): SessionCache

        /**
         * Without these qualifiers, the two SessionDataSource bindings would be ambiguous to the
         * injector.
         */
        @RemoteDataSource
        abstract fun bindSessionRemoteDataSource(sessionRemoteDataSource: SessionRemoteDataSource): SessionDataSource

        @CacheDataSource
        abstract fun bindSessionCacheDataSource(sessionCacheDataSource: SessionCacheDataSource): SessionDataSource
    }
}
