/*
 * Supplies a SessionServiceApi built by the module from Retrofit. get asks the provider for a
 * Retrofit each time and forwards it to the static provideSessionServiceApi, which the component
 * also calls directly with its stored Retrofit. checkNotNullFromProvides guarantees that callers
 * never receive null: a null from the module's method raises an exception instead.
 */
package com.skplanet.lib.apiclient;

import com.skplanet.lib.apiclient.feature.session.SessionServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideSessionServiceApiFactory implements Factory {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideSessionServiceApiFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionServiceApi get() {
    return provideSessionServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideSessionServiceApiFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideSessionServiceApiFactory(module, retrofitProvider);
  }

  public static SessionServiceApi provideSessionServiceApi(ApiClientModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionServiceApi(retrofit));
  }
}
