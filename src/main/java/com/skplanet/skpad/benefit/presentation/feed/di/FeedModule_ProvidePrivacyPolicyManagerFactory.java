/*
 * Builds the feed's PrivacyPolicyManager on demand by handing a PrivacyPolicyUseCase from its
 * provider to FeedModule.providePrivacyPolicyManager. The static create method and the constructor
 * only store the module and the provider. The static providePrivacyPolicyManager does the real
 * work, and get() feeds it a freshly fetched use case on each call.
 */
package com.skplanet.skpad.benefit.presentation.feed.di;

import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_ProvidePrivacyPolicyManagerFactory implements Factory {
    public final FeedModule module;

    public final Provider privacyPolicyUseCaseProvider;

    public FeedModule_ProvidePrivacyPolicyManagerFactory(FeedModule module,
            Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
        this.module = module;
        this.privacyPolicyUseCaseProvider = privacyPolicyUseCaseProvider;
    }

    public static FeedModule_ProvidePrivacyPolicyManagerFactory create(FeedModule module,
            Provider<PrivacyPolicyUseCase> privacyPolicyUseCaseProvider) {
        return new FeedModule_ProvidePrivacyPolicyManagerFactory(module, privacyPolicyUseCaseProvider);
    }

    public static PrivacyPolicyManager providePrivacyPolicyManager(FeedModule module,
            PrivacyPolicyUseCase privacyPolicyUseCase) {
        // Dagger's checkNotNullFromProvides throws if the module method returns null, so a null
        // manager is never handed out.
        return (PrivacyPolicyManager) Preconditions.checkNotNullFromProvides(module.providePrivacyPolicyManager(privacyPolicyUseCase));
    }

    @Override
    public PrivacyPolicyManager get() {
        // The use case is fetched from its provider here, at the moment of the request, and not
        // when the factory is built.
        return providePrivacyPolicyManager(module, (PrivacyPolicyUseCase) privacyPolicyUseCaseProvider.get());
    }
}
