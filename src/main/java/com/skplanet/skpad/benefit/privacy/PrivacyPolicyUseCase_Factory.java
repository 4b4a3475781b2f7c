/*
 * Dagger factory for PrivacyPolicyUseCase. It holds a provider for the repository and one for the
 * event manager. Each get() pulls one value from each provider and builds a new use case through
 * newInstance().
 */
package com.skplanet.skpad.benefit.privacy;

import com.skplanet.skpad.benefit.privacy.domain.repository.PrivacyPolicyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyUseCase_Factory implements Factory {
    public final Provider eventManagerProvider;
    public final Provider repositoryProvider;

    /**
     * The argument order is repository first, then event manager; create() and newInstance() keep
     * that order, so swapping the provider arguments would feed the wrong types into the casts in
     * get().
     */
    public PrivacyPolicyUseCase_Factory(Provider<PrivacyPolicyRepository> provider,
            Provider<PrivacyPolicyEventManager> provider2) {
        this.repositoryProvider = provider;
        this.eventManagerProvider = provider2;
    }

    public static PrivacyPolicyUseCase_Factory create(Provider<PrivacyPolicyRepository> provider,
            Provider<PrivacyPolicyEventManager> provider2) {
        return new PrivacyPolicyUseCase_Factory(provider, provider2);
    }

    public static PrivacyPolicyUseCase newInstance(PrivacyPolicyRepository privacyPolicyRepository,
        PrivacyPolicyEventManager privacyPolicyEventManager) {
        return new PrivacyPolicyUseCase(privacyPolicyRepository,
            privacyPolicyEventManager);
    }

    @Override // Provider
    public PrivacyPolicyUseCase get() {
        // Both providers are queried on every call; the casts rely on the providers having been
        // created with the types declared in the constructor.
        return newInstance((PrivacyPolicyRepository) repositoryProvider.get(),
            (PrivacyPolicyEventManager) eventManagerProvider.get());
    }
}
