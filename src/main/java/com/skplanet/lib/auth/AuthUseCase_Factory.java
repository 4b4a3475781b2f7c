/*
 * Dagger factory that builds a new AuthUseCase on every get, taking the AuthRepository from the
 * injected provider at that moment; newInstance builds one directly from a repository the caller
 * already has.
 */
package com.skplanet.lib.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
    private final Provider<AuthRepository> repositoryProvider;

    public AuthUseCase_Factory(Provider<AuthRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static AuthUseCase_Factory create(Provider<AuthRepository> repositoryProvider) {
        return new AuthUseCase_Factory(repositoryProvider);
    }

    public static AuthUseCase newInstance(AuthRepository repository) {
        return new AuthUseCase(repository);
    }

    @Override
    public AuthUseCase get() {
        return newInstance(repositoryProvider.get());
    }
}
