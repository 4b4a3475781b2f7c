/*
 * Dagger factory that pairs a Context with a name string and hands both to the base module's
 * shared-preferences provider, rejecting a null result.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferences get() {
    // Both providers are queried on each call, context first and then name, and nothing is kept
    // between calls.
    return provideSharedPreferences(contextProvider.get(), nameProvider.get());
  }

  public static SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new SKPAdBenefitBaseModule_ProvideSharedPreferencesFactory(contextProvider, nameProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context, String name) {
    // Throws instead of returning null if the module yields no SharedPreferences instance for this
    // context and name.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideSharedPreferences(context, name));
  }
}
