/*
 * Dagger factory that derives an optional NavigateCommand from the SDK config through
 * SKPAdBenefitModule.
 */
package com.skplanet.skpad.benefit.di;

import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.SKPAdBenefitConfig;
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvideNavigateToFeedCommandFactory implements Factory<NavigateCommand> {
  public final Provider<SKPAdBenefitConfig> configProvider;

  public SKPAdBenefitModule_ProvideNavigateToFeedCommandFactory(
      Provider<SKPAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  @Nullable
  public NavigateCommand get() {
    // The config is read on each call, and the resulting command is not cached.
    return provideNavigateToFeedCommand(configProvider.get());
  }

  public static SKPAdBenefitModule_ProvideNavigateToFeedCommandFactory create(
      Provider<SKPAdBenefitConfig> configProvider) {
    return new SKPAdBenefitModule_ProvideNavigateToFeedCommandFactory(configProvider);
  }

  @Nullable
  public static NavigateCommand provideNavigateToFeedCommand(SKPAdBenefitConfig config) {
    // Returned without a null check, in line with the @Nullable marks, so consumers must handle a
    // missing command.
    return SKPAdBenefitModule.INSTANCE.provideNavigateToFeedCommand(config);
  }
}
