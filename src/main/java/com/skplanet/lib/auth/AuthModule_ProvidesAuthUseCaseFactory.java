/*
 * Dagger factory that produces an AuthUseCase by calling AuthModule.providesAuthUseCase each time
 * it is asked, checking the result for null.
 */
package com.skplanet.lib.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAuthUseCaseFactory implements Factory<AuthUseCase> {
    private final AuthModule module;

    public AuthModule_ProvidesAuthUseCaseFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesAuthUseCaseFactory create(AuthModule module) {
        return new AuthModule_ProvidesAuthUseCaseFactory(module);
    }

    /**
     * DaggerAuthComponent's authUseCase calls this static method directly, skipping the factory
     * object.
     */
    public static AuthUseCase providesAuthUseCase(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesAuthUseCase());
    }

    @Override
    public AuthUseCase get() {
        return providesAuthUseCase(module);
    }
}
