/*
 * Dagger factory that obtains SharedPreferences for a Context and a name string through
 * SKPAdBenefitModule, with the same shape as the base module's shared-preferences factory.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public SKPAdBenefitModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is read before the name on every call, and this factory stores neither.
    return provideSharedPreferences(contextProvider.get(), nameProvider.get());
  }

  public static SKPAdBenefitModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new SKPAdBenefitModule_ProvideSharedPreferencesFactory(contextProvider, nameProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context, String name) {
    // A null from the module is turned into an exception, so get never returns null.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideSharedPreferences(context, name));
  }
}
