/*
 * Dagger factory for AdRemoteDataSourceRetrofit, which needs an Android Context, a String and a
 * Retrofit instance. It keeps one Provider per dependency, and get resolves all three and passes
 * them to newInstance to build a new data source.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AdRemoteDataSourceRetrofit_Factory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<String> stringProvider;

    /**
     * Arguments run context, string, Retrofit, unlike the field declaration order; create,
     * newInstance and get all keep this order, so the String always lands in the second
     * constructor slot.
     */
    public AdRemoteDataSourceRetrofit_Factory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Retrofit> retrofitProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static AdRemoteDataSourceRetrofit_Factory create(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Retrofit> retrofitProvider) {
        return new AdRemoteDataSourceRetrofit_Factory(contextProvider, stringProvider, retrofitProvider);
    }

    public static AdRemoteDataSourceRetrofit newInstance(Context context, String value, Retrofit retrofit) {
        return new AdRemoteDataSourceRetrofit(context, value, retrofit);
    }

    @Override
    public AdRemoteDataSourceRetrofit get() {
        return newInstance((Context)this.contextProvider.get(), (String)this.stringProvider.get(), (Retrofit)this.retrofitProvider.get());
    }
}
