/*
 * Fills a FeedFullscreenActivity's four dependency fields. The constructor, or create, keeps one
 * provider each for the view-model factory, auth manager, toolbar menu factory and event tracker.
 * injectMembers pulls one value from each provider in that order and writes it through a static
 * setter straight into the activity's field, so the activity must expose those fields to this
 * package.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFullscreenActivity_MembersInjector implements MembersInjector {
    public final Provider authManagerProvider;
    public final Provider feedEventTrackerProvider;
    public final Provider feedViewModelFactoryProvider;
    public final Provider toolbarMenuFactoryProvider;

    /**
     * Arguments are stored by position, so create must pass them in this same order of view-model
     * factory, auth manager, toolbar menu factory and event tracker.
     */
    public FeedFullscreenActivity_MembersInjector(Provider<FeedViewModelFactory> feedViewModelFactoryProvider, Provider<AuthManager> authManagerProvider, Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider2, Provider<FeedEventTracker> feedEventTrackerProvider2) {
        this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
        this.authManagerProvider = authManagerProvider;
        this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider2;
        this.feedEventTrackerProvider = feedEventTrackerProvider2;
    }

    /**
     * Thin wrapper around the constructor that returns the interface type.
     */
    public static MembersInjector create(Provider<FeedViewModelFactory> feedViewModelFactoryProvider, Provider<AuthManager> authManagerProvider2, Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider2, Provider<FeedEventTracker> feedEventTrackerProvider2) {
        return new FeedFullscreenActivity_MembersInjector(feedViewModelFactoryProvider, authManagerProvider2, toolbarMenuFactoryProvider2, feedEventTrackerProvider2);
    }

    public static void injectFeedViewModelFactory(FeedFullscreenActivity instance, FeedViewModelFactory feedViewModelFactory) {
        instance.feedViewModelFactory = feedViewModelFactory;
    }

    public static void injectAuthManager(FeedFullscreenActivity instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectToolbarMenuFactory(FeedFullscreenActivity instance, FeedToolbarMenuFactory feedToolbarMenuFactory) {
        instance.toolbarMenuFactory = feedToolbarMenuFactory;
    }

    public static void injectFeedEventTracker(FeedFullscreenActivity instance, FeedEventTracker feedEventTracker) {
        instance.feedEventTracker = feedEventTracker;
    }

    /**
     * Calls get on each provider once per injection and casts the raw result; a provider that
     * throws leaves the later fields unset.
     */
    public void injectMembers(FeedFullscreenActivity instance) {
        injectFeedViewModelFactory(instance, (FeedViewModelFactory) this.feedViewModelFactoryProvider.get());
        injectAuthManager(instance, (AuthManager) this.authManagerProvider.get());
        injectToolbarMenuFactory(instance, (FeedToolbarMenuFactory) this.toolbarMenuFactoryProvider.get());
        injectFeedEventTracker(instance, (FeedEventTracker) this.feedEventTrackerProvider.get());
    }

    /**
     * Untyped bridge for the interface; anything other than a FeedFullscreenActivity throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((FeedFullscreenActivity) instance);
    }
}
