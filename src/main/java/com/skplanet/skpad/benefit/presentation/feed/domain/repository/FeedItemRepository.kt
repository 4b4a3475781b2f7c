package com.skplanet.skpad.benefit.presentation.feed.domain.repository

import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest

import io.reactivex.r

/**
 * Both loads take the same request, so one request can serve a fetch and a cache lookup.
 */
interface FeedItemRepository {
    fun fetchItems(feedLoadRequest: FeedLoadRequest): r<List<FeedListItem>>
    fun loadCache(feedLoadRequest: FeedLoadRequest): r<List<FeedListItem>>
    fun reset()
}
