/*
 * Exposes ConfigModule.provideConfigRequest as a Dagger Factory. get calls the module each time,
 * so whether the same ConfigRequest comes back depends on the module.
 */
package com.skplanet.lib.config.domain;

import com.skplanet.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }

  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so this value is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRequest());
  }
}
