/*
 * Drives an ad feed screen. It loads a category list, takes ad items for the selected category
 * from CpsListItemLoader's cache or fetches them, and publishes one sorted list of ad items and UI
 * rows through LiveData. Construction starts the category load, and the first items are shown only
 * after it ends, so categories and currentCategory are set before the cache is read. The loading
 * flag is shared state that blocks overlapping fetches. compositeDisposable holds the running feed
 * subscriptions so that a refresh or category change can cancel them.
 */
package com.skplanet.skpad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.SingleLiveEvent
import com.skplanet.skpad.benefit.presentation.feed.ad.AdSortingAdapter
import com.skplanet.skpad.benefit.presentation.feed.domain.CpsListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
internal class FeedCpsViewModel(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val fetchCpsCategoryUseCase: FetchCpsCategoryUseCase,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val cpsListItemLoader: CpsListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase
) : ViewModel() {

    /**
     * This resource label doubles as the "all" entry and is never sent to the loader, because
     * getSelectedCategory maps it to null.
     */
    private val defaultCategory = context.getString(R.string.skpad_feed_category_all)
    var currentCategory: String = defaultCategory
    var currentSortType = AdSortingAdapter.SortType.None

    private val categories = mutableListOf<String>()
    val categoryData = MutableLiveData<List<String>>()
    /**
     * Returns the same mutable list, not a copy, so callers see the later clear and add calls made
     * in createFetchCompletable.
     */
    val categoriesList get() = categories
    val feedListItems = MutableLiveData<List<FeedListItem>>()
    val spotlightedAds = MutableLiveData<List<NativeAd>>()
    val loading = MutableLiveData(false)
    val error = MutableLiveData<AdError?>()
    val loadIfSpaceAvailable = SingleLiveEvent<Void?>()
    /**
     * The instance is replaced in resetDisposables rather than reused, because a disposed
     * CompositeDisposable at once disposes anything added to it afterwards.
     */
    private var compositeDisposable = CompositeDisposable()

    // Keeps Filter, Spotlight and Sort at the top and PrivacyPolicy at the bottom
    val itemComparator = Comparator<FeedListItem> { a, b ->
        return@Comparator when {
            a is FeedListItem.Filter -> {
                -1
            }

            b is FeedListItem.Filter -> {
                1
            }

            a is FeedListItem.Spotlight -> {
                -1
            }

            b is FeedListItem.Spotlight -> {
                1
            }

            a is FeedListItem.Sort -> {
                -1
            }

            b is FeedListItem.Sort -> {
                1
            }

            a is FeedListItem.PrivacyPolicy -> {
                1
            }

            b is FeedListItem.PrivacyPolicy -> {
                -1
            }

            else -> {
                // Two ad items compare equal, and sortedWith is stable, so ads keep the order that
                // updateFeedItems gave them.
                0
            }
        }
    }

    /**
     * Both outcomes lead to the initial load, so the first items appear once the category request
     * ends, whether it succeeded or not.
     */
    init {
        createFetchCompletable()
            .subscribe(
                {
                    loadInitialItems()
                },
                {
                    loadInitialItems()
                }
            )
    }

    private fun loadInitialItems() {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        // An empty cache for the current category triggers a refreshing fetch. Otherwise cached
        // items are shown at once, fully sorted, with no network call.
        if (cpsListItemLoader.loadCache(refresh = false, getSelectedCategory()).isEmpty()) {
            fetchFeed(true)
        } else {
            rebuildFeedList()
        }
    }

    private fun countContentItems(): Int {
        // Counts only items that are not UiObjects, so a list made only of UiObjects rows gives 0
        // and makes itemsAvailable false.
        return (feedListItems.value ?: emptyList()).filter { it !is FeedListItem.UiObjects }.size
    }

    fun itemsAvailable(): Boolean = countContentItems() > 0

    private fun getCachedItems() = cpsListItemLoader.loadCache(false, getSelectedCategory())

    /**
     * The default label maps to null, so the loader receives null instead of the label when all
     * categories are shown.
     */
    private fun getSelectedCategory() = if (currentCategory == defaultCategory) null else currentCategory

    // Loads the category list; always completes, falling back to the default category on error
    private fun createFetchCompletable() = Completable.create { emitter ->
        loading.value = true
        // The request runs on the io scheduler and reports on the main thread, because both
        // handlers write LiveData with setValue, which must happen on the main thread.
        fetchCpsCategoryUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    categories.clear()
                    categories.add(defaultCategory)
                    categories.addAll(it)
                    categoryData.value = categories
                    currentCategory = defaultCategory
                    // Loading is cleared before onComplete so that a fetchFeed started by the
                    // subscriber passes its loading guard.
                    loading.value = false
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                },
                {
                    // On failure the list holds only the default category, and categoryData keeps
                    // whatever value it had before.
                    categories.clear()
                    categories.add(defaultCategory)
                    currentCategory = defaultCategory
                    loading.value = false
                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            )
    }

    fun load(refresh: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        // A refresh rebuilds from scratch through resetFeed, which refetches categories first. A
        // non-refresh call asks the loader for more items.
        if (refresh) {
            resetFeed()
        } else {
            fetchFeed(refresh)
        }
    }

    private fun fetchFeed(refresh: Boolean) {
        // A call made while loading is dropped, not queued.
        if (loading.value == true) {
            return
        }
        loading.value = true
        error.value = null
        compositeDisposable.add(
            cpsListItemLoader.fetch(
                refresh, getSelectedCategory(),
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // partialSort keeps ads already on screen in place and sorts only the
                        // newly arrived ones below them.
                        rebuildFeedList(partialSort = true)
                        loading.value = false
                    },
                    {
                        SKPAdLog.e("FeedCpsViewModel", "", it)
                        // Even on failure, the list is rebuilt from whatever the cache now holds
                        // before the error is published.
                        rebuildFeedList(partialSort = true)
                        error.value = AdError(it)
                        loading.value = false
                    }
                )
        )
    }

    private fun resetFeed() {
        cpsListItemLoader.reset()
        // Clearing the visible list means the partial sort in the following fetch sees no current
        // ads and sorts everything.
        feedListItems.value = null
        error.value = null
        // Loading is cleared before the category fetch. createFetchCompletable then holds it until
        // the category list is in, and the refreshing feed fetch starts after that.
        loading.value = false
        // Cancels any running feed fetch, whose result would otherwise land after the reset.
        resetDisposables()
        compositeDisposable.add(
            createFetchCompletable()
                .subscribe(
                    { fetchFeed(true) },
                    { fetchFeed(true) }
                )
        )
    }

    private fun resetDisposables() {
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
        // Loading is cleared here because a cancelled fetch never reaches the handler that would
        // reset it.
        loading.value = false
    }

    fun rebuildFeedList(partialSort: Boolean = false) {
        val cpsItems = getCachedItems()
        // Spotlight candidates are cached ad holders whose product is flagged as spotlighted. Ads
        // without a product are skipped.
        val spotlightItems = cpsItems
            .filterIsInstance<FeedListItem.NativeAdHolder>()
            .filter { it.nativeAd.ad.product?.isSpotlighted == true }
            .map { it.nativeAd }
        updateFeedItems(
            buildList {
                if (feedConfig.isFilterUiEnabled) {
                    add(FeedListItem.Filter(categories))
                }
                // The Spotlight row appears only for two or more spotlighted ads. With exactly
                // one, only spotlightedAds carries it.
                if (spotlightItems.size > 1) {
                    add(FeedListItem.Spotlight)
                }
                add(FeedListItem.Sort)
                addAll(cpsItems)
                add(FeedListItem.PrivacyPolicy)
            },
            partialSort = partialSort
        )
        spotlightedAds.value = spotlightItems
        updateTotalReward()
    }

    // With partialSort, ads already shown keep their order and only new ads are sorted and appended
    private fun updateFeedItems(itemsToUpdate: List<FeedListItem>?, partialSort: Boolean = false) {
        // A null input yields empty lists here, so feedListItems ends up as an empty list.
        val currentUiObjects = itemsToUpdate?.filter { it is FeedListItem.UiObjects } ?: emptyList()
        val updatingAdItems = itemsToUpdate?.filter { it !is FeedListItem.UiObjects } ?: emptyList()
        val currentAds = if (partialSort) {
            feedListItems.value?.filter { it !is FeedListItem.UiObjects } ?: emptyList()
        } else {
            emptyList()
        }
        // Ads already shown are found by equality and removed, so only new ones get sorted.
        val updatedAds = updatingAdItems.filter { it !in currentAds }
        val sortedAds = updatedAds.sortedWith(getSortComparator(currentSortType))
        val newSortedAds = currentAds + sortedAds
        // The size check tells whether any incoming ad was already shown. Example: 3 UiObjects
        // items plus ads A, B and C arrive while A and B are shown. updatedAds is [C], and 3 + 1 <
        // 6, so the result is A, B, C. With nothing shown, updatedAds holds all 3 ads; 3 + 3 is
        // not below 6, so the fully sorted ads are used.
        val allAds =
            if (currentUiObjects.size + updatedAds.size < (itemsToUpdate?.size ?: 0)) newSortedAds else sortedAds
        val allItems = currentUiObjects + allAds
        // itemComparator then moves UI rows to their top and bottom slots without reordering the
        // ads.
        feedListItems.value = allItems.sortedWith(itemComparator)
    }

    fun onCategoryChanged(category: String) {
        if (category == currentCategory) {
            return
        }
        // Cancels a fetch for the old category and clears loading, so a fetch for the new category
        // can start.
        resetDisposables()
        currentCategory = category
        error.value = null
        // Shows the new category's cached items at once, fully sorted, before any network call.
        rebuildFeedList()
        loadIfSpaceAvailable.call()
    }

    fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
        currentSortType = sortType
        // Rebuilds without partial sort, so ads already shown move into the new order too.
        rebuildFeedList()
    }

    override fun onCleared() {
        SKPAdLog.i("FeedCpsViewModel", "onCleared")
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    private fun getSortComparator(sortType: AdSortingAdapter.SortType) =
        Comparator<FeedListItem> { a, b ->
            return@Comparator when {
                // Only pairs of ad holders are ranked, both in descending order. Any other pair,
                // and SortType None, compare equal, so the stable sort keeps the loader's order.
                a is FeedListItem.NativeAdHolder && b is FeedListItem.NativeAdHolder -> {
                    when (sortType) {
                        AdSortingAdapter.SortType.Reward -> {
                            b.nativeAd.availableReward.compareTo(a.nativeAd.availableReward)
                        }

                        AdSortingAdapter.SortType.Discount -> {
                            getDiscountRate(b.nativeAd).compareTo(getDiscountRate(a.nativeAd))
                        }

                        else -> 0
                    }
                }

                else -> {
                    0
                }
            }
        }

    private fun getDiscountRate(nativeAd: NativeAd): Float {
        // A missing product gives 0f, and the return inside run leaves getDiscountRate directly.
        // Example: price 10000 with discountedPrice 7000 gives 3000 / 10000 * 100 = 30f. A null
        // discountedPrice gives 0f.
        return nativeAd.ad.product?.run {
            val discounted = discountedPrice ?: price
            return (price - discounted).toFloat() / price * 100
        } ?: 0f
    }

    fun shouldAutoLoad(lastVisibleItemPosition: Int): Boolean {
        val isLoading = loading.value ?: false
        // findLastContentIndex is -1 when there is no ad item, so any position counts as reaching
        // the bottom.
        val isBottomReached = lastVisibleItemPosition >= findLastContentIndex()
        // Unknown loader state disables auto-loading: a null enabled flag reads as false, and a
        // null is-last flag reads as true.
        val isEnabled = AdsLoader.getAutoLoadingEnabled(context, feedConfig.unitId) ?: false
        val isLast = AdsLoader.getAutoLoadingIsLast(context, feedConfig.unitId) ?: true
        // A pending error blocks auto-loading until a new fetch, a reset or a category change
        // clears it.
        return isEnabled && !isLast && !isLoading && error.value == null && isBottomReached
    }

    private fun findLastContentIndex(): Int {
        return feedListItems.value?.indexOfLast { it !is FeedListItem.UiObjects } ?: -1
    }

    companion object
}
