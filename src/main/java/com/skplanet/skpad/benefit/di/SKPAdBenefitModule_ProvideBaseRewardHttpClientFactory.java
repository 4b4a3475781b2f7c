/*
 * Dagger factory that derives a BaseRewardServiceApi from a Retrofit instance via
 * SKPAdBenefitModule and enforces a non-null result.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.network.BaseRewardServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  /**
   * Read once per get call; no Retrofit or API value is held between calls.
   */
  public final Provider<Retrofit> retrofitProvider;

  public SKPAdBenefitModule_ProvideBaseRewardHttpClientFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static SKPAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SKPAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into an exception, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit));
  }
}
