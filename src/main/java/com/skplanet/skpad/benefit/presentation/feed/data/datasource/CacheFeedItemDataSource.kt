/*
 * Keeps feed items in memory and serves filtered views of them. save appends items and reset
 * clears them. load optionally clears first, then filters the stored list by articles, revenue
 * type and CPS category. It returns the result wrapped in an already-completed Single.
 */
package com.skplanet.skpad.benefit.presentation.feed.data.datasource

import android.annotation.SuppressLint
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single
@SuppressLint("CheckResult")
class CacheFeedItemDataSource : FeedItemDataSource {
    internal val items: MutableList<FeedListItem> = mutableListOf()

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<AdRevenueType>?,
        cpsCategory: String?,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        // refresh clears the store, so a refreshed load yields an empty list until save is called
        // again.
        if (refresh)
            reset()

        var resultItems = items
        if (loadArticles.not()) {
            resultItems = resultItems.filter { it !is FeedListItem.Article }.toMutableList()
        }

        val revenueTypesSet = revenueTypes?.toMutableSet() ?: mutableSetOf()
        if (revenueTypesSet.isNotEmpty()) {
            // EXCPS is an instruction to drop CPS ads, not a type to keep, so it is removed before
            // the next check; for example [EXCPS] alone drops every CpsAd and applies no further
            // filter.
            if (revenueTypesSet.contains(AdRevenueType.EXCPS)) {
                resultItems = resultItems.filter { it !is FeedListItem.CpsAd }.toMutableList()
                revenueTypesSet.remove(AdRevenueType.EXCPS)
            }

            if (revenueTypesSet.isNotEmpty()) {
                // Non-ad items always pass; ads pass only if their revenue-type name maps into the
                // remaining set.
                resultItems = resultItems.filter {
                    it is FeedListItem.AdHolder && revenueTypesSet.contains(AdRevenueType.getAdRevenueTypeFromName(it.ad.revenueType)) || it !is FeedListItem.AdHolder
                }.toMutableList()
            }
        }

        if (cpsCategory != null) {
            // CPS ads whose product category differs, or whose product is null, are dropped; other
            // items are untouched.
            resultItems = resultItems.filter { it is FeedListItem.CpsAd && cpsCategory == it.ad.product?.category || it !is FeedListItem.CpsAd }.toMutableList()
        }

        return Single.just(resultItems)
    }

    override fun save(feedListItems: List<FeedListItem>) {
        items.addAll(feedListItems)
    }

    override fun reset() {
        items.clear()
    }
}
