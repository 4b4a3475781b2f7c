/*
 * Dagger factory that creates a new AdIdDataSourceImpl on every get, passing the Context currently
 * supplied by the provider; newInstance does the same from a Context the caller already holds.
 */
package com.skplanet.lib.auth.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdIdDataSourceImpl_Factory implements Factory<AdIdDataSourceImpl> {
    private final Provider<Context> contextProvider;

    public AdIdDataSourceImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AdIdDataSourceImpl_Factory create(Provider<Context> contextProvider) {
        return new AdIdDataSourceImpl_Factory(contextProvider);
    }

    public static AdIdDataSourceImpl newInstance(Context context) {
        return new AdIdDataSourceImpl(context);
    }

    @Override
    public AdIdDataSourceImpl get() {
        return newInstance(contextProvider.get());
    }
}
