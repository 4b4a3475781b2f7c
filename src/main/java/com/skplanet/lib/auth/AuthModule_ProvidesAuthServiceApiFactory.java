/*
 * Dagger factory that obtains an AuthServiceApi from the held AuthModule on every get, with no
 * instance kept between calls.
 */
package com.skplanet.lib.auth;

import com.skplanet.auth.api.AuthServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAuthServiceApiFactory implements Factory<AuthServiceApi> {
    private final AuthModule module;

    public AuthModule_ProvidesAuthServiceApiFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesAuthServiceApiFactory create(AuthModule module) {
        return new AuthModule_ProvidesAuthServiceApiFactory(module);
    }

    /**
     * Static so generated component code can call it without a factory object; a null module
     * result throws here.
     */
    public static AuthServiceApi providesAuthServiceApi(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesAuthServiceApi());
    }

    @Override
    public AuthServiceApi get() {
        return providesAuthServiceApi(module);
    }
}
