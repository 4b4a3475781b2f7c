/*
 * Dagger factory that combines the SDK config, a DataStore and a Context into an optional
 * OptInAndShowCommand by calling SKPAdBenefitModule. Its DataStore input has the same type that
 * the DataStore factory produces, and nothing here guards against a null command.
 */
package com.skplanet.skpad.benefit.di;

import android.content.Context;

import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.SKPAdBenefitConfig;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvideOptInAndShowPopCommandFactory implements Factory<OptInAndShowCommand> {
  public final Provider<SKPAdBenefitConfig> configProvider;

  public final Provider<DataStore> dataStoreProvider;

  public final Provider<Context> contextProvider;

  public SKPAdBenefitModule_ProvideOptInAndShowPopCommandFactory(
      Provider<SKPAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public OptInAndShowCommand get() {
    // Providers are read on each call in the order config, data store, context, which matches the
    // module method's parameter order; nothing is cached.
    return provideOptInAndShowPopCommand(configProvider.get(), dataStoreProvider.get(), contextProvider.get());
  }

  public static SKPAdBenefitModule_ProvideOptInAndShowPopCommandFactory create(
      Provider<SKPAdBenefitConfig> configProvider, Provider<DataStore> dataStoreProvider,
      Provider<Context> contextProvider) {
    return new SKPAdBenefitModule_ProvideOptInAndShowPopCommandFactory(configProvider, dataStoreProvider, contextProvider);
  }

  @Nullable
  public static OptInAndShowCommand provideOptInAndShowPopCommand(SKPAdBenefitConfig config,
      DataStore dataStore, Context context) {
    // No null check wraps this call, so a null command, which @Nullable allows, goes straight back
    // to the caller.
    return SKPAdBenefitModule.INSTANCE.provideOptInAndShowPopCommand(config, dataStore, context);
  }
}
