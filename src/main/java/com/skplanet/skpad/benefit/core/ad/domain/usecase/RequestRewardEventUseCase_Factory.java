/*
 * Supplies RequestRewardEventUseCase objects from a reward repository provider. create() only
 * stores the provider; get() reads it when called and hands the repository to newInstance, which
 * runs the constructor, so each get() returns a new use case built on whatever the provider gives
 * back.
 */
package com.skplanet.skpad.benefit.core.ad.domain.usecase;

import com.skplanet.skpad.benefit.core.ad.domain.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestRewardEventUseCase_Factory implements Factory {
  public final Provider rewardRepositoryProvider;

  public RequestRewardEventUseCase_Factory(Provider<RewardRepository> rewardRepositoryProvider) {
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  public static RequestRewardEventUseCase_Factory create(Provider<RewardRepository> rewardRepositoryProvider) {
    return new RequestRewardEventUseCase_Factory(rewardRepositoryProvider);
  }

  public static RequestRewardEventUseCase newInstance(RewardRepository rewardRepository) {
    return new RequestRewardEventUseCase(rewardRepository);
  }

  @Override
  public RequestRewardEventUseCase get() {
    return newInstance((RewardRepository) rewardRepositoryProvider.get());
  }
}
