/*
 * Fills the use-case field of an already-built RemoteConfig; injectMembers takes one ConfigUseCase
 * from the provider on each call and passes it to the static injectUseCase.
 */
package com.skplanet.lib.config;

import com.skplanet.lib.config.domain.ConfigUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteConfig_MembersInjector implements MembersInjector<RemoteConfig> {
  private final Provider<ConfigUseCase> useCaseProvider;

  public RemoteConfig_MembersInjector(Provider<ConfigUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<RemoteConfig> create(Provider<ConfigUseCase> useCaseProvider) {
    return new RemoteConfig_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(RemoteConfig instance) {
    injectUseCase(instance, useCaseProvider.get());
  }

  public static void injectUseCase(RemoteConfig instance, ConfigUseCase useCase) {
    // The field is written directly, so it cannot be private, and each call replaces any earlier
    // value.
    instance.useCase = useCase;
  }
}
