/*
 * Tracks the total available reward of the cached native ads and publishes it through a
 * BehaviorSubject, which replays the latest total to each new subscriber. invoke reads the cache
 * synchronously, publishes the sum and returns it. notifyDataChanged reads the cache
 * asynchronously and only publishes. Each call asks the loader for the repository again rather
 * than holding one.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain

import android.annotation.SuppressLint

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.skplanet.skpad.benefit.presentation.feed.domain.repository.FeedItemRepository

import io.reactivex.subjects.BehaviorSubject
class TotalRewardUseCase(private val repositoryLoader: FeedItemRepositoryLoader) {

    /**
     * Supplies the repository on demand, so the use case always reads through whatever repository
     * the loader currently returns.
     */
    interface FeedItemRepositoryLoader {
        fun loadRepository(): FeedItemRepository
    }

    /**
     * Starts with no value, so value stays null until the first successful sum; hence the ?: 0
     * fallbacks.
     */
    val totalReward: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Both paths return totalReward.value, or 0 when that is null. A failed read publishes nothing
     * new.
     */
    fun invoke() = try {
        // The request has no refresh, null revenue types and category, and no articles.
        val feedItems = repositoryLoader.loadRepository().loadCache(FeedLoadRequest(refresh = false, revenueTypes = null, cpsCategory = null, loadArticles = false)).blockingGet()
        totalReward.onNext(sumAvailableRewards(feedItems))
        totalReward.value ?: 0
    } catch (error: Throwable) {
        SKPAdLog.d("TotalRewardUseCase", "Failed to calculate total reward")

        totalReward.value ?: 0
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    fun notifyDataChanged() {
        val repository = repositoryLoader.loadRepository()

        repository.loadCache(FeedLoadRequest(refresh = false, revenueTypes = null, cpsCategory = null, loadArticles = false))
            .subscribe({ feedItems ->
                totalReward.onNext(sumAvailableRewards(feedItems))
            }, {
                SKPAdLog.d("TotalRewardUseCase", "Failed to calculate total reward")
            })
    }

    /**
     * Only native ad holders count. For example, rewards of 10 and 5 plus one other item sum to
     * 15, and an empty list sums to 0, which is still published.
     */
    private fun sumAvailableRewards(feedItems: List<FeedListItem>) = feedItems
        .sumBy {
            when (it) {
                is FeedListItem.NativeAdHolder -> it.nativeAd.availableReward
                else -> 0
            }
        }

    companion object
}
