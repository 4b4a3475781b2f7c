/*
 * Sets FeedHandler's six injectable fields from stored providers. create, or the constructor,
 * keeps the providers by position. injectMembers calls get on each once and passes the value to a
 * static setter that assigns the field directly. The order is config, privacy policy manager, unit
 * manager, app id, loader manager, then reward use case. The factory calls the same static setters
 * one at a time after construction.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedHandler_MembersInjector implements MembersInjector {
    public final Provider appIdProvider;
    public final Provider feedConfigProvider;
    public final Provider feedItemLoaderManagerProvider;
    public final Provider privacyPolicyManagerProvider;
    public final Provider totalRewardUseCaseProvider;
    public final Provider unitManagerProvider;

    /**
     * Arguments are kept by position; the two String-typed and same-typed slots are told apart
     * only by this order.
     */
    public FeedHandler_MembersInjector(Provider<FeedConfig> feedConfigProvider2, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider2, Provider<UnitManager> unitManagerProvider2, Provider<String> appIdProvider2, Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider2, Provider<TotalRewardUseCase> totalRewardUseCaseProvider2) {
        this.feedConfigProvider = feedConfigProvider2;
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider2;
        this.unitManagerProvider = unitManagerProvider2;
        this.appIdProvider = appIdProvider2;
        this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider2;
        this.totalRewardUseCaseProvider = totalRewardUseCaseProvider2;
    }

    public static MembersInjector create(Provider<FeedConfig> feedConfigProvider2, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider2, Provider<UnitManager> unitManagerProvider2, Provider<String> appIdProvider2, Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider2, Provider<TotalRewardUseCase> totalRewardUseCaseProvider2) {
        return new FeedHandler_MembersInjector(feedConfigProvider2, privacyPolicyManagerProvider2, unitManagerProvider2, appIdProvider2, feedItemLoaderManagerProvider2, totalRewardUseCaseProvider2);
    }

    /**
     * Replacing feedConfig here does not update unitId, which each constructor sets from its own
     * config.
     */
    public static void injectFeedConfig(FeedHandler instance, FeedConfig feedConfig) {
        instance.feedConfig = feedConfig;
    }

    public static void injectPrivacyPolicyManager(FeedHandler instance, PrivacyPolicyManager privacyPolicyManager) {
        instance.privacyPolicyManager = privacyPolicyManager;
    }

    public static void injectUnitManager(FeedHandler instance, UnitManager unitManager) {
        instance.unitManager = unitManager;
    }

    /**
     * The qualifier ties this setter to the app-id String binding rather than any other String.
     */
    @AppId
    public static void injectAppId(FeedHandler instance, String appId) {
        instance.appId = appId;
    }

    public static void injectFeedItemLoaderManager(FeedHandler instance, FeedItemLoaderManager feedItemLoaderManager) {
        instance.feedItemLoaderManager = feedItemLoaderManager;
    }

    public static void injectTotalRewardUseCase(FeedHandler instance, TotalRewardUseCase totalRewardUseCase) {
        instance.totalRewardUseCase = totalRewardUseCase;
    }

    /**
     * Fields are written one by one, so an exception from a later provider leaves earlier fields
     * already set.
     */
    public void injectMembers(FeedHandler instance) {
        injectFeedConfig(instance, (FeedConfig) this.feedConfigProvider.get());
        injectPrivacyPolicyManager(instance, (PrivacyPolicyManager) this.privacyPolicyManagerProvider.get());
        injectUnitManager(instance, (UnitManager) this.unitManagerProvider.get());
        injectAppId(instance, (String) this.appIdProvider.get());
        injectFeedItemLoaderManager(instance, (FeedItemLoaderManager) this.feedItemLoaderManagerProvider.get());
        injectTotalRewardUseCase(instance, (TotalRewardUseCase) this.totalRewardUseCaseProvider.get());
    }

    /**
     * Untyped bridge for the interface; anything other than a FeedHandler throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((FeedHandler) instance);
    }
}
