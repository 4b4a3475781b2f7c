/*
 * Creates a UnitLocalDataSource around whatever UnitCache the provider yields. The cache is typed
 * by the UnitCache interface rather than MemoryCache, so any implementation can be bound.
 */
package com.skplanet.lib.unit.data;

import com.skplanet.lib.unit.data.cache.UnitCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitLocalDataSource_Factory implements Factory<UnitLocalDataSource> {
    private final Provider<UnitCache> cacheProvider;

    public UnitLocalDataSource_Factory(Provider<UnitCache> provider) {
        this.cacheProvider = provider;
    }

    @Override
    public UnitLocalDataSource get() {
        // The cache is fetched again on each get(), so whether data sources share one cache
        // depends on the provider's scoping.
        return newInstance(this.cacheProvider.get());
    }

    public static UnitLocalDataSource_Factory create(Provider<UnitCache> provider) {
        return new UnitLocalDataSource_Factory(provider);
    }

    public static UnitLocalDataSource newInstance(UnitCache unitCache) {
        return new UnitLocalDataSource(unitCache);
    }
}
