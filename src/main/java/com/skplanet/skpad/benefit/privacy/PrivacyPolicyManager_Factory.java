/*
 * Dagger factory for PrivacyPolicyManager. It keeps a provider of PrivacyPolicyUseCase and, on
 * each get(), pulls a use case from that provider and passes it to the manager's constructor.
 */
package com.skplanet.skpad.benefit.privacy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyManager_Factory implements Factory {
    public final Provider useCaseProvider;

    public PrivacyPolicyManager_Factory(Provider<PrivacyPolicyUseCase> provider) {
        this.useCaseProvider = provider;
    }

    public static PrivacyPolicyManager_Factory create(Provider<PrivacyPolicyUseCase> provider) {
        return new PrivacyPolicyManager_Factory(provider);
    }

    public static PrivacyPolicyManager newInstance(PrivacyPolicyUseCase privacyPolicyUseCase) {
        return new PrivacyPolicyManager(privacyPolicyUseCase);
    }

    @Override // Provider
    public PrivacyPolicyManager get() {
        // The field is a raw Provider, so its result must be cast. The provider is queried on
        // every get(), never cached here.
        return newInstance((PrivacyPolicyUseCase) useCaseProvider.get());
    }
}
