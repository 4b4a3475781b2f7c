/*
 * Supplies an AdServiceApi built by the module from a Retrofit instance. get takes a Retrofit from
 * the provider on each call and passes it to the static provideAdServiceApi, which the component
 * also calls directly. checkNotNullFromProvides turns a null from the module's method into an
 * exception instead of returning it.
 */
package com.skplanet.lib.apiclient;

import com.skplanet.lib.apiclient.feature.ad.AdServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideAdServiceApiFactory implements Factory {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideAdServiceApiFactory(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdServiceApi get() {
    return provideAdServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideAdServiceApiFactory create(ApiClientModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideAdServiceApiFactory(module, retrofitProvider);
  }

  public static AdServiceApi provideAdServiceApi(ApiClientModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdServiceApi(retrofit));
  }
}
