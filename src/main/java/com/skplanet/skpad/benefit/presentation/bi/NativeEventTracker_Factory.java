/*
 * Dagger factory that builds a NativeEventTracker from a unit id. get() asks the Provider for a
 * value on each call, while newInstance skips the provider and takes the id directly.
 */
package com.skplanet.skpad.benefit.presentation.bi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeEventTracker_Factory implements Factory<NativeEventTracker> {
    public final Provider<String> unitIdProvider;

    public NativeEventTracker_Factory(Provider<String> unitIdProvider) {
        this.unitIdProvider = unitIdProvider;
    }

    @Override
    public NativeEventTracker get() {
        return new NativeEventTracker(unitIdProvider.get());
    }

    public static NativeEventTracker_Factory create(Provider<String> unitIdProvider) {
        return new NativeEventTracker_Factory(unitIdProvider);
    }

    /** Proxies {@link NativeEventTracker#NativeEventTracker(String)}. */
    public static NativeEventTracker newInstance(String unitId) {
        return new NativeEventTracker(unitId);
    }
}
