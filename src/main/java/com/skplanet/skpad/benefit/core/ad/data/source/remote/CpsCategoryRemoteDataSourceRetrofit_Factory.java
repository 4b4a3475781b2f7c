/*
 * Dagger factory for CpsCategoryRemoteDataSourceRetrofit, whose only dependency is a Retrofit
 * instance; get resolves it from the held Provider and builds a new data source through
 * newInstance.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CpsCategoryRemoteDataSourceRetrofit_Factory implements Factory {
    public final Provider<Retrofit> retrofitProvider;

    public CpsCategoryRemoteDataSourceRetrofit_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CpsCategoryRemoteDataSourceRetrofit_Factory create(Provider<Retrofit> retrofitProvider) {
        return new CpsCategoryRemoteDataSourceRetrofit_Factory(retrofitProvider);
    }

    public static CpsCategoryRemoteDataSourceRetrofit newInstance(Retrofit retrofit) {
        return new CpsCategoryRemoteDataSourceRetrofit(retrofit);
    }

    @Override
    public CpsCategoryRemoteDataSourceRetrofit get() {
        // The Retrofit object is requested only here, not in the constructor, so the factory
        // itself triggers no Retrofit lookup until the first get.
        return newInstance((Retrofit)this.retrofitProvider.get());
    }
}
