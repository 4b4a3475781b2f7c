/*
 * Supplies FetchAdUseCase objects to the dependency graph by holding providers for the ad
 * repository and the session repository. create() only stores the two providers and resolves
 * nothing; get() asks each provider for a value and hands both to newInstance, which runs the
 * constructor, so every get() call returns a new use case.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.AdRepository;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchAdUseCase_Factory implements Factory {
  public final Provider adRepositoryProvider;

  public final Provider sessionRepositoryProvider;

  public FetchAdUseCase_Factory(Provider<AdRepository> adRepositoryProvider,
      Provider<SKPAdSessionRepository> sessionRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static FetchAdUseCase_Factory create(Provider<AdRepository> adRepositoryProvider,
      Provider<SKPAdSessionRepository> sessionRepositoryProvider) {
    return new FetchAdUseCase_Factory(adRepositoryProvider, sessionRepositoryProvider);
  }

  public static FetchAdUseCase newInstance(AdRepository adRepository,
      SKPAdSessionRepository sessionRepository) {
    return new FetchAdUseCase(adRepository, sessionRepository);
  }

  @Override
  public FetchAdUseCase get() {
    // The casts are needed because the fields hold raw Provider types; values are read in the
    // constructor's argument order.
    return newInstance((AdRepository) adRepositoryProvider.get(), (SKPAdSessionRepository) sessionRepositoryProvider.get());
  }
}
