/*
 * Supplies a LoadAdIdUseCase from SKPAdBenefitBaseModule without inputs; create always returns the
 * same factory object.
 */
package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.auth.LoadAdIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {
    @Override
    public LoadAdIdUseCase get() {
        // Every get calls the module again, and this factory does not cache the use case.
        return provideLoadAdIdUseCase();
    }

    public static SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LoadAdIdUseCase provideLoadAdIdUseCase() {
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase());
    }

    /**
     * The holder idiom creates INSTANCE only when create is first called.
     */
    private static final class InstanceHolder {
        private static final SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
    }
}
