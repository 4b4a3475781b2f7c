/*
 * Fills the feedNavigator field of a SettingsFragment with a FeedNavigator from a provider. The
 * typed injectMembers fetches the navigator and hands it to the static helper, which assigns the
 * field. The untyped overload casts and delegates.
 */
package com.skplanet.skpad.benefit.presentation.feed.settings;

import com.skplanet.skpad.benefit.presentation.feed.navigation.FeedNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector {
    public final Provider feedNavigatorProvider;

    public SettingsFragment_MembersInjector(Provider<FeedNavigator> feedNavigatorProvider) {
        this.feedNavigatorProvider = feedNavigatorProvider;
    }

    public static MembersInjector create(Provider<FeedNavigator> feedNavigatorProvider) {
        return new SettingsFragment_MembersInjector(feedNavigatorProvider);
    }

    public static void injectFeedNavigator(SettingsFragment instance, FeedNavigator feedNavigator) {
        instance.feedNavigator = feedNavigator;
    }

    public void injectMembers(SettingsFragment instance) {
        // The navigator is obtained from the provider each time a fragment is injected.
        injectFeedNavigator(instance, (FeedNavigator) feedNavigatorProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // This cast fails with ClassCastException for any object that is not a SettingsFragment.
        injectMembers((SettingsFragment) instance);
    }
}
