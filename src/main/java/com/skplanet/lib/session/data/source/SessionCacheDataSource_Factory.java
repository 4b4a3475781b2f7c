/*
 * Creates SessionCacheDataSource from a SessionCache provider and a Scheduler provider. Each get()
 * pulls fresh values from both and passes them to the constructor through newInstance.
 */
package com.skplanet.lib.session.data.source;

import com.skplanet.lib.session.data.cache.SessionCache;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SessionCacheDataSource_Factory implements Factory<SessionCacheDataSource> {
    private final Provider<SessionCache> sessionCacheProvider;

    private final Provider<Scheduler> schedulerProvider;

    public SessionCacheDataSource_Factory(Provider<SessionCache> aSessionCacheProvider, Provider<Scheduler> aSchedulerProvider) {
        this.sessionCacheProvider = aSessionCacheProvider;
        this.schedulerProvider = aSchedulerProvider;
    }

    @Override
    public SessionCacheDataSource get() {
        // The scheduler given here is the one the cache source runs on; the component supplies the
        // module's IO scheduler.
        return newInstance(sessionCacheProvider.get(), schedulerProvider.get());
    }

    public static SessionCacheDataSource_Factory create(Provider<SessionCache> aSessionCacheProvider, Provider<Scheduler> aSchedulerProvider) {
        return new SessionCacheDataSource_Factory(aSessionCacheProvider, aSchedulerProvider);
    }

    public static SessionCacheDataSource newInstance(SessionCache sessionCache, Scheduler scheduler) {
        return new SessionCacheDataSource(sessionCache, scheduler);
    }
}
