/*
 * Creates SessionRepositoryImpl from two providers of SessionDataSource, one for the cache source
 * and one for the remote source. get() pulls one instance from each and passes them to
 * newInstance.
 */
package com.skplanet.lib.session.data.repository;

import com.skplanet.lib.session.data.source.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
    private final Provider<SessionDataSource> sessionCacheDataSourceProvider;

    private final Provider<SessionDataSource> sessionRemoteDataSourceProvider;

    public SessionRepositoryImpl_Factory(Provider<SessionDataSource> aSessionCacheDataSourceProvider, Provider<SessionDataSource> aSessionRemoteDataSourceProvider) {
        this.sessionCacheDataSourceProvider = aSessionCacheDataSourceProvider;
        this.sessionRemoteDataSourceProvider = aSessionRemoteDataSourceProvider;
    }

    @Override
    public SessionRepositoryImpl get() {
        // Both providers yield the same SessionDataSource type, so only argument order keeps the
        // cache source first and the remote source second; swapping them would still compile.
        return newInstance(sessionCacheDataSourceProvider.get(), sessionRemoteDataSourceProvider.get());
    }

    public static SessionRepositoryImpl_Factory create(Provider<SessionDataSource> aSessionCacheDataSourceProvider, Provider<SessionDataSource> aSessionRemoteDataSourceProvider) {
        return new SessionRepositoryImpl_Factory(aSessionCacheDataSourceProvider, aSessionRemoteDataSourceProvider);
    }

    public static SessionRepositoryImpl newInstance(SessionDataSource sessionCacheDataSource, SessionDataSource sessionRemoteDataSource) {
        return new SessionRepositoryImpl(sessionCacheDataSource, sessionRemoteDataSource);
    }
}
