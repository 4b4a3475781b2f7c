/*
 * Holds the app id and the unit configs, grouped by each config's runtime class and, within a
 * group, keyed by unit id in insertion order. The Builder fills these maps and build() wraps them;
 * the two lookup methods flatten the groups into one list and take the last match.
 * invokeOnInitialized walks the same list once at start-up so that each distinct config receives
 * onInitialized.
 */
package com.skplanet.skpad.benefit

import android.content.Context
import android.text.TextUtils
import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig
import com.skplanet.skpad.benefit.config.UnitConfig
import com.skplanet.skpad.benefit.core.utils.AppUtils
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig

@Suppress("MemberVisibilityCanBePrivate", "unused")
class SKPAdBenefitConfig private constructor(
    override val appId: String,
    private val unitConfigMap: Map<Class<*>, MutableMap<String, UnitConfig>>
) : SKPAdBenefitBaseConfig {

    /**
     * Only the group whose class is exactly type matches, and its last entry wins; with
     * FeedConfigs added for units "a" then "b", the config for "b" is returned.
     */
    override fun <T : UnitConfig> getUnitConfig(type: Class<T>): T? {
        return unitConfigMap.filterKeys { it == type }
            .flatMap { it.value.toList() }
            .lastOrNull()?.second?.let { type.cast(it) }
    }

    /**
     * Unlike the lookup above, groups for subclasses of type also match, and the result is the
     * last entry across those groups whose unit id equals unitId.
     */
    override fun <T : UnitConfig> getUnitConfig(unitId: String, type: Class<T>): T? {
        return unitConfigMap.filterKeys { type.isAssignableFrom(it) }
            .flatMap { it.value.toList() }
            .lastOrNull { it.first.equals(unitId) }?.second?.let { type.cast(it) }
    }

    /**
     * Because the exact-class lookup is used, an instance of a FeedConfig subclass is not found
     * here.
     */
    override val feedConfig: UnitConfig?
        get() = getUnitConfig(FeedConfig::class.java)

    /**
     * distinctBy compares the config objects, so a config registered under several unit ids, or
     * equal to one already seen, gets onInitialized only once.
     */
    fun invokeOnInitialized(context: Context) {
        // Find unique config list
        unitConfigMap.flatMap { it.value.toList() }
            .distinctBy { it.second }
            .forEach { it.second.onInitialized(context) }
    }

    class Builder {

        var appId: String = ""
        var unitConfigMap: MutableMap<Class<*>, MutableMap<String, UnitConfig>> =
            LinkedHashMap()

        /**
         * The app key is read from the manifest, and a null or empty key stops construction with
         * an exception.
         */
        constructor(context: Context) {
            val key = AppUtils.getAppKeyFromManifest(context)
            if (key.isNullOrEmpty()) {
                throw IllegalStateException("appKey can not be empty. Please write APP_KEY in AndroidManifest.xml.")
            }
            this.appId = key
        }

        /**
         * As of release 1.6.7, replaced by `Builder(final Context context)`
         */
        @Deprecated("As of release 1.6.7, replaced by Builder(final Context context)")
        constructor(appId: String) {
            this.appId = appId
        }

        /**
         * Each inner map is copied, so adding through this builder leaves the source config's
         * groups unchanged.
         */
        constructor(skpAdBenefitConfig: SKPAdBenefitConfig) {
            appId = skpAdBenefitConfig.appId
            val map = skpAdBenefitConfig.unitConfigMap
            unitConfigMap = map.mapValues { entry: Map.Entry<Class<*>, MutableMap<String, UnitConfig>> ->
                entry.value.toMutableMap()
            }.toMutableMap()
        }

        /**
         * Like setPopConfig, this only calls add, so it accepts any UnitConfig and files it under
         * its runtime class.
         */
        fun setFeedConfig(config: UnitConfig): Builder {
            add(config)
            return this
        }

        fun setPopConfig(config: UnitConfig): Builder {
            add(config)
            return this
        }

        /**
         * Replaced by setFeedConfig(feedConfig) or setPopConfig(popConfig)
         */
        @Suppress("unused", "MemberVisibilityCanBePrivate")
        @Deprecated("Replaced by setFeedConfig(feedConfig) or setPopConfig(popConfig)")
        fun add(unitId: String, config: UnitConfig): Builder {
            // The group is chosen by runtime class; re-adding the same unit id replaces the config
            // but keeps its original position, which is the order the "last match" lookups rely
            // on.
            unitConfigMap.getOrPut(config::class.java) { LinkedHashMap() }
                .put(unitId, config)

            return this
        }

        /**
         * Replaced by setFeedConfig(feedConfig) or setPopConfig(popConfig)
         */
        @Suppress("unused", "MemberVisibilityCanBePrivate")
        @Deprecated("Replaced by setFeedConfig(feedConfig) or setPopConfig(popConfig)")
        fun add(config: UnitConfig): Builder {
            unitConfigMap.getOrPut(config::class.java) { LinkedHashMap() }
                .put(config.unitId, config)

            return this
        }

        fun build(): SKPAdBenefitConfig {
            return SKPAdBenefitConfig(appId, unitConfigMap)
        }
    }
}
