/*
 * Dagger factory that obtains a FetchCpsCategoryUseCase from an SKPAdBenefitBaseComponent by
 * calling SKPAdBenefitModule and rejecting a null result.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory implements Factory<FetchCpsCategoryUseCase> {
  /**
   * Read on every get call; this factory caches neither the component nor the use case.
   */
  public final Provider<SKPAdBenefitBaseComponent> componentProvider;

  public SKPAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(
      Provider<SKPAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public FetchCpsCategoryUseCase get() {
    return providesFetchCpsCategoryUseCase(componentProvider.get());
  }

  public static SKPAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory create(
      Provider<SKPAdBenefitBaseComponent> componentProvider) {
    return new SKPAdBenefitModule_ProvidesFetchCpsCategoryUseCaseFactory(componentProvider);
  }

  public static FetchCpsCategoryUseCase providesFetchCpsCategoryUseCase(
      SKPAdBenefitBaseComponent component) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands back
    // null.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitModule.INSTANCE.providesFetchCpsCategoryUseCase(component));
  }
}
