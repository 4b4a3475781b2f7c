/*
 * Supplies RequestConversionCheckUseCase objects from a reward repository provider. create()
 * stores the provider without resolving it; get() reads the provider on each call and passes the
 * repository to newInstance, which runs the constructor, so callers holding a repository can skip
 * the provider and call newInstance themselves.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestConversionCheckUseCase_Factory implements Factory {
  public final Provider rewardRepositoryProvider;

  public RequestConversionCheckUseCase_Factory(Provider<RewardRepository> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  public static RequestConversionCheckUseCase_Factory create(Provider<RewardRepository> rewardRepositoryProvider) {
    return new RequestConversionCheckUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestConversionCheckUseCase newInstance(RewardRepository rewardRepository) {
    return new RequestConversionCheckUseCase(rewardRepository);
  }

  @Override
  public RequestConversionCheckUseCase get() {
    return newInstance((RewardRepository) rewardRepositoryProvider.get());
  }
}
