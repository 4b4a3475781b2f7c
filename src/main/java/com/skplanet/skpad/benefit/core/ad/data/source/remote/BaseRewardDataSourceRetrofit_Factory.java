/*
 * Dagger factory for BaseRewardDataSourceRetrofit; get obtains a BaseRewardServiceApi from the
 * stored Provider and wraps it in a new data source via newInstance.
 */
package com.skplanet.skpad.benefit.core.ad.data.source.remote;

import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRewardDataSourceRetrofit_Factory implements Factory {
    public final Provider<BaseRewardServiceApi> apiProvider;

    public BaseRewardDataSourceRetrofit_Factory(Provider<BaseRewardServiceApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static BaseRewardDataSourceRetrofit_Factory create(Provider<BaseRewardServiceApi> apiProvider) {
        return new BaseRewardDataSourceRetrofit_Factory(apiProvider);
    }

    /**
     * Usable directly with an API instance, bypassing the provider.
     */
    public static BaseRewardDataSourceRetrofit newInstance(BaseRewardServiceApi api) {
        return new BaseRewardDataSourceRetrofit(api);
    }

    @Override
    public BaseRewardDataSourceRetrofit get() {
        // Each call resolves the API again and returns a separate data source object.
        return newInstance((BaseRewardServiceApi)this.apiProvider.get());
    }
}
