/*
 * Supplies the BaseRewardServiceApi from a Retrofit instance by delegating to
 * SKPAdBenefitBaseModule. get() pulls a Retrofit from the held provider on each call, and the
 * static method rejects a null result with checkNotNullFromProvides.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
    private final Provider<Retrofit> retrofitProvider;

    public SKPAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(Provider<Retrofit> retrofitProviderParam) {
        this.retrofitProvider = retrofitProviderParam;
    }

    @Override
    public BaseRewardServiceApi get() {
        // Asks the provider for a Retrofit on every get, so sharing depends on how that provider
        // is scoped.
        return provideBaseRewardHttpClient(retrofitProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(
            Provider<Retrofit> retrofitProvider) {
        return new SKPAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
    }

    public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit));
    }
}
