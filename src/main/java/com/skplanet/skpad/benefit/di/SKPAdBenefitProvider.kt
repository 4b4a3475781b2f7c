/*
 * Owns the main SKPAdBenefitComponent and hands out feed and native components that reuse its
 * shared dependencies. createSKPAdBenefitComponent must run first: the other methods read the
 * lateinit component and throw UninitializedPropertyAccessException before it is set. Feed
 * components are not cached, so every getFeedComponent call builds a new one, while native
 * components come from the main component's factory.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context

import com.skplanet.skpad.benefit.SKPAdBenefitConfig
import com.skplanet.skpad.benefit.presentation.di.NativeComponent
import com.skplanet.skpad.benefit.presentation.di.NativeComponentProvider
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.di.DaggerFeedComponent
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponent
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider

class SKPAdBenefitProvider : SKPAdBenefitComponent.SKPAdProvider, FeedComponentProvider,
    NativeComponentProvider {
    lateinit var skpAdBenefitComponent: SKPAdBenefitComponent

    override fun createSKPAdBenefitComponent(
        context: Context,
        skpAdBenefitConfig: SKPAdBenefitConfig
    ): SKPAdBenefitComponent {
        // Only the first call builds the component; later calls return it unchanged even when
        // given a different context or config.
        if (!this::skpAdBenefitComponent.isInitialized) {
            skpAdBenefitComponent =
                DaggerSKPAdBenefitComponent.factory().create(
                    context = context,
                    appId = skpAdBenefitConfig.appId,
                    skpAdBenefitConfig = skpAdBenefitConfig
                )
        }
        return skpAdBenefitComponent
    }

    override fun getFeedComponent(context: Context, unitId: String): FeedComponent {
        val skpAdBenefitConfig = skpAdBenefitComponent.sKPAdBenefitConfig
        val predefinedFeedConfig = skpAdBenefitConfig.getUnitConfig(unitId, FeedConfig::class.java)
        // Falls back to a default FeedConfig when none was registered for this unit
        val feedConfig = predefinedFeedConfig ?: FeedConfig.Builder(context, unitId).build()

        // The pop opt-in command, auth manager and use cases are taken from the main component
        // rather than built per feed.
        return DaggerFeedComponent.factory().create(
            context = context,
            appId = skpAdBenefitComponent.appId,
            unitId = unitId,
            feedConfig = feedConfig,
            skpAdBenefitConfig = skpAdBenefitConfig,
            privacyPolicyUseCase = skpAdBenefitComponent.privacyPolicyUseCase,
            retrofit = skpAdBenefitComponent.retrofit,
            unitManager = skpAdBenefitComponent.unitManager,
            optInAndShowCommand = skpAdBenefitComponent.optInAndShowPopCommand,
            authManager = skpAdBenefitComponent.authManager,
            fetchCpsCategoryUseCase = skpAdBenefitComponent.fetchCpsCategoryUseCase,
            baseRewardThemeUseCase = skpAdBenefitComponent.baseRewardUseCase
        )
    }

    override fun getNativeComponent(unitId: String): NativeComponent {
        // Delegates to the main component's factory, keyed only by unit id.
        return skpAdBenefitComponent.nativeComponentFactory.create(unitId)
    }

    /**
     * Unlike the unit-id overload, this takes the config as given and uses the context held by the
     * main component instead of one from the caller.
     */
    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent {

        return DaggerFeedComponent.factory().create(
            context = skpAdBenefitComponent.context,
            appId = skpAdBenefitComponent.appId,
            unitId = feedConfig.unitId,
            feedConfig = feedConfig,
            skpAdBenefitConfig = skpAdBenefitComponent.sKPAdBenefitConfig,
            privacyPolicyUseCase = skpAdBenefitComponent.privacyPolicyUseCase,
            retrofit = skpAdBenefitComponent.retrofit,
            unitManager = skpAdBenefitComponent.unitManager,
            optInAndShowCommand = skpAdBenefitComponent.optInAndShowPopCommand,
            authManager = skpAdBenefitComponent.authManager,
            fetchCpsCategoryUseCase = skpAdBenefitComponent.fetchCpsCategoryUseCase,
            baseRewardThemeUseCase = skpAdBenefitComponent.baseRewardUseCase
        )
    }
}
