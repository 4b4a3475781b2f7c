/*
 * Creates SessionSharedPreferenceCache instances from two providers in two steps. First the cache
 * is constructed with the SharedPreferences, then its VDIDUseCase field is filled through the
 * members injector.
 */
package com.skplanet.lib.session.data.cache;

import android.content.SharedPreferences;

import com.skplanet.lib.session.domain.VDIDUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSharedPreferenceCache_Factory implements Factory<SessionSharedPreferenceCache> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<VDIDUseCase> vdidUseCaseProvider;

    public SessionSharedPreferenceCache_Factory(Provider<SharedPreferences> aSharedPreferencesProvider, Provider<VDIDUseCase> aVdidUseCaseProvider) {
        this.sharedPreferencesProvider = aSharedPreferencesProvider;
        this.vdidUseCaseProvider = aVdidUseCaseProvider;
    }

    @Override
    public SessionSharedPreferenceCache get() {
        // The order is required: the instance must exist before injectVdidUseCase can assign its
        // field.
        SessionSharedPreferenceCache instance = newInstance(sharedPreferencesProvider.get());
        SessionSharedPreferenceCache_MembersInjector.injectVdidUseCase(instance, vdidUseCaseProvider.get());
        return instance;
    }

    public static SessionSharedPreferenceCache_Factory create(Provider<SharedPreferences> aSharedPreferencesProvider, Provider<VDIDUseCase> aVdidUseCaseProvider) {
        return new SessionSharedPreferenceCache_Factory(aSharedPreferencesProvider, aVdidUseCaseProvider);
    }

    /**
     * Takes preferences only, so a cache built with this method alone has no VDIDUseCase until
     * that field is injected.
     */
    public static SessionSharedPreferenceCache newInstance(SharedPreferences sharedPreferences) {
        return new SessionSharedPreferenceCache(sharedPreferences);
    }
}
