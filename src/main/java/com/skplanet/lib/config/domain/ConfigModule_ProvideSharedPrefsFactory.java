/*
 * Provides SharedPreferences from ConfigModule.provideSharedPrefs as a Factory. The same static
 * method supplies both the local data source and the repository in DaggerConfigComponent.
 */
package com.skplanet.lib.config.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  private final ConfigModule module;

  public ConfigModule_ProvideSharedPrefsFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(module);
  }

  public static ConfigModule_ProvideSharedPrefsFactory create(ConfigModule module) {
    return new ConfigModule_ProvideSharedPrefsFactory(module);
  }

  public static SharedPreferences provideSharedPrefs(ConfigModule instance) {
    // A null preferences object from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefs());
  }
}
