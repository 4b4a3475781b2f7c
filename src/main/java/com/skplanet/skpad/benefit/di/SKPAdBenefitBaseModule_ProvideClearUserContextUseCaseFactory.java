/*
 * Supplies a ClearUserContextUsecase built by SKPAdBenefitBaseModule from a UserContextModule.
 * get() fetches the module from its provider on every call, passes it to the static provide method
 * and returns the result. That method refuses a null result, so callers never receive null.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.usercontext.di.UserContextModule;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements Factory<ClearUserContextUsecase> {
    private final Provider<UserContextModule> userContextModuleProvider;

    public SKPAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(Provider<UserContextModule> userContextModuleProviderParam) {
        this.userContextModuleProvider = userContextModuleProviderParam;
    }

    @Override
    public ClearUserContextUsecase get() {
        // Each get reads the provider again; whether the UserContextModule is shared depends on
        // that provider.
        return provideClearUserContextUseCase(userContextModuleProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(
            Provider<UserContextModule> userContextModuleProvider) {
        return new SKPAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(userContextModuleProvider);
    }

    public static ClearUserContextUsecase provideClearUserContextUseCase(
            UserContextModule userContextModule) {
        // Throws NullPointerException through checkNotNullFromProvides when the module returns
        // null.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(userContextModule));
    }
}
