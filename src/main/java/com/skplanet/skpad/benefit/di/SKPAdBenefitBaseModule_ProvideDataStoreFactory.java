/*
 * Supplies a DataStore keyed by a Context and an app id. get() reads both providers on each call
 * and hands them to SKPAdBenefitBaseModule through the static provideDataStore, which rejects a
 * null result.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;

import com.skplanet.skpad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideDataStoreFactory implements Factory<DataStore> {
    private final Provider<Context> contextProvider;

    private final Provider<String> appIdProvider;

    public SKPAdBenefitBaseModule_ProvideDataStoreFactory(Provider<Context> contextProviderParam,
            Provider<String> appIdProviderParam) {
        this.contextProvider = contextProviderParam;
        this.appIdProvider = appIdProviderParam;
    }

    @Override
    public DataStore get() {
        // Both providers are read on every call, so this factory keeps no DataStore of its own.
        return provideDataStore(contextProvider.get(), appIdProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideDataStoreFactory create(
            Provider<Context> contextProvider, Provider<String> appIdProvider) {
        return new SKPAdBenefitBaseModule_ProvideDataStoreFactory(contextProvider, appIdProvider);
    }

    public static DataStore provideDataStore(Context context, String appId) {
        // checkNotNullFromProvides throws NullPointerException if the module yields null for this
        // context and appId.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideDataStore(context, appId));
    }
}
