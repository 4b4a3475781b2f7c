/*
 * Creates ConfigRemoteDataSource objects from four providers: the service API, an Rx Scheduler,
 * the ConfigRequest and the ConfigMapper. The constructor and create only store the providers. get
 * resolves all four again on each call and passes them, in that fixed order, to newInstance, which
 * calls the constructor.
 */
package com.skplanet.lib.config.data;

import com.skplanet.config.api.ConfigServiceApi;
import com.skplanet.lib.config.domain.model.ConfigRequest;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ConfigRemoteDataSource_Factory implements Factory<ConfigRemoteDataSource> {
  private final Provider<ConfigServiceApi> configServiceApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ConfigRequest> configRequestProvider;

  private final Provider<ConfigMapper> mapperProvider;

  public ConfigRemoteDataSource_Factory(
      Provider<ConfigServiceApi> configServiceApiProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ConfigRequest> configRequestProvider,
      Provider<ConfigMapper> mapperProvider) {
    this.configServiceApiProvider = configServiceApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.configRequestProvider = configRequestProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ConfigRemoteDataSource get() {
    // Providers are read in argument order, so any side effect of one happens before the next.
    // Nothing is cached here, so each get may produce new dependencies.
    return newInstance(
        configServiceApiProvider.get(),
        schedulerProvider.get(),
        configRequestProvider.get(),
        mapperProvider.get());
  }

  public static ConfigRemoteDataSource_Factory create(
      Provider<ConfigServiceApi> configServiceApiProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ConfigRequest> configRequestProvider,
      Provider<ConfigMapper> mapperProvider) {
    return new ConfigRemoteDataSource_Factory(
        configServiceApiProvider,
        schedulerProvider,
        configRequestProvider,
        mapperProvider);
  }

  /**
   * The argument order must match the ConfigRemoteDataSource constructor exactly.
   */
  public static ConfigRemoteDataSource newInstance(ConfigServiceApi configServiceApi,
      Scheduler scheduler, ConfigRequest configRequest, ConfigMapper mapper) {
    return new ConfigRemoteDataSource(configServiceApi, scheduler, configRequest, mapper);
  }
}
