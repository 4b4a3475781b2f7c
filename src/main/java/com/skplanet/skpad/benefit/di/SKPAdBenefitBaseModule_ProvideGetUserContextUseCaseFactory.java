/*
 * Supplies a GetUserContextUsecase built by SKPAdBenefitBaseModule from a UserContextModule. get()
 * reads the module from its provider on each call and delegates to the static provide method,
 * which throws rather than return null.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.usercontext.di.UserContextModule;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SKPAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements Factory<GetUserContextUsecase> {
    private final Provider<UserContextModule> userContextModuleProvider;

    public SKPAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(Provider<UserContextModule> userContextModuleProviderParam) {
        this.userContextModuleProvider = userContextModuleProviderParam;
    }

    @Override
    public GetUserContextUsecase get() {
        // Reads the provider on every get; this factory caches neither the module nor the use
        // case.
        return provideGetUserContextUseCase(userContextModuleProvider.get());
    }

    public static SKPAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(
            Provider<UserContextModule> userContextModuleProvider) {
        return new SKPAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(userContextModuleProvider);
    }

    public static GetUserContextUsecase provideGetUserContextUseCase(
            UserContextModule userContextModule) {
        // checkNotNullFromProvides throws NullPointerException when the module hands back null.
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(userContextModule));
    }
}
