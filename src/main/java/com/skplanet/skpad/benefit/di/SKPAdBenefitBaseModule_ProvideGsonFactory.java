package com.skplanet.skpad.benefit.di;

import com.google.gson.Gson;

import dagger.internal.d;
import dagger.internal.g;

/**
 * Needs no inputs, so create() hands out one shared factory instance.
 */
public final class SKPAdBenefitBaseModule_ProvideGsonFactory implements d<Gson> {
    @Override
    public Gson get() {
        return provideGson();
    }

    public static SKPAdBenefitBaseModule_ProvideGsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Gson provideGson() {
        return g.e(SKPAdBenefitBaseModule.INSTANCE.provideGson());
    }

    /**
     * Built on first create() call; class initialization makes this single instance thread-safe.
     */
    private static final class InstanceHolder {
        private static final SKPAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new SKPAdBenefitBaseModule_ProvideGsonFactory();
    }
}
