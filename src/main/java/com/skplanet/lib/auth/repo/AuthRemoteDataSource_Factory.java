/*
 * Dagger factory that wraps an AuthServiceApi in a new AuthRemoteDataSource; get fetches the API
 * from its provider on each call and hands it to newInstance, which callers may also use directly
 * with an API they already have.
 */
package com.skplanet.lib.auth.repo;

import com.skplanet.auth.api.AuthServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRemoteDataSource_Factory implements Factory<AuthRemoteDataSource> {
    private final Provider<AuthServiceApi> authApiProvider;

    public AuthRemoteDataSource_Factory(Provider<AuthServiceApi> authApiProvider) {
        this.authApiProvider = authApiProvider;
    }

    public static AuthRemoteDataSource_Factory create(Provider<AuthServiceApi> authApiProvider) {
        return new AuthRemoteDataSource_Factory(authApiProvider);
    }

    public static AuthRemoteDataSource newInstance(AuthServiceApi authApi) {
        return new AuthRemoteDataSource(authApi);
    }

    @Override
    public AuthRemoteDataSource get() {
        return newInstance(authApiProvider.get());
    }
}
