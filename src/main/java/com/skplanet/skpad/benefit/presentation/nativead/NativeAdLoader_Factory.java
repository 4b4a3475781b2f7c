/*
 * Dagger-style Factory that creates a new NativeAdLoader on each get(), reading the unit id from
 * the given Provider at that moment; newInstance builds a loader from a unit id directly.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAdLoader_Factory implements Factory<NativeAdLoader> {

    public final Provider<String> provider;

    public NativeAdLoader_Factory(Provider<String> provider) {
        this.provider = provider;
    }

    public static NativeAdLoader_Factory create(Provider<String> provider) {
        return new NativeAdLoader_Factory(provider);
    }

    public static NativeAdLoader newInstance(String unitId) {
        return new NativeAdLoader(unitId);
    }

    @Override
    public NativeAdLoader get() {
        return newInstance(provider.get());
    }
}
