/*
 * Loads general feed items for chosen revenue types, with articles optionally included and the CPS
 * category always left null. Requests are either fetched through the repository or read
 * synchronously from its cache. Any cache error becomes an empty list and a warning, so
 * hasFeedItems returns false on failure rather than throwing.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.skplanet.skpad.benefit.presentation.feed.domain.repository.FeedItemRepository

class FeedListItemLoader(
    private val repository: FeedItemRepository
) {

    fun fetch(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticle: Boolean) =
        repository.fetchItems(buildRequest(refresh, revenueTypes, loadArticle))

    fun hasFeedItems(): Boolean {
        return loadCache().isNotEmpty()
    }

    /**
     * The default read uses no refresh and null revenue types, and it does include articles,
     * unlike the CPS loader's default.
     */
    fun loadCache() = loadCache(false, null, true)

    fun loadCache(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticle: Boolean):List<FeedListItem> {
        return try {
            // Blocks the caller until the cache Single finishes. Its error is rethrown by
            // blockingGet and caught below.
            repository.loadCache(buildRequest(refresh, revenueTypes, loadArticle)).blockingGet()
        } catch (e: Throwable) {
            SKPAdLog.w("FeedListItemLoader", "Unable to load cache")
            emptyList()
        }
    }

    /**
     * The category slot is always null here; CPS categories go through CpsListItemLoader instead.
     */
    fun buildRequest(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticle: Boolean) = FeedLoadRequest(refresh, revenueTypes, null, loadArticle)

    fun reset() {
        repository.reset()
    }

    companion object
}
