/*
 * Dagger factory for AuthRepositoryImpl, which is built from three dependencies held as providers:
 * SharedPreferences, an AuthDataSource and an AdIdDataSource. get resolves all three on every call
 * and constructs a fresh repository, so repositories share objects only when the providers
 * themselves return shared ones.
 */
package com.skplanet.lib.auth.repo;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<AuthDataSource> dataSourceProvider;

    private final Provider<AdIdDataSource> adIdDataSourceProvider;

    public AuthRepositoryImpl_Factory(Provider<SharedPreferences> preferencesProvider,
        Provider<AuthDataSource> dataSourceProvider, Provider<AdIdDataSource> adIdDataSourceProvider) {
        this.preferencesProvider = preferencesProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.adIdDataSourceProvider = adIdDataSourceProvider;
    }

    public static AuthRepositoryImpl_Factory create(Provider<SharedPreferences> preferencesProvider,
        Provider<AuthDataSource> dataSourceProvider, Provider<AdIdDataSource> adIdDataSourceProvider) {
        return new AuthRepositoryImpl_Factory(preferencesProvider, dataSourceProvider,
            adIdDataSourceProvider);
    }

    public static AuthRepositoryImpl newInstance(SharedPreferences preferences, AuthDataSource dataSource,
        AdIdDataSource adIdDataSource) {
        return new AuthRepositoryImpl(preferences, dataSource, adIdDataSource);
    }

    @Override
    public AuthRepositoryImpl get() {
        // The providers are resolved in argument order, preferences first, then the auth data
        // source, then the ad id source, and the values go straight into a new AuthRepositoryImpl.
        return newInstance(preferencesProvider.get(), dataSourceProvider.get(),
            adIdDataSourceProvider.get());
    }
}
