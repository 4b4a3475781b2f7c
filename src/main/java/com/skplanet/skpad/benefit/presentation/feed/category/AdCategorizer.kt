/*
 * Contract for grouping native ads into feed categories, reading back each category's ads and
 * counts, and naming a default category.
 */
package com.skplanet.skpad.benefit.presentation.feed.category

import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

interface AdCategorizer {
    fun categories(): List<FeedCategory>
    fun categorize(nativeAds: List<NativeAd>)
    fun getAds(category: FeedCategory): List<NativeAd>
    fun getDefaultCategory(): FeedCategory
    fun getLastLoadedAdsCount(category: FeedCategory): Int
    fun onFailedToLoadAds()
}
