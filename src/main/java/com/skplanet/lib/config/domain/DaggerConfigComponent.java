/*
 * Assembles the config object graph by hand from one ConfigModule and injects it into
 * RemoteConfig. Callers use builder(), then configModule(...), then build(), then
 * inject(remoteConfig). build fails if no module was set. inject creates a ConfigUseCase over a
 * ConfigRepositoryImpl, which holds a remote source, a local source and preferences, all taken
 * from the module through the static provide methods. Nothing is cached: each inject builds a
 * fresh chain and asks the module again for every dependency.
 */
package com.skplanet.lib.config.domain;

import com.skplanet.lib.config.RemoteConfig;
import com.skplanet.lib.config.RemoteConfig_MembersInjector;
import com.skplanet.lib.config.data.ConfigLocalDataSource;
import com.skplanet.lib.config.data.ConfigRemoteDataSource;
import com.skplanet.lib.config.data.ConfigRepositoryImpl;

import dagger.internal.Preconditions;

public final class DaggerConfigComponent {
  private DaggerConfigComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public Builder configModule(ConfigModule configModule) {
      // A null module is rejected at once, so build only has to check that one was set.
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public ConfigComponent build() {
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new ConfigComponentImpl(configModule);
    }
  }

  public static final class ConfigComponentImpl implements ConfigComponent {
    public final ConfigComponentImpl self = this;

    public final ConfigModule configModule;

    public ConfigComponentImpl(ConfigModule configModule) {

      this.configModule = configModule;
    }

    @Override
    public void inject(RemoteConfig remoteConfig) {
      injectConfig(remoteConfig);
    }

    public final ConfigRepositoryImpl createRepositoryImpl() {
      // provideSharedPrefs runs twice per repository, once here and once inside
      // createLocalDataSource. The repository and the local source share one preferences object
      // only if the module returns the same instance.
      return new ConfigRepositoryImpl(
          createRemoteDataSource(),
          createLocalDataSource(),
          ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
    }

    public final ConfigRemoteDataSource createRemoteDataSource() {
      return new ConfigRemoteDataSource(
          ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule),
          ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule),
          ConfigModule_ProvideMapperFactory.provideMapper(configModule));
    }

    public final ConfigUseCase createUseCase() {
      return new ConfigUseCase(createRepositoryImpl());
    }

    public final ConfigLocalDataSource createLocalDataSource() {
      return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
    }

    public final RemoteConfig injectConfig(RemoteConfig instance) {
      RemoteConfig_MembersInjector.injectUseCase(instance, createUseCase());
      return instance;
    }
  }
}
