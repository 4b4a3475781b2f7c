/*
 * Dagger factory for EventUrlDataSourceRetrofit; it resolves a CampaignEventServiceApi from its
 * Provider on each get and passes it to newInstance, which returns a new data source.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote;

import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventUrlDataSourceRetrofit_Factory implements Factory {
    public final Provider<CampaignEventServiceApi> apiProvider;

    public EventUrlDataSourceRetrofit_Factory(Provider<CampaignEventServiceApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static EventUrlDataSourceRetrofit_Factory create(Provider<CampaignEventServiceApi> apiProvider) {
        return new EventUrlDataSourceRetrofit_Factory(apiProvider);
    }

    /**
     * Takes the same API type as RewardDataSourceRetrofit_Factory, so both data sources can be fed
     * from one CampaignEventServiceApi binding.
     */
    public static EventUrlDataSourceRetrofit newInstance(CampaignEventServiceApi api) {
        return new EventUrlDataSourceRetrofit(api);
    }

    @Override
    public EventUrlDataSourceRetrofit get() {
        return newInstance((CampaignEventServiceApi)this.apiProvider.get());
    }
}
