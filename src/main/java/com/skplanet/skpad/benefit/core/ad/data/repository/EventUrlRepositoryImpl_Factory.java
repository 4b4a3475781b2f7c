/*
 * Dagger factory for EventUrlRepositoryImpl; get pulls an EventUrlDataSource from the held
 * Provider and builds a fresh repository around it via newInstance.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository;

import com.skplanet.skpad.benefit.core.ad.data.source.EventUrlDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUrlRepositoryImpl_Factory implements Factory {
    public final Provider<EventUrlDataSource> dataSourceProvider;

    /**
     * The provider itself is kept rather than its value, so the data source is fetched at each
     * get, not when the factory is created.
     */
    public EventUrlRepositoryImpl_Factory(Provider<EventUrlDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static EventUrlRepositoryImpl_Factory create(Provider<EventUrlDataSource> dataSourceProvider) {
        return new EventUrlRepositoryImpl_Factory(dataSourceProvider);
    }

    public static EventUrlRepositoryImpl newInstance(EventUrlDataSource dataSource) {
        return new EventUrlRepositoryImpl(dataSource);
    }

    @Override
    public EventUrlRepositoryImpl get() {
        return newInstance((EventUrlDataSource)this.dataSourceProvider.get());
    }
}
