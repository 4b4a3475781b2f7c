/*
 * Dagger factory that turns a Retrofit instance into a VideoEventServiceApi through the base
 * module and fails on a null result.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.network.VideoEventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SKPAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements Factory<VideoEventServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public SKPAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoEventServiceApi get() {
    // The Retrofit provider is queried on every call, and this factory holds no API object between
    // calls.
    return provideVideoEventHttpClient(retrofitProvider.get());
  }

  public static SKPAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SKPAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(retrofitProvider);
  }

  public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
    // A null from the module raises an exception rather than propagating to callers.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit));
  }
}
