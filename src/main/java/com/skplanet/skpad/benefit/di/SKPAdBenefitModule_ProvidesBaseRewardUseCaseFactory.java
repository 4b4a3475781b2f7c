/*
 * Dagger factory that obtains a BaseRewardUseCase from an SKPAdBenefitBaseComponent through
 * SKPAdBenefitModule and enforces a non-null result.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvidesBaseRewardUseCaseFactory implements Factory<BaseRewardUseCase> {
  /**
   * Its type is the one the base component factory yields; it is queried on each get call, and
   * nothing is cached here.
   */
  public final Provider<SKPAdBenefitBaseComponent> componentProvider;

  public SKPAdBenefitModule_ProvidesBaseRewardUseCaseFactory(
      Provider<SKPAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public BaseRewardUseCase get() {
    return providesBaseRewardUseCase(componentProvider.get());
  }

  public static SKPAdBenefitModule_ProvidesBaseRewardUseCaseFactory create(
      Provider<SKPAdBenefitBaseComponent> componentProvider) {
    return new SKPAdBenefitModule_ProvidesBaseRewardUseCaseFactory(componentProvider);
  }

  public static BaseRewardUseCase providesBaseRewardUseCase(
      SKPAdBenefitBaseComponent component) {
    // A null use case from the module raises an exception instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.providesBaseRewardUseCase(component));
  }
}
