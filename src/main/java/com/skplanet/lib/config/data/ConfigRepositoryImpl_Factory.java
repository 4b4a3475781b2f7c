/*
 * Creates ConfigRepositoryImpl objects from two ConfigDataSource providers and one
 * SharedPreferences provider. Each get resolves all three again and hands them to newInstance.
 * newInstance calls the constructor with the remote source first, the local source second and the
 * preferences last.
 */
package com.skplanet.lib.config.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  /**
   * The remote and local sources share the type ConfigDataSource, so only their position tells
   * them apart. Swapping the two providers would still compile but would wire the sources the
   * wrong way round.
   */
  private final Provider<ConfigDataSource> configRemoteDataSourceProvider;

  private final Provider<ConfigDataSource> configLocalDataSourceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigRepositoryImpl_Factory(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configRemoteDataSourceProvider = configRemoteDataSourceProvider;
    this.configLocalDataSourceProvider = configLocalDataSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return newInstance(
        configRemoteDataSourceProvider.get(),
        configLocalDataSourceProvider.get(),
        preferencesProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(
      Provider<ConfigDataSource> configRemoteDataSourceProvider,
      Provider<ConfigDataSource> configLocalDataSourceProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigRepositoryImpl_Factory(
        configRemoteDataSourceProvider,
        configLocalDataSourceProvider,
        preferencesProvider);
  }

  /**
   * Same order as the constructor: remote, then local, then preferences.
   */
  public static ConfigRepositoryImpl newInstance(ConfigDataSource configRemoteDataSource,
      ConfigDataSource configLocalDataSource, SharedPreferences preferences) {
    return new ConfigRepositoryImpl(configRemoteDataSource, configLocalDataSource, preferences);
  }
}
