/*
 * Supplies the feed graph's bindings that are not passed to the factory. The loader manager is
 * scoped and comes from a static accessor. The reward use case, privacy manager and event tracker
 * are unscoped and built from the bound config, privacy use case and unit id.
 */
package com.skplanet.skpad.benefit.presentation.feed.di

import com.skplanet.dagger.base.qualifier.UnitId
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.di.SKPAdBenefitScope
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedItemLoaderManager
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase

import dagger.Module
import dagger.Provides

@Module
class FeedModule {

    /**
     * Because this binding is scoped, getInstance is called at most once per component, and the
     * result is shared by everything in that component.
     */
    @Provides
    @SKPAdBenefitScope
    fun providesFeedItemLoaderManager(unitManager: UnitManager): FeedItemLoaderManager {
        return FeedItemLoaderManager.getInstance(unitManager)
    }

    /**
     * Unscoped, so every injection asks the manager again for a use case matching the bound
     * FeedConfig.
     */
    @Provides
    fun providesTotalRewardUseCase(feedConfig: FeedConfig, feedItemLoaderManager: FeedItemLoaderManager): TotalRewardUseCase {
        return feedItemLoaderManager.getTotalRewardUseCase(feedConfig)
    }

    @Provides
    fun providePrivacyPolicyManager(privacyPolicyUseCase: PrivacyPolicyUseCase): PrivacyPolicyManager {
        return PrivacyPolicyManager(privacyPolicyUseCase)
    }

    /**
     * Takes the UnitId-qualified string from the factory and builds a new tracker for each
     * injection.
     */
    @Provides
    fun provideFeedEventTracker(@UnitId unitId: String) = FeedEventTracker(unitId)
}
