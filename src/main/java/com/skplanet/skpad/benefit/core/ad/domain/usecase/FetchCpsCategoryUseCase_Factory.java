/*
 * Supplies FetchCpsCategoryUseCase objects to the dependency graph from a single CPS category
 * repository provider. create() just stores the provider; get() resolves it only when called and
 * passes the repository to newInstance, which runs the constructor, so every get() yields a new
 * use case.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.CpsCategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchCpsCategoryUseCase_Factory implements Factory {
  public final Provider cpsCategoryRepositoryProvider;

  public FetchCpsCategoryUseCase_Factory(Provider<CpsCategoryRepository> cpsCategoryRepositoryProvider) {
    this.cpsCategoryRepositoryProvider = cpsCategoryRepositoryProvider;
  }

  public static FetchCpsCategoryUseCase_Factory create(Provider<CpsCategoryRepository> cpsCategoryRepositoryProvider) {
    return new FetchCpsCategoryUseCase_Factory(cpsCategoryRepositoryProvider);
  }

  public static FetchCpsCategoryUseCase newInstance(CpsCategoryRepository cpsCategoryRepository) {
    return new FetchCpsCategoryUseCase(cpsCategoryRepository);
  }

  @Override
  public FetchCpsCategoryUseCase get() {
    return newInstance((CpsCategoryRepository) cpsCategoryRepositoryProvider.get());
  }
}
