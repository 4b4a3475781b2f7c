/*
 * Supplies RequestEventUrlUseCase objects from an event URL repository provider, the same provider
 * type the block-ad factory uses. create() stores the provider; get() resolves it on each call and
 * passes the repository to newInstance, which runs the constructor and returns a new use case
 * every time.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.EventUrlRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestEventUrlUseCase_Factory implements Factory {
  public final Provider eventUrlRepositoryProvider;

  public RequestEventUrlUseCase_Factory(Provider<EventUrlRepository> eventUrlRepositoryProvider) {
    this.eventUrlRepositoryProvider = eventUrlRepositoryProvider;
  }

  public static RequestEventUrlUseCase_Factory create(Provider<EventUrlRepository> eventUrlRepositoryProvider) {
    return new RequestEventUrlUseCase_Factory(eventUrlRepositoryProvider);
  }

  public static RequestEventUrlUseCase newInstance(EventUrlRepository eventUrlRepository) {
    return new RequestEventUrlUseCase(eventUrlRepository);
  }

  @Override
  public RequestEventUrlUseCase get() {
    return newInstance((EventUrlRepository) eventUrlRepositoryProvider.get());
  }
}
