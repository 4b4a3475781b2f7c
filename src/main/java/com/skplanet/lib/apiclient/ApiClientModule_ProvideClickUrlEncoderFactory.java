/*
 * Supplies a ClickUrlEncoder built by the module from a Gson instance. get fetches Gson from its
 * provider on every call and delegates to the static provideClickUrlEncoder, which the component
 * also uses directly. If the module returns null, checkNotNullFromProvides throws instead of
 * passing the null on.
 */
package com.skplanet.lib.apiclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientModule_ProvideClickUrlEncoderFactory implements Factory {
  private final ApiClientModule module;

  private final Provider<Gson> gsonProvider;

  public ApiClientModule_ProvideClickUrlEncoderFactory(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClickUrlEncoder get() {
    return provideClickUrlEncoder(module, gsonProvider.get());
  }

  public static ApiClientModule_ProvideClickUrlEncoderFactory create(ApiClientModule module,
      Provider<Gson> gsonProvider) {
    return new ApiClientModule_ProvideClickUrlEncoderFactory(module, gsonProvider);
  }

  public static ClickUrlEncoder provideClickUrlEncoder(ApiClientModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideClickUrlEncoder(gson));
  }
}
