/*
 * Supplies the CampaignEventServiceApi by passing the Retrofit from the held provider to
 * SKPAdBenefitBaseModule. The static method can also be called directly with a Retrofit, and it
 * throws if the module returns null.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements Factory<CampaignEventServiceApi> {
    private final Provider<Retrofit> retrofitProvider;

    public SKPAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(
            Provider<Retrofit> retrofitProviderParam) {
        this.retrofitProvider = retrofitProviderParam;
    }

    @Override
    public CampaignEventServiceApi get() {
        // The provider is queried on each get; this factory caches neither the Retrofit nor the
        // API.
        return provideCampaignEventHttpClient(retrofitProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(
            Provider<Retrofit> retrofitProvider) {
        return new SKPAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(retrofitProvider);
    }

    public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
        // A null from the module makes checkNotNullFromProvides throw NullPointerException.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit));
    }
}
