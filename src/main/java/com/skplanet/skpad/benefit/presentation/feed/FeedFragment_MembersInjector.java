/*
 * Fills a FeedFragment's dependency fields from five providers. The constructor, or create, keeps
 * one provider per dependency. injectMembers calls get on each provider and passes the value to a
 * static setter that writes it straight into the fragment's field. The order is privacy policy
 * manager, app id, opt-in command, event tracker, then view-model factory. Each static setter can
 * also be called alone to set one field, and every field is assigned directly, so the fragment
 * must keep them visible to this package.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector {
    /**
     * The providers are held as raw types, so each get result is cast in injectMembers to the type
     * named in the constructor's signature.
     */
    public final Provider appIdProvider;
    public final Provider eventTrackerProvider;
    public final Provider feedViewModelFactoryProvider;
    public final Provider optInAndShowCommandProvider;
    public final Provider privacyPolicyManagerProvider;

    /**
     * The parameter order here differs from the field order, and create passes its arguments
     * through in this same order, so reordering one side silently swaps same-typed bindings.
     */
    public FeedFragment_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<String> appIdProvider, Provider<OptInAndShowCommand> optInAndShowCommandProvider, Provider<FeedEventTracker> eventTrackerProvider, Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
        this.appIdProvider = appIdProvider;
        this.optInAndShowCommandProvider = optInAndShowCommandProvider;
        this.eventTrackerProvider = eventTrackerProvider;
        this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    }

    public static MembersInjector create(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<String> appIdProvider2, Provider<OptInAndShowCommand> optInAndShowCommandProvider2, Provider<FeedEventTracker> eventTrackerProvider2, Provider<FeedViewModelFactory> feedViewModelFactoryProvider2) {
        return new FeedFragment_MembersInjector(privacyPolicyManagerProvider, appIdProvider2, optInAndShowCommandProvider2, eventTrackerProvider2, feedViewModelFactoryProvider2);
    }

    public static void injectPrivacyPolicyManager(FeedFragment instance, PrivacyPolicyManager privacyPolicyManager) {
        instance.privacyPolicyManager = privacyPolicyManager;
    }

    /**
     * The qualifier marks which String binding supplies the app id, since a plain String could
     * match other bindings.
     */
    @AppId
    public static void injectAppId(FeedFragment instance, String appId) {
        instance.appId = appId;
    }

    public static void injectOptInAndShowPopCommand(FeedFragment instance, OptInAndShowCommand optInAndShowCommand) {
        instance.optInAndShowCommand = optInAndShowCommand;
    }

    public static void injectEventTracker(FeedFragment instance, FeedEventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectFeedViewModelFactory(FeedFragment instance, FeedViewModelFactory feedViewModelFactory) {
        instance.viewModelFactory = feedViewModelFactory;
    }

    /**
     * Each provider's get is called once per call, so a provider that creates objects gives every
     * injected fragment its own instance.
     */
    public void injectMembers(FeedFragment instance) {
        injectPrivacyPolicyManager(instance, (PrivacyPolicyManager) this.privacyPolicyManagerProvider.get());
        injectAppId(instance, (String) this.appIdProvider.get());
        injectOptInAndShowPopCommand(instance, (OptInAndShowCommand) this.optInAndShowCommandProvider.get());
        injectEventTracker(instance, (FeedEventTracker) this.eventTrackerProvider.get());
        injectFeedViewModelFactory(instance, (FeedViewModelFactory) this.feedViewModelFactoryProvider.get());
    }

    /**
     * Untyped bridge for the MembersInjector interface; an argument that is not a FeedFragment
     * fails with ClassCastException before any field is set.
     */
    public void injectMembers(Object instance) {
        injectMembers((FeedFragment) instance);
    }
}
