package com.skplanet.skpad.benefit.di;

import com.skplanet.skpad.benefit.core.auth.LoadAdIdUseCase;

import dagger.internal.d;
import dagger.internal.g;

/**
 * Needs no inputs, so create() always returns the one shared instance below.
 */
public final class SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements d<LoadAdIdUseCase> {
    @Override
    public LoadAdIdUseCase get() {
        return provideLoadAdIdUseCase();
    }

    public static SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LoadAdIdUseCase provideLoadAdIdUseCase() {
        return g.e(SKPAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase());
    }

    /**
     * Built on first create() call; class initialization makes this single instance thread-safe.
     */
    private static final class InstanceHolder {
        private static final SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new SKPAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
    }
}
