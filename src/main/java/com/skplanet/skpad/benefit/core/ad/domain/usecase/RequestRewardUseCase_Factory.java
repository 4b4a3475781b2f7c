/*
 * Supplies RequestRewardUseCase objects from a reward repository provider. create() only stores
 * the provider; get() reads it when called and passes the repository to newInstance, which runs
 * the constructor, so each get() call returns a new use case built on the provider's current
 * value.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardUseCase_Factory implements Factory {
  public final Provider rewardRepositoryProvider;

  public RequestRewardUseCase_Factory(Provider<RewardRepository> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  public static RequestRewardUseCase_Factory create(Provider<RewardRepository> rewardRepositoryProvider) {
    return new RequestRewardUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestRewardUseCase newInstance(RewardRepository rewardRepository) {
    return new RequestRewardUseCase(rewardRepository);
  }

  @Override
  public RequestRewardUseCase get() {
    return newInstance((RewardRepository) rewardRepositoryProvider.get());
  }
}
