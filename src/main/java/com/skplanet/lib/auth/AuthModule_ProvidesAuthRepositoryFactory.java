/*
 * Dagger factory that hands out the AuthRepository produced by AuthModule.providesAuthRepository,
 * calling the module again on each get instead of storing a result.
 */
package com.skplanet.lib.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAuthRepositoryFactory implements Factory<AuthRepository> {
    private final AuthModule module;

    public AuthModule_ProvidesAuthRepositoryFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesAuthRepositoryFactory create(AuthModule module) {
        return new AuthModule_ProvidesAuthRepositoryFactory(module);
    }

    /**
     * A null from the module makes checkNotNullFromProvides throw instead of passing null on.
     */
    public static AuthRepository providesAuthRepository(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesAuthRepository());
    }

    @Override
    public AuthRepository get() {
        return providesAuthRepository(module);
    }
}
