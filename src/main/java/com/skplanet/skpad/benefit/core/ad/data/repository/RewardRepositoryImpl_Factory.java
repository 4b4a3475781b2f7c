/*
 * Dagger factory for RewardRepositoryImpl: create stores a Provider of RewardDataSource, and get
 * resolves it and constructs a new repository through newInstance.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository;

import com.skplanet.skpad.benefit.core.ad.data.source.RewardDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardRepositoryImpl_Factory implements Factory {
    public final Provider<RewardDataSource> dataSourceProvider;

    public RewardRepositoryImpl_Factory(Provider<RewardDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static RewardRepositoryImpl_Factory create(Provider<RewardDataSource> dataSourceProvider) {
        return new RewardRepositoryImpl_Factory(dataSourceProvider);
    }

    public static RewardRepositoryImpl newInstance(RewardDataSource dataSource) {
        return new RewardRepositoryImpl(dataSource);
    }

    @Override
    public RewardRepositoryImpl get() {
        // The provider is asked once per get; if it does not cache, each repository receives its
        // own data source.
        return newInstance((RewardDataSource)this.dataSourceProvider.get());
    }
}
