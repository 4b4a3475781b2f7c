/*
 * Injects a FeedViewModelFactory into a FeedInterstitialAdBottomSheetDialog by writing its
 * feedViewModelFactory field directly. The static helper does the assignment, and the typed
 * injectMembers fetches the value from the provider. The untyped injectMembers casts its argument
 * and delegates.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet;

import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedInterstitialAdBottomSheetDialog_MembersInjector implements MembersInjector {
    public final Provider feedViewModelFactoryProvider;

    public FeedInterstitialAdBottomSheetDialog_MembersInjector(Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
        this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    }

    public static MembersInjector create(Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
        return new FeedInterstitialAdBottomSheetDialog_MembersInjector(feedViewModelFactoryProvider);
    }

    /**
     * Assigns the field directly, so the field must be reachable from this package.
     */
    public static void injectFeedViewModelFactory(FeedInterstitialAdBottomSheetDialog instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }

    public void injectMembers(FeedInterstitialAdBottomSheetDialog instance) {
        // A factory is fetched from the provider on every injection.
        injectFeedViewModelFactory(instance, (FeedViewModelFactory) feedViewModelFactoryProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // Passing anything other than the dialog type throws ClassCastException at this cast.
        injectMembers((FeedInterstitialAdBottomSheetDialog) instance);
    }
}
