/*
 * Dagger factory that produces CpsCategoryRepositoryImpl objects by resolving a
 * CpsCategoryDataSource through the stored Provider on each get and passing it to newInstance.
 */
package com.skplanet.skpad.benefit.core.ad.data.repository;

import com.skplanet.skpad.benefit.core.ad.data.source.CpsCategoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CpsCategoryRepositoryImpl_Factory implements Factory {
    public final Provider<CpsCategoryDataSource> dataSourceProvider;

    public CpsCategoryRepositoryImpl_Factory(Provider<CpsCategoryDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static CpsCategoryRepositoryImpl_Factory create(Provider<CpsCategoryDataSource> dataSourceProvider) {
        return new CpsCategoryRepositoryImpl_Factory(dataSourceProvider);
    }

    /**
     * Static path for code that already holds a data source and needs no provider; get funnels
     * through it too, so both paths build the repository the same way.
     */
    public static CpsCategoryRepositoryImpl newInstance(CpsCategoryDataSource dataSource) {
        return new CpsCategoryRepositoryImpl(dataSource);
    }

    @Override
    public CpsCategoryRepositoryImpl get() {
        return newInstance((CpsCategoryDataSource)this.dataSourceProvider.get());
    }
}
