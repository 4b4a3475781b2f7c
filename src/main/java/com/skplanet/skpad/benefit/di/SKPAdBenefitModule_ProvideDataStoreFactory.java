/*
 * Dagger factory that builds a DataStore from a Context and a name string through
 * SKPAdBenefitModule and rejects a null result.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;

import com.skplanet.skpad.benefit.core.io.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvideDataStoreFactory implements Factory<DataStore> {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public SKPAdBenefitModule_ProvideDataStoreFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public DataStore get() {
    // Context is read before name on each call, and this factory caches neither the inputs nor the
    // resulting store.
    return provideDataStore(contextProvider.get(), nameProvider.get());
  }

  public static SKPAdBenefitModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new SKPAdBenefitModule_ProvideDataStoreFactory(contextProvider, nameProvider);
  }

  public static DataStore provideDataStore(Context context, String name) {
    // Throws rather than returning null when the module yields no DataStore.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.provideDataStore(context, name));
  }
}
