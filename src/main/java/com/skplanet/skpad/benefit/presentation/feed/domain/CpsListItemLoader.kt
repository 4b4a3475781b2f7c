/*
 * Restricts feed loading to CPS ads, optionally narrowed to one category. Every request carries
 * only the CPS revenue type and no articles. Each request is either fetched through the repository
 * or read synchronously from its cache. Cache reads turn any error into an empty list, which
 * hasCpsAds relies on to answer false instead of throwing.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.skplanet.skpad.benefit.presentation.feed.domain.repository.FeedItemRepository

class CpsListItemLoader(
    private val repository: FeedItemRepository
    ) {

    fun fetch(refresh: Boolean, category: String?) =
        repository.fetchItems(buildRequest(refresh, category))

    fun hasCpsAds(): Boolean {
        return loadCache().isNotEmpty()
    }

    /**
     * Reads the cache without refresh and with a null category.
     */
    fun loadCache() = loadCache(false, null)

    fun loadCache(refresh: Boolean, category: String?):List<FeedListItem> {
        return try {
            // blockingGet blocks the calling thread until the cache Single completes. An error
            // from the Single is rethrown here and caught below.
            repository.loadCache(buildRequest(refresh, category)).blockingGet()
        } catch (e: Throwable) {
            SKPAdLog.w("CpsListItemLoader", "Unable to load cache")
            emptyList()
        }
    }

    /**
     * For example, buildRequest(true, "x") yields refresh=true, revenueTypes=[CPS],
     * cpsCategory="x", loadArticles=false.
     */
    fun buildRequest(refresh: Boolean, category: String?) = FeedLoadRequest(refresh, arrayOf(AdRevenueType.CPS), category, loadArticles = false)

    fun reset() {
        repository.reset()
    }

    companion object
}
