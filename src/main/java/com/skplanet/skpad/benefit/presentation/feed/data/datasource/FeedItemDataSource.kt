/*
 * Contract for feed item sources: load emits items as a Single honoring refresh and filters, save
 * stores items, reset discards state.
 */
package com.skplanet.skpad.benefit.presentation.feed.data.datasource

import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single
interface FeedItemDataSource {
    fun load(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, cpsCategory: String?, loadArticles: Boolean = false): Single<List<FeedListItem>>
    fun save(feedListItems: List<FeedListItem>)
    fun reset()
}
