/*
 * Supplies an EventServiceApi built by the module from Retrofit. Each get call obtains a Retrofit
 * from the provider and hands it to the static provideEventServiceApi, the same path the component
 * uses without an instance of this class. checkNotNullFromProvides makes a null result from the
 * module fail with an exception instead of being returned.
 */
package com.skplanet.lib.apiclient;

import com.skplanet.lib.apiclient.feature.event.EventServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvideEventServiceApiFactory implements Factory {
  private final ApiClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvideEventServiceApiFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventServiceApi get() {
    return provideEventServiceApi(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvideEventServiceApiFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvideEventServiceApiFactory(module, retrofitProvider);
  }

  public static EventServiceApi provideEventServiceApi(ApiClientModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventServiceApi(retrofit));
  }
}
