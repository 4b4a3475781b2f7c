/*
 * Dagger factory that supplies an AuthDataSource by asking the held AuthModule each time, so every
 * get reflects whatever the module's providesAuthDataSource returns at that moment.
 */
package com.skplanet.lib.auth;

import com.skplanet.lib.auth.repo.AuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAuthDataSourceFactory implements Factory<AuthDataSource> {
    private final AuthModule module;

    public AuthModule_ProvidesAuthDataSourceFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesAuthDataSourceFactory create(AuthModule module) {
        return new AuthModule_ProvidesAuthDataSourceFactory(module);
    }

    /**
     * Shared by get and direct callers, so both paths get the same null check on the module's
     * result.
     */
    public static AuthDataSource providesAuthDataSource(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesAuthDataSource());
    }

    @Override
    public AuthDataSource get() {
        return providesAuthDataSource(module);
    }
}
