/*
 * Serves feed items from two data sources of the same type. Fetches go to the remote source and
 * copy each successful result into the cache. Cache reads go straight to the cache source. Both
 * paths unpack the same four request fields into the same load call.
 */
package com.skplanet.skpad.benefit.presentation.feed.data.repository

import com.skplanet.skpad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.skplanet.skpad.benefit.presentation.feed.domain.repository.FeedItemRepository

import io.reactivex.Single
internal class FeedItemRepositoryImpl(
    private val cacheDataSource: FeedItemDataSource,
    private val remoteDataSource: FeedItemDataSource
) : FeedItemRepository {

    // Loads from the remote source and stores the result in the cache.
    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> =
        remoteDataSource.load(feedLoadRequest.refresh, feedLoadRequest.revenueTypes, feedLoadRequest.cpsCategory, feedLoadRequest.loadArticles)
            .doOnSuccess {
                // Runs only on success and before the subscriber receives the list, so a failed
                // remote load never writes to the cache.
                cacheDataSource.save(it)
            }

    override fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> =
        cacheDataSource.load(feedLoadRequest.refresh, feedLoadRequest.revenueTypes, feedLoadRequest.cpsCategory, feedLoadRequest.loadArticles)

    /**
     * Resets both sources on every call: the cache first, then the remote source.
     */
    override fun reset() {
        cacheDataSource.reset()
        remoteDataSource.reset()
    }
}
