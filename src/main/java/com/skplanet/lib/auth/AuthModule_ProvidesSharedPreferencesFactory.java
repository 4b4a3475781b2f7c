/*
 * Dagger factory that obtains SharedPreferences from AuthModule.providesSharedPreferences on each
 * get, so whether callers share one preferences object depends only on the module.
 */
package com.skplanet.lib.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final AuthModule module;

    public AuthModule_ProvidesSharedPreferencesFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesSharedPreferencesFactory create(AuthModule module) {
        return new AuthModule_ProvidesSharedPreferencesFactory(module);
    }

    /**
     * A null result from the module throws through checkNotNullFromProvides instead of reaching
     * the repository that consumes these preferences.
     */
    public static SharedPreferences providesSharedPreferences(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesSharedPreferences());
    }

    @Override
    public SharedPreferences get() {
        return providesSharedPreferences(module);
    }
}
