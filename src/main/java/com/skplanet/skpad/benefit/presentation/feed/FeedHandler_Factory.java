/*
 * Builds FeedHandler instances. get calls the four-argument constructor with values from the first
 * four providers, then runs the members-injector setters with the next four providers plus the
 * loader-manager and reward-use-case providers. So feedConfig, privacyPolicyManager, unitManager
 * and appId are each assigned twice, and the member-injected value is the one kept. unitId,
 * though, is set only by the constructor from the first config.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedHandler_Factory implements Factory {
    public final Provider appIdProvider;
    public final Provider feedConfigProvider;
    public final Provider feedItemLoaderManagerProvider;
    public final Provider memberAppIdProvider;
    public final Provider memberFeedConfigProvider;
    public final Provider memberPrivacyPolicyManagerProvider;
    public final Provider memberUnitManagerProvider;
    public final Provider privacyPolicyManagerProvider;
    public final Provider totalRewardUseCaseProvider;
    public final Provider unitManagerProvider;

    /**
     * Ten providers stored by position: four for the constructor, four member providers of the
     * same types, and two used only for member injection.
     */
    public FeedHandler_Factory(Provider<FeedConfig> feedConfigProvider2, Provider<UnitManager> unitManagerProvider2, Provider<String> appIdProvider2, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider2, Provider<FeedConfig> memberFeedConfigProvider2, Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider2, Provider<UnitManager> memberUnitManagerProvider2, Provider<String> memberAppIdProvider2, Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider2, Provider<TotalRewardUseCase> totalRewardUseCaseProvider2) {
        this.feedConfigProvider = feedConfigProvider2;
        this.unitManagerProvider = unitManagerProvider2;
        this.appIdProvider = appIdProvider2;
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider2;
        this.memberFeedConfigProvider = memberFeedConfigProvider2;
        this.memberPrivacyPolicyManagerProvider = memberPrivacyPolicyManagerProvider2;
        this.memberUnitManagerProvider = memberUnitManagerProvider2;
        this.memberAppIdProvider = memberAppIdProvider2;
        this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider2;
        this.totalRewardUseCaseProvider = totalRewardUseCaseProvider2;
    }

    public static FeedHandler_Factory create(Provider<FeedConfig> feedConfigProvider2, Provider<UnitManager> unitManagerProvider2, Provider<String> appIdProvider2, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider2, Provider<FeedConfig> memberFeedConfigProvider2, Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider2, Provider<UnitManager> memberUnitManagerProvider2, Provider<String> memberAppIdProvider2, Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider2, Provider<TotalRewardUseCase> totalRewardUseCaseProvider2) {
        return new FeedHandler_Factory(feedConfigProvider2, unitManagerProvider2, appIdProvider2, privacyPolicyManagerProvider2, memberFeedConfigProvider2, memberPrivacyPolicyManagerProvider2, memberUnitManagerProvider2, memberAppIdProvider2, feedItemLoaderManagerProvider2, totalRewardUseCaseProvider2);
    }

    /**
     * Uses only the constructor, so the loader manager and reward use case stay null unless the
     * caller injects them.
     */
    public static FeedHandler newInstance(FeedConfig feedConfig, UnitManager unitManager, String appId, PrivacyPolicyManager privacyPolicyManager) {
        return new FeedHandler(feedConfig, unitManager, appId, privacyPolicyManager);
    }

    @Override
    public FeedHandler get() {
        FeedHandler instance = newInstance((FeedConfig) this.feedConfigProvider.get(), (UnitManager) this.unitManagerProvider.get(), (String) this.appIdProvider.get(), (PrivacyPolicyManager) this.privacyPolicyManagerProvider.get());
        FeedHandler_MembersInjector.injectFeedConfig(instance, (FeedConfig) this.memberFeedConfigProvider.get());
        FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, (PrivacyPolicyManager) this.memberPrivacyPolicyManagerProvider.get());
        FeedHandler_MembersInjector.injectUnitManager(instance, (UnitManager) this.memberUnitManagerProvider.get());
        FeedHandler_MembersInjector.injectAppId(instance, (String) this.memberAppIdProvider.get());
        FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, (FeedItemLoaderManager) this.feedItemLoaderManagerProvider.get());
        FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, (TotalRewardUseCase) this.totalRewardUseCaseProvider.get());
        return instance;
    }
}
