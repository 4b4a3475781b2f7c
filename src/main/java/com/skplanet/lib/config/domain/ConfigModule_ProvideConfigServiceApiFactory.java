/*
 * Wraps ConfigModule.provideConfigServiceApi as a Factory for ConfigServiceApi. Both get and the
 * static method go to the module on every call and add no caching of their own.
 */
package com.skplanet.lib.config.domain;

import com.skplanet.config.api.ConfigServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }

  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    // A null from the module fails here with an exception instead of reaching
    // ConfigRemoteDataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigServiceApi());
  }
}
