/*
 * Supplies Gson from SKPAdBenefitBaseModule; the factory has no dependencies, so create returns
 * one shared instance.
 */
package com.skplanet.skpad.benefit.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SKPAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {
    @Override
    public Gson get() {
        // Calls the module on every get, so this factory caches no Gson object.
        return provideGson();
    }

    public static SKPAdBenefitBaseModule_ProvideGsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Gson provideGson() {
        return Preconditions.checkNotNullFromProvides(SKPAdBenefitBaseModule.INSTANCE.provideGson());
    }

    /**
     * The holder class is loaded on first access to INSTANCE, so the factory is created lazily and
     * only once.
     */
    private static final class InstanceHolder {
        private static final SKPAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new SKPAdBenefitBaseModule_ProvideGsonFactory();
    }
}
