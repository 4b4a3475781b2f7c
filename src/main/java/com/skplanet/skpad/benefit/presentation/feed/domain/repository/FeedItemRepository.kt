/*
 * Contract for getting feed list items for a load request as RxJava Singles, either fetched or
 * read from cache, plus a reset.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain.repository

import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest

import io.reactivex.Single
interface FeedItemRepository {
    fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>
    fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>
    fun reset()
}
