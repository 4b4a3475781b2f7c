/*
 * Dagger factory that reads the feed unit id out of the SDK config via SKPAdBenefitModule; the id
 * may be null.
 */
package com.skplanet.skpad.benefit.di;

import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.SKPAdBenefitConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvideFeedUnitIdFactory implements Factory<String> {
  public final Provider<SKPAdBenefitConfig> configProvider;

  public SKPAdBenefitModule_ProvideFeedUnitIdFactory(Provider<SKPAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  @Nullable
  public String get() {
    // The config is read on every call, and no non-null check wraps the module call, so a null id
    // reaches callers of get unchanged.
    return provideFeedUnitId(configProvider.get());
  }

  public static SKPAdBenefitModule_ProvideFeedUnitIdFactory create(
      Provider<SKPAdBenefitConfig> configProvider) {
    return new SKPAdBenefitModule_ProvideFeedUnitIdFactory(configProvider);
  }

  @Nullable
  public static String provideFeedUnitId(SKPAdBenefitConfig config) {
    return SKPAdBenefitModule.INSTANCE.provideFeedUnitId(config);
  }
}
