package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel;

import dagger.internal.Factory;

/**
 * Supplies InterstitialAdFullScreenViewModelFactory objects that need no dependencies. create
 * returns one shared instance of this class, while get and newInstance build a new view-model
 * factory on every call.
 */
public final class InterstitialAdFullScreenViewModelFactory_Factory implements Factory<InterstitialAdFullScreenViewModelFactory> {

    public static InterstitialAdFullScreenViewModelFactory_Factory create() {
        return InterstitialAdFullScreenViewModelFactory_Factory.InstanceHolder.instance;
    }

    public static InterstitialAdFullScreenViewModelFactory newInstance() {
        return new InterstitialAdFullScreenViewModelFactory();
    }

    @Override
    public InterstitialAdFullScreenViewModelFactory get() {
        return newInstance();
    }

    /**
     * The holder class is initialized on first access, so the shared instance is created lazily
     * and only once.
     */
    private abstract static class InstanceHolder {

        private static final InterstitialAdFullScreenViewModelFactory_Factory instance = new InterstitialAdFullScreenViewModelFactory_Factory();
    }
}
