/*
 * Supplies RequestBlockAdUseCase objects from an event URL repository provider. create() stores
 * the provider and get() reads it only when called, passing the repository to newInstance;
 * newInstance can also be called directly with a repository already in hand, and each call builds
 * a new use case.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestBlockAdUseCase_Factory implements Factory {
  public final Provider eventUrlRepositoryProvider;

  public RequestBlockAdUseCase_Factory(Provider<EventUrlRepository> eventUrlRepositoryProvider) {
    this.eventUrlRepositoryProvider = eventUrlRepositoryProvider;
  }

  public static RequestBlockAdUseCase_Factory create(Provider<EventUrlRepository> eventUrlRepositoryProvider) {
    return new RequestBlockAdUseCase_Factory(eventUrlRepositoryProvider);
  }

  public static RequestBlockAdUseCase newInstance(EventUrlRepository eventUrlRepository) {
    return new RequestBlockAdUseCase(eventUrlRepository);
  }

  @Override
  public RequestBlockAdUseCase get() {
    return newInstance((EventUrlRepository) eventUrlRepositoryProvider.get());
  }
}
