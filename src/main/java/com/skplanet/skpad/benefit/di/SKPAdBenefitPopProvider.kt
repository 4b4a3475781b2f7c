/*
 * Builds pop Dagger components on top of the main SDK graph held by SKPAdBenefitProvider. Either
 * overload checks that the pop module is integrated, derives a FeedConfig from the PopConfig, gets
 * a fresh feed component for it, then passes the main graph's app id, auth manager, privacy use
 * case and Retrofit, plus the feed handler and view model factory, into the pop component factory.
 * The main component must already exist, since it is read through a lateinit property.
 */
package com.skplanet.skpad.benefit.di

import android.content.Context

import com.skplanet.skpad.benefit.interactor.PopInteractor
import com.skplanet.skpad.benefit.pop.PopConfig
import com.skplanet.skpad.benefit.pop.di.DaggerPopComponent
import com.skplanet.skpad.benefit.pop.di.PopComponent
import com.skplanet.skpad.benefit.pop.di.PopComponentProvider

class SKPAdBenefitPopProvider(private val skpAdBenefitProvider: SKPAdBenefitProvider) :
    PopComponentProvider {
    override fun getPopComponent(context: Context, unitId: String): PopComponent? {
        // Kotlin's error() throws IllegalStateException, so missing pop integration reaches the
        // caller as an exception.
        if (!PopInteractor.isPopIntegrated()) {
            error("Needed to integrate pop module")
            return null
        }
        val skpAdBenefitComponent = skpAdBenefitProvider.skpAdBenefitComponent
        val skpAdBenefitConfig = skpAdBenefitComponent.sKPAdBenefitConfig

        // When no PopConfig is found for this unit id, the else branch throws via error().
        val popConfig = skpAdBenefitConfig.getUnitConfig(unitId, PopConfig::class.java)
        if (popConfig != null) {
            val feedConfig = popConfig.buildFeedConfig(context)
            val feedComponent = skpAdBenefitProvider.getFeedComponent(feedConfig)
            return DaggerPopComponent.factory().create(
                context,
                unitId,
                skpAdBenefitComponent.appId,
                skpAdBenefitComponent.authManager,
                popConfig,
                skpAdBenefitConfig,
                skpAdBenefitComponent.privacyPolicyUseCase,
                feedConfig,
                feedComponent.feedHandler(),
                skpAdBenefitComponent.retrofit,
                feedComponent.feedViewModelFactory()
            )
        } else {
            error("Pop config must be set")
        }

        return null
    }

    override fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent? {
        if (!PopInteractor.isPopIntegrated()) {
            error("Needed to integrate pop module")
            return null
        }
        val skpAdBenefitComponent = skpAdBenefitProvider.skpAdBenefitComponent
        val skpAdBenefitConfig = skpAdBenefitComponent.sKPAdBenefitConfig

        val feedConfig = popConfig.buildFeedConfig(context)
        // Here the unit id comes from the FeedConfig built from the given PopConfig, not from the
        // caller.
        val unitId = feedConfig.unitId

        val feedComponent = skpAdBenefitProvider.getFeedComponent(feedConfig)
        return DaggerPopComponent.factory().create(
            context,
            unitId,
            skpAdBenefitComponent.appId,
            skpAdBenefitComponent.authManager,
            popConfig,
            skpAdBenefitConfig,
            skpAdBenefitComponent.privacyPolicyUseCase,
            feedConfig,
            feedComponent.feedHandler(),
            skpAdBenefitComponent.retrofit,
            feedComponent.feedViewModelFactory()
        )
    }
}
