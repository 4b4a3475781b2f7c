/*
 * Dagger factory that builds a SetPointInfoUsecase from a UserContextModule by calling the base
 * module's provider method through its shared INSTANCE and rejecting a null result.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.usercontext.di.UserContextModule;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
  /**
   * Queried on every get call; this factory caches nothing itself, so any reuse of the module
   * depends on the provider passed in.
   */
  public final Provider<UserContextModule> userContextModuleProvider;

  public SKPAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(
      Provider<UserContextModule> userContextModuleProvider) {
    this.userContextModuleProvider = userContextModuleProvider;
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase(userContextModuleProvider.get());
  }

  public static SKPAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(
      Provider<UserContextModule> userContextModuleProvider) {
    return new SKPAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(userContextModuleProvider);
  }

  public static SetPointInfoUsecase provideSetPointInfoUseCase(
      UserContextModule userContextModule) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get or of
    // this static method never receive null.
    return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(userContextModule));
  }
}
