/*
 * Supplies VDIDUseCase objects to Dagger, each built around the SharedPreferences that the
 * injected provider returns when get() runs.
 */
package com.skplanet.lib.session.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VDIDUseCase_Factory implements Factory<VDIDUseCase> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public VDIDUseCase_Factory(Provider<SharedPreferences> provider) {
        this.sharedPreferencesProvider = provider;
    }

    @Override
    public VDIDUseCase get() {
        return newInstance(this.sharedPreferencesProvider.get());
    }

    public static VDIDUseCase_Factory create(Provider<SharedPreferences> provider) {
        return new VDIDUseCase_Factory(provider);
    }

    /**
     * This static entry point needs no provider, so callers that already hold the preferences can
     * use it. get() also goes through it.
     */
    public static VDIDUseCase newInstance(SharedPreferences sharedPreferences) {
        return new VDIDUseCase(sharedPreferences);
    }
}
