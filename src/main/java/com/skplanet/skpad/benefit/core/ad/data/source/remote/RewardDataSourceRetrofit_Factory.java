/*
 * Dagger factory for RewardDataSourceRetrofit, which combines a CampaignEventServiceApi, a
 * PostRewardParamBuilder and a String. Each dependency sits behind its own Provider; get resolves
 * them in the order api, param builder, string and passes them to newInstance, which builds a new
 * data source.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote;

import com.skplanet.skpad.benefit.core.ad.PostRewardParamBuilder;
import com.skplanet.skpad.benefit.core.network.CampaignEventServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardDataSourceRetrofit_Factory implements Factory {
    public final Provider<CampaignEventServiceApi> apiProvider;
    public final Provider<PostRewardParamBuilder> paramBuilderProvider;
    public final Provider<String> stringProvider;

    public RewardDataSourceRetrofit_Factory(Provider<CampaignEventServiceApi> apiProvider, Provider<PostRewardParamBuilder> paramBuilderProvider, Provider<String> stringProvider) {
        this.apiProvider = apiProvider;
        this.paramBuilderProvider = paramBuilderProvider;
        this.stringProvider = stringProvider;
    }

    public static RewardDataSourceRetrofit_Factory create(Provider<CampaignEventServiceApi> apiProvider, Provider<PostRewardParamBuilder> paramBuilderProvider, Provider<String> stringProvider) {
        return new RewardDataSourceRetrofit_Factory(apiProvider, paramBuilderProvider, stringProvider);
    }

    /**
     * Direct construction for callers that already hold all three values.
     */
    public static RewardDataSourceRetrofit newInstance(CampaignEventServiceApi api, PostRewardParamBuilder paramBuilder, String value) {
        return new RewardDataSourceRetrofit(api, paramBuilder, value);
    }

    @Override
    public RewardDataSourceRetrofit get() {
        // All three providers are queried on every call, in argument order; only position
        // identifies the String, so it must stay third across create, the constructor and
        // newInstance.
        return newInstance((CampaignEventServiceApi)this.apiProvider.get(), (PostRewardParamBuilder)this.paramBuilderProvider.get(), (String)this.stringProvider.get());
    }
}
