/*
 * Dagger factory for AdRepositoryImpl: it holds a Provider of AdDataSource, and each get call asks
 * that provider for a data source and hands it to newInstance, which wraps it in a new repository.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository;

import com.skplanet.skpad.benefit.core.ad.data.source.AdDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdRepositoryImpl_Factory implements Factory {
    public final Provider<AdDataSource> dataSourceProvider;

    public AdRepositoryImpl_Factory(Provider<AdDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static AdRepositoryImpl_Factory create(Provider<AdDataSource> dataSourceProvider) {
        return new AdRepositoryImpl_Factory(dataSourceProvider);
    }

    public static AdRepositoryImpl newInstance(AdDataSource dataSource) {
        return new AdRepositoryImpl(dataSource);
    }

    @Override
    public AdRepositoryImpl get() {
        // A new repository comes back on every call, because newInstance always uses new.
        return newInstance((AdDataSource)this.dataSourceProvider.get());
    }
}
