/*
 * Detects at runtime whether the optional Pop module is on the classpath and, only if it is,
 * registers and hands out its dependency provider through the shared Injection.providerMap under
 * the key "SKPAdBenefit-pop". initPopProvider must run before getPopProvider returns anything
 * other than null. The remaining helpers read unit configs from an SKPAdBenefitConfig to build a
 * Pop instance or a default Pop config from the feed's unit id.
 */
package com.skplanet.skpad.benefit.interactor

import android.content.Context
import com.skplanet.dagger.base.Injection
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitConfig
import com.skplanet.skpad.benefit.config.UnitConfig
import com.skplanet.skpad.benefit.di.SKPAdBenefitPopProvider
import com.skplanet.skpad.benefit.di.SKPAdBenefitProvider
import com.skplanet.skpad.benefit.pop.BuildConfig
import com.skplanet.skpad.benefit.pop.PopConfig
import com.skplanet.skpad.benefit.pop.SKPAdPop
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import kotlin.jvm.JvmStatic

object PopInteractor {

    const val TAG = "PopInteractor"

    @JvmStatic
    fun initPopProvider(skpAdBenefitProvider: SKPAdBenefitProvider) {
        // Without the Pop classes, no provider is stored and the map stays untouched.
        if (!isPopIntegrated()) {
            return
        }
        Injection.providerMap["SKPAdBenefit-pop"] = SKPAdBenefitPopProvider(skpAdBenefitProvider)
    }

    @JvmStatic
    fun getPopProvider(): SKPAdBenefitPopProvider? {
        if (!isPopIntegrated()) {
            return null
        }
        // The cast to a nullable type returns null when nothing was registered yet, so callers
        // must handle null even when Pop is integrated.
        return Injection.providerMap["SKPAdBenefit-pop"] as SKPAdBenefitPopProvider?
    }

    @JvmStatic
    fun initSKPAdPopIfNeeded(context: Context, config: SKPAdBenefitConfig) {
        // With no FeedConfig registered, nothing is created.
        val feedConfig = config.getUnitConfig(FeedConfig::class.java) ?: return
        // The new instance is not kept; only its construction is needed here.
        SKPAdPop(context, feedConfig.unitId)
    }

    @JvmStatic
    fun hasPopConfig(config: SKPAdBenefitConfig): Boolean = config.getUnitConfig(PopConfig::class.java) != null

    @JvmStatic
    fun makeDefaultPopConfig(context: Context, feedConfig: FeedConfig): UnitConfig?
            = PopConfig.defaultPopConfig(context, feedConfig.unitId)

    @JvmStatic
    fun isPopIntegrated(): Boolean {
        // Any Throwable, such as a class-loading error, counts as "not integrated" and is logged
        // at debug level.
        return try {
            Class.forName(BuildConfig::class.java.name)
            Class.forName(SKPAdPop::class.java.name)
            true
        } catch (e: Throwable) {
            SKPAdLog.d(TAG, "Pop is not integrated.")
            false
        }
    }
}
