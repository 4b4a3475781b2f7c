/*
 * Groups CPS ads into an "all" category, one category per product category, and a spotlighted
 * category, and counts the ads in every category except spotlighted. categorize fills both maps,
 * but ad lists keep growing across calls while counts restart each call, and updateAds replaces
 * one list outright. categories() then lists "all" first and the product categories in the order
 * first seen.
 */
package com.skplanet.skpad.benefit.presentation.feed.category

import androidx.annotation.StringRes
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

internal class CpsCategorizer(private val stringFetcher: StringFetcher) : AdCategorizer {
    interface StringFetcher {
        fun getString(@StringRes resId: Int): String
    }

    /**
     * Insertion-ordered, so categories() returns product categories in the order their first ad
     * arrived.
     */
    private val adsByCategory = linkedMapOf<FeedCategory, MutableList<NativeAd>>()
    /**
     * Cleared at the start of each categorize and on load failure, so it counts only the latest
     * batch.
     */
    private val adCountByCategory = mutableMapOf<FeedCategory, Int>()

    override fun categories(): List<FeedCategory> {
        val allCategory = getDefaultCategory()

        val categories = adsByCategory.keys.toMutableList()
        categories.remove(allCategory)
        categories.remove(getSpotlightedCategory())

        // For example, CPS ads tagged "shoes" then "bags" give ["all", "shoes", "bags"], because
        // the spotlighted key was removed above and is not listed as a tab.
        categories.add(0, allCategory)

        return categories
    }

    override fun categorize(nativeAds: List<NativeAd>) {
        val defaultCategory = getDefaultCategory()
        adCountByCategory.clear()
        nativeAds.forEach { nativeAd ->
            if (AdRevenueType.CPS != AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)) {
                return@forEach
            }

            // Add the revenue type CPS item to default category "all".
            addAd(defaultCategory, nativeAd)
            incrementCount(defaultCategory)

            // Add the items to the categories which their categories(tag) have.
            nativeAd.ad.product?.let { product ->
                val category: FeedCategory = FeedCategory(product.category, product.category)
                addAd(category, nativeAd)
                incrementCount(category)

                // Spotlighted ads are stored but not counted, so getLastLoadedAdsCount returns 0
                // for the spotlighted category.
                if (product.isSpotlighted) {
                    addAd(getSpotlightedCategory(), nativeAd)
                }
            }
        }
    }

    override fun getAds(category: FeedCategory): List<NativeAd> {
        return adsByCategory[category].orEmpty()
    }

    override fun getDefaultCategory(): FeedCategory {
        val tag = "all"
        // FeedCategory equality includes this title, so lookups match only when the string
        // resource resolves to the same text as when the ads were added.
        val title = stringFetcher.getString(R.string.skpad_feed_category_all)
        return FeedCategory(tag, title)
    }

    override fun getLastLoadedAdsCount(category: FeedCategory): Int {
        return adCountByCategory[category] ?: 0
    }

    override fun onFailedToLoadAds() {
        adCountByCategory.clear()
    }

    internal fun addAd(key: FeedCategory, nativeAd: NativeAd) {
        adsByCategory[key]?.add(nativeAd) ?: run {
            adsByCategory[key] = mutableListOf(nativeAd)
        }
    }

    fun getSpotlightedCategory(): FeedCategory {
        val tag = "spotlighted"
        val title = stringFetcher.getString(R.string.skpad_feed_spotlighted_items_title)
        return FeedCategory(tag, title)
    }

    fun getSpotlightedAds(category: FeedCategory): List<NativeAd> {
        val spotlighted = arrayListOf<NativeAd>()
        val ads = adsByCategory[category] ?: emptyList()
        spotlighted.addAll(
            ads.filter { it.ad.product != null }
                .filter { it.ad.product!!.isSpotlighted }
        )
        return spotlighted
    }

    internal fun incrementCount(key: FeedCategory) {
        adCountByCategory[key]?.also { count ->
            adCountByCategory[key] = count + 1
        } ?: run {
            adCountByCategory[key] = 1
        }
    }

    fun updateAds(category: FeedCategory?, nativeAds: List<NativeAd>) {
        category?.also {
            adsByCategory[it] = nativeAds.toMutableList()
        }
    }

    companion object
}
