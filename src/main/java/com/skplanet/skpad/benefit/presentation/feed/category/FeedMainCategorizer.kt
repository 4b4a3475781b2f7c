/*
 * Sorts ads into the categories of CategoryType by matching each ad's revenue type against that
 * type's revenueTypes, so one ad can land in several categories. Categories are keyed by the
 * type's name and its resolved string. categories() reports them in CategoryType declaration
 * order, listing only those that hold ads. Ad lists grow across categorize calls while counts
 * restart each call.
 */
package com.skplanet.skpad.benefit.presentation.feed.category

import androidx.annotation.StringRes
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

/**
 * Categorizes ads by [CategoryType] according to their revenue type.
 */
class FeedMainCategorizer(private val stringFetcher: StringFetcher) : AdCategorizer {
    interface StringFetcher {
        fun getString(@StringRes resId: Int): String
    }

    /**
     * Keyed by FeedCategory, whose equality includes the display string, so keys must be rebuilt
     * with the same string lookup used here.
     */
    private val adsByCategory = linkedMapOf<FeedCategory, MutableList<NativeAd>>()
    private val adCountByCategory = mutableMapOf<FeedCategory, Int>()

    override fun categories(): List<FeedCategory> {
        // Rebuilds each type's key and keeps it only if ads were stored under it; with no ads at
        // all, the list falls back to the ALL category.
        val categoryList = CategoryType.values().filter {
            adsByCategory.keys.contains(
                FeedCategory(
                    it.name,
                    stringFetcher.getString(it.resourceId)
                )
            )
        }.map {
            FeedCategory(it.name, stringFetcher.getString(it.resourceId))
        }

        return categoryList.ifEmpty {
            listOf(getDefaultCategory())
        }
    }

    override fun categorize(nativeAds: List<NativeAd>) {
        adCountByCategory.clear()
        nativeAds.forEach { nativeAd ->
            val adRevenueType = AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)
            // Skip ads whose revenue type is unknown
            if (adRevenueType == null) {
                return@forEach
            }

            // Every type is checked, so a revenue type listed by two types adds the ad, and a
            // count, to both.
            CategoryType.values().forEach { type ->
                val category = FeedCategory(type.name, stringFetcher.getString(type.resourceId))
                if (type.revenueTypes.contains(adRevenueType)) {
                    addAd(category, nativeAd)
                    incrementCount(category)
                }
            }
        }
    }

    override fun getAds(category: FeedCategory): List<NativeAd> {
        return adsByCategory[category].orEmpty()
    }

    /**
     * Returns the ads whose revenue type belongs to the ALL category.
     */
    fun getDefaultAdsFromList(nativeAds: List<NativeAd>): List<NativeAd> {
        return nativeAds.filter { nativeAd ->
            val adRevenueType = AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)
            // Unknown revenue types give null and are dropped.
            adRevenueType?.let { CategoryType.ALL.revenueTypes.contains(it) } ?: false
        }
    }

    override fun getDefaultCategory(): FeedCategory {
        val type = CategoryType.ALL
        return FeedCategory(type.name, stringFetcher.getString(type.resourceId))
    }

    override fun getLastLoadedAdsCount(category: FeedCategory): Int {
        return adCountByCategory[category] ?: 0
    }

    override fun onFailedToLoadAds() {
        adCountByCategory.clear()
    }

    private fun addAd(key: FeedCategory, nativeAd: NativeAd) {
        adsByCategory[key]?.add(nativeAd) ?: run {
            adsByCategory[key] = mutableListOf(nativeAd)
        }
    }

    private fun incrementCount(key: FeedCategory) {
        adCountByCategory[key]?.also { count ->
            adCountByCategory[key] = count + 1
        } ?: run {
            adCountByCategory[key] = 1
        }
    }
}
