/*
 * Sets the view-model factory field of an InterstitialAdFullScreen. Each injectMembers call
 * fetches a value from the provider and passes it to the static helper, which writes the field
 * directly. The static helper can also be called alone to set the field without a provider.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen;

import com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel.InterstitialAdFullScreenViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterstitialAdFullScreen_MembersInjector implements MembersInjector<InterstitialAdFullScreen> {

    /**
     * Queried once for each injectMembers call, not once per injector.
     */
    private final Provider<InterstitialAdFullScreenViewModelFactory> interstitialAdFullScreenViewModelFactoryProvider;

    public InterstitialAdFullScreen_MembersInjector(Provider<InterstitialAdFullScreenViewModelFactory> interstitialAdFullScreenViewModelFactoryProvider) {
        this.interstitialAdFullScreenViewModelFactoryProvider = interstitialAdFullScreenViewModelFactoryProvider;
    }

    public static MembersInjector<InterstitialAdFullScreen> create(Provider<InterstitialAdFullScreenViewModelFactory> interstitialAdFullScreenViewModelFactoryProvider) {
        return new InterstitialAdFullScreen_MembersInjector(interstitialAdFullScreenViewModelFactoryProvider);
    }

    public void injectMembers(InterstitialAdFullScreen instance) {
        injectInterstitialAdFullScreenViewModelFactory(instance, (InterstitialAdFullScreenViewModelFactory) interstitialAdFullScreenViewModelFactoryProvider.get());
    }

    public static void injectInterstitialAdFullScreenViewModelFactory(InterstitialAdFullScreen instance, InterstitialAdFullScreenViewModelFactory interstitialAdFullScreenViewModelFactory) {
        instance.interstitialAdFullScreenViewModelFactory = interstitialAdFullScreenViewModelFactory;
    }
}
