/*
 * Dagger factory that supplies an AdIdDataSource from an AuthModule; both get and the static
 * providesAdIdDataSource call the module method on every request, with no caching in between.
 */
package com.skplanet.lib.auth;

import com.skplanet.lib.auth.repo.AdIdDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAdIdDataSourceFactory implements Factory<AdIdDataSource> {
    private final AuthModule module;

    public AuthModule_ProvidesAdIdDataSourceFactory(AuthModule module) {
        this.module = module;
    }

    public static AuthModule_ProvidesAdIdDataSourceFactory create(AuthModule module) {
        return new AuthModule_ProvidesAdIdDataSourceFactory(module);
    }

    /**
     * checkNotNullFromProvides throws if the module returns null, so callers never receive a null
     * data source.
     */
    public static AdIdDataSource providesAdIdDataSource(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesAdIdDataSource());
    }

    @Override
    public AdIdDataSource get() {
        return providesAdIdDataSource(module);
    }
}
