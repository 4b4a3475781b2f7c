/*
 * Dagger factory for PrivacyPolicyRepositoryImpl. It stores a provider of PrivacyPolicyDataSource
 * and, on each get(), builds a new repository around whatever data source that provider returns.
 */
package com.skplanet.skpad.benefit.privacy.data.repository;

import com.skplanet.skpad.benefit.privacy.data.source.PrivacyPolicyDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyRepositoryImpl_Factory implements Factory {
    public final Provider dataSourceProvider;

    public PrivacyPolicyRepositoryImpl_Factory(Provider<PrivacyPolicyDataSource> provider) {
        this.dataSourceProvider = provider;
    }

    public static PrivacyPolicyRepositoryImpl_Factory create(
            Provider<PrivacyPolicyDataSource> provider) {
        return new PrivacyPolicyRepositoryImpl_Factory(provider);
    }

    public static PrivacyPolicyRepositoryImpl newInstance(PrivacyPolicyDataSource privacyPolicyDataSource) {
        return new PrivacyPolicyRepositoryImpl(privacyPolicyDataSource);
    }

    @Override // Provider
    public PrivacyPolicyRepositoryImpl get() {
        // The raw provider field needs a cast, and a data source is requested afresh on every
        // call.
        return newInstance((PrivacyPolicyDataSource) dataSourceProvider.get());
    }
}
