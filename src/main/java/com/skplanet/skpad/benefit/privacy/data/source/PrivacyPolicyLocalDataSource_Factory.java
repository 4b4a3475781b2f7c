/*
 * Dagger factory for PrivacyPolicyLocalDataSource. It keeps a SharedPreferences provider and, on
 * each get(), constructs a new local data source from the preferences the provider returns.
 */
package com.skplanet.skpad.benefit.privacy.data.source;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyLocalDataSource_Factory implements Factory {
    public final Provider preferencesProvider;

    public PrivacyPolicyLocalDataSource_Factory(Provider<SharedPreferences> provider) {
        this.preferencesProvider = provider;
    }

    public static PrivacyPolicyLocalDataSource_Factory create(
            Provider<SharedPreferences> provider) {
        return new PrivacyPolicyLocalDataSource_Factory(provider);
    }

    public static PrivacyPolicyLocalDataSource newInstance(SharedPreferences sharedPreferences) {
        return new PrivacyPolicyLocalDataSource(sharedPreferences);
    }

    @Override // Provider
    public PrivacyPolicyLocalDataSource get() {
        // The preferences are fetched through the raw provider on every call and cast to
        // SharedPreferences before construction.
        return newInstance((SharedPreferences) preferencesProvider.get());
    }
}
