/*
 * Dagger-style factory for NativeAdTickerManager, which needs no dependencies: create returns one
 * shared factory held in InstanceHolder, while get and newInstance build a new manager on every
 * call.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import dagger.internal.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {

    public static NativeAdTickerManager_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static NativeAdTickerManager newInstance() {
        return new NativeAdTickerManager();
    }

    @Override
    public NativeAdTickerManager get() {
        return newInstance();
    }

    /**
     * The shared factory is created when this holder class is first initialized, through create or
     * INSTANCE.
     */
    public abstract static class InstanceHolder {
        public static final NativeAdTickerManager_Factory INSTANCE = new NativeAdTickerManager_Factory();

        public static NativeAdTickerManager_Factory getInstance() {
            return INSTANCE;
        }
    }
}
