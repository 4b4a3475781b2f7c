/*
 * Drives a feed screen's list by reading items from a cache-backed loader, fetching from the
 * network when the cache is empty or a load is requested, and republishing the cache through
 * LiveData with an optional filter header and a privacy footer. Each asynchronous source (feed
 * fetch, SDK ads, SDK banners, HTML) adds an entry to a shared pending list, and the loading flag
 * mirrors whether that list is non-empty. Ads that fail to fill have their ids recorded and are
 * dropped each time the cache is republished. The initial load and load() stop with an AdError
 * unless the privacy policy is accepted, and a category change or reset cancels subscriptions
 * still in flight.
 */
package com.skplanet.skpad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedRemoteConfig
import com.skplanet.skpad.benefit.presentation.feed.SingleLiveEvent
import com.skplanet.skpad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.skplanet.skpad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.skplanet.skpad.benefit.presentation.feed.category.CategoryType
import com.skplanet.skpad.benefit.presentation.feed.domain.FeedListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class FeedAdViewModel(
    private val context: Context,
    private val config: FeedConfig,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val sdkLoader: FeedSdkAdsLoader,
    private val bannerProviderLoader: FeedBannerProviderLoader,
    private val feedListItemLoader: FeedListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val remoteConfig: FeedRemoteConfig,
) : ViewModel() {

    private val allCategory = CategoryType.ALL
    var currentCategory: CategoryType = allCategory
    /**
     * Holds every CategoryType in declaration order, and categoryNames() maps the same order to
     * display strings for the filter header.
     */
    val categoryList: List<CategoryType> = CategoryType.values().asList()

    val feedListItems = MutableLiveData<List<FeedListItem>>()
    // Ids of ads that failed to fill and are hidden from the list
    private val excludedAdIds = mutableSetOf<Any>()
    /**
     * Carries a list position whose row must be rebound after an SDK ad or banner finishes
     * loading.
     */
    val changedSdkItemIndex = MutableLiveData<Int>()
    val error = MutableLiveData<Throwable?>()
    val loading = MutableLiveData(false)
    /**
     * Each entry marks one running load, and a source may appear more than once.
     */
    private val pendingLoads = MutableLiveData<MutableList<LoadingSource>>(ArrayList())
    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    private var compositeDisposable = CompositeDisposable()

    /**
     * The observer is registered before the first load so the loading flag already tracks the
     * first fetch.
     */
    init {
        observePendingLoads()
        loadInitialFeed()
    }

    private fun shouldLoadArticles(category: CategoryType): Boolean {
        return config.isArticlesEnabled && category == allCategory
    }

    private fun categoryNames(): List<String> {
        return categoryList.map { context.getString(it.resourceId) }
    }

    private fun buildListWithFooter(feedItemList: List<FeedListItem>): List<FeedListItem> {
        val list = ArrayList<FeedListItem>()
        if (config.isFilterUiEnabled) {
            list.add(FeedListItem.Filter(categoryNames()))
        }
        list.addAll(feedItemList)
        list.add(FeedListItem.PrivacyPolicy)
        return list
    }

    /**
     * Null when tab UI is off, so no revenue filter is applied; the ALL category asks only for
     * EXCPS, and any other category passes its own revenue types.
     */
    private fun revenueTypesForCategory(category: CategoryType): Array<AdRevenueType>? {
        return if (!config.isTabUiEnabled) null
        else if (category == allCategory) arrayOf(AdRevenueType.EXCPS)
        else category.revenueTypes.toTypedArray()
    }

    /**
     * The cache is read here only to test for emptiness, and publishing reads it again.
     */
    private fun loadInitialFeed() {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }

        val cachedItems =
            feedListItemLoader.loadCache(
                false,
                revenueTypesForCategory(currentCategory),
                shouldLoadArticles(currentCategory)
            )

        if (cachedItems.isEmpty()) {
            fetchFromRemote(true)
        } else {
            publishCachedItems()
        }
    }

    private fun fetchFromRemote(isInitial: Boolean) {
        // Blocks a second concurrent feed fetch; a null pending list also counts as pending,
        // through hasPendingLoad.
        if (hasPendingLoad(LoadingSource.FEED_LIST_ITEM)) return
        addPendingLoad(LoadingSource.FEED_LIST_ITEM)
        error.value = null
        SKPAdLog.d(TAG, "[loadFromRemote] feedListItemLoader.fetch")
        val disposable =
            feedListItemLoader
                .fetch(
                    isInitial,
                    revenueTypesForCategory(currentCategory),
                    shouldLoadArticles(currentCategory)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        SKPAdLog.d(TAG, "loadFromRemote() success!!")
                        publishCachedItems()
                        removePendingLoad(LoadingSource.FEED_LIST_ITEM)
                    },
                    { throwable ->
                        SKPAdLog.e(TAG, throwable.toString(), throwable)
                        publishCachedItems()
                        error.value = throwable
                        removePendingLoad(LoadingSource.FEED_LIST_ITEM)
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Rebuilds the list from the cache with the current category's filters rather than from the
     * fetch result, so excluded ad ids and category changes apply on every call.
     */
    private fun publishCachedItems() {
        val cachedItems =
            feedListItemLoader.loadCache(
                false,
                revenueTypesForCategory(currentCategory),
                shouldLoadArticles(currentCategory)
            )

        val filteredItems =
            cachedItems.filter { item ->
                item !is FeedListItem.AdHolder || item.ad.id !in excludedAdIds
            }

        feedListItems.value = buildListWithFooter(filteredItems)
        updateTotalReward()
    }

    fun load(refresh: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }

        // A refresh clears the loader, list and pending list first, so the guard in
        // fetchFromRemote cannot block the new fetch, which is then treated as initial.
        if (refresh) {
            resetFeed()
        }
        fetchFromRemote(refresh)
    }

    private fun observePendingLoads() {
        pendingLoads.observeForever { loading.value = it.isNotEmpty() }
    }

    /**
     * Copies the list before adding so LiveData receives a new value and observers fire.
     */
    private fun addPendingLoad(type: LoadingSource) {
        pendingLoads.value =
            pendingLoads.value?.toMutableList()?.apply { add(type) } ?: mutableListOf(type)
    }

    /**
     * Removes only one occurrence: with [SDK, SDK, HTML], removing SDK leaves [SDK, HTML].
     */
    private fun removePendingLoad(type: LoadingSource) {
        val current = pendingLoads.value?.toMutableList() ?: mutableListOf()
        current.remove(type)
        pendingLoads.value = current
    }

    private fun hasPendingLoad(type: LoadingSource): Boolean {
        return pendingLoads.value?.contains(type) ?: true
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    /**
     * Starts from the list as it is now, and the loader reports back by position through the
     * listener below.
     */
    fun loadSdkAds() {
        addPendingLoad(LoadingSource.SDK)
        val currentItems = feedListItems.value ?: emptyList()
        sdkLoader.loadAds(
            currentItems,
            object : FeedSdkAdsLoader.SdkLoadEventListener {
                override fun onNotifyItemChanged(changedItem: Int) {
                    changedSdkItemIndex.value = changedItem
                }

                // All SDK entries are cleared, including duplicates, before the empty check, so
                // only other sources can still hold loading true; the exclusions take effect at
                // the next publishCachedItems.
                override fun onSdkAdsNoFill() {
                    removeAllPendingLoads(LoadingSource.SDK)
                    reportEmptyIfNeeded()
                    feedListItems.value
                        ?.filterIsInstance<FeedListItem.SdkAd>()
                        ?.let { sdkAdsList -> excludedAdIds.addAll(sdkAdsList.map { it.ad.id }) }
                }

                // Any SDK ad that ended up with no renderer is excluded from later republished
                // lists.
                override fun onComplete() {
                    removeAllPendingLoads(LoadingSource.SDK)

                    feedListItems.value
                        ?.filterIsInstance<FeedListItem.SdkAd>()
                        ?.forEach { feedSdkAd ->
                            if (sdkLoader.getSdkRenderer(feedSdkAd.nativeAd) == null) {
                                excludedAdIds.add(feedSdkAd.ad.id)
                            }
                        }
                }
            }
        )
    }

    /**
     * Sets the category back to ALL and clears SDK state; clearDisposables at the end cancels
     * running subscriptions and empties the pending list a second time.
     */
    fun resetFeed() {
        feedListItemLoader.reset()
        feedListItems.value = null
        currentCategory = allCategory
        error.value = null
        loading.value = false
        pendingLoads.value = mutableListOf()
        sdkLoader.clear()
        clearDisposables()
    }

    /**
     * Unlike removePendingLoad, this drops every entry of the type: [SDK, SDK, HTML] becomes
     * [HTML].
     */
    private fun removeAllPendingLoads(type: LoadingSource) {
        pendingLoads.value =
            (pendingLoads.value?.toMutableList() ?: mutableListOf()).filter { it != type }.toMutableList()
    }

    fun loadBannerForItem(item: FeedListItem) {
        // Only SdkBanner items have a banner to load, so other items are ignored.
        if (item !is FeedListItem.SdkBanner) {
            return
        }
        val sdkNativeAd = item.nativeAd
        addPendingLoad(LoadingSource.SDK_BANNER)
        val disposable =
            bannerProviderLoader
                .loadBannerProvider(context, sdkNativeAd)
                .subscribe(
                    {
                        removePendingLoad(LoadingSource.SDK_BANNER)
                        // Success asks the view to rebind the row that holds this item so it can
                        // pick up the loaded provider.
                        changedSdkItemIndex.value = indexOfItem(item)
                    },
                    {
                        removePendingLoad(LoadingSource.SDK_BANNER)
                        onBannerError(item)
                    }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Records the banner as failed and excludes its id, then may raise an empty-response error if
     * nothing else is left to show.
     */
    fun onBannerError(item: FeedListItem) {
        if (item is FeedListItem.SdkBanner) {
            bannerProviderLoader.onBannerRefreshFailed(item.nativeAd)
            excludedAdIds.add(item.ad.id)
        }
        reportEmptyIfNeeded()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? = sdkLoader.getSdkRenderer(nativeAd)

    /**
     * The first request for a banner starts its load and returns null, and once a load has been
     * attempted the loader's provider is returned, which may itself be null.
     */
    fun getBannerProvider(item: FeedListItem): SdkBannerProvider? {
        if (item !is FeedListItem.SdkBanner) {
            return null
        }
        if (isLoadAttemptedBannerAd(item.nativeAd)) {
            return bannerProviderLoader.getBannerProvider(item.nativeAd)
        } else {
            loadBannerForItem(item)
        }
        return null
    }

    fun isLoadAttemptedBannerAd(nativeAd: NativeAd): Boolean {
        return bannerProviderLoader.hasAttemptedBannerLoad(nativeAd)
    }

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd): Boolean {
        return sdkLoader.hasAdLoadAttempted(nativeAd)
    }

    /**
     * Ordinary content counts as soon as it is present, while SDK ads and banners count only when
     * their loader reports a fill; for example, a list with two SdkAd items and nothing else is
     * empty unless isSdkAdsFilled is true.
     */
    fun itemsAvailable(): Boolean {
        var otherItemCount =
            feedListItems.value?.count { item ->
                item !is FeedListItem.UiObjects &&
                        item !is FeedListItem.SdkBanner &&
                        item !is FeedListItem.SdkAd
            } ?: 0
        val sdkAdCount = feedListItems.value?.count { it is FeedListItem.SdkAd } ?: 0
        val bannerCount = feedListItems.value?.count { it is FeedListItem.SdkBanner } ?: 0
        return otherItemCount > 0 ||
                (sdkAdCount > 0 && isSdkAdsFilled) ||
                (bannerCount > 0 && isBannerFilled)
    }

    private fun reportEmptyIfNeeded() {
        // Skipped while any load is still pending, so the empty error is raised only once nothing
        // else can add items.
        if (loading.value != true && !itemsAvailable()) {
            error.value = AdError(ApiException.ErrorType.EMPTY_RESPONSE)
        }
    }

    private fun indexOfItem(item: FeedListItem): Int {
        val indexOfFirst = feedListItems.value?.indexOf(item)
        return indexOfFirst ?: 0
    }

    val isBannerFilled: Boolean
        get() = bannerProviderLoader.isFilled()
    private val isSdkAdsFilled
        get() = sdkLoader.isAdnFilled()

    fun onCategoryChanged(category: CategoryType) {
        // Selecting the current category does nothing, so no work is cancelled.
        if (category == currentCategory) return
        // Cancels in-flight work first, which also clears the pending list, so a fetch started for
        // the old category cannot republish afterwards.
        clearDisposables()
        currentCategory = category
        error.value = null
        publishCachedItems()
        // Lets the view decide whether the new, possibly shorter, list leaves space that should
        // trigger a load.
        loadIfSpaceAvailable.call()
    }

    /**
     * True only when auto-loading is set to true, the is-last setting is explicitly false (null
     * counts as not allowed), nothing is loading, no error is shown and the user has scrolled to
     * or past the last content row.
     */
    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        val isLoading = loading.value ?: false
        val isLastItem = lastVisiblePosition >= findLastContentIndex()
        val autoLoadingEnabled = AdsLoader.getAutoLoadingEnabled(context, config.unitId)
        val autoLoadingIsLast = AdsLoader.getAutoLoadingIsLast(context, config.unitId)

        return (autoLoadingEnabled != null && autoLoadingEnabled) &&
                (autoLoadingIsLast != null && !autoLoadingIsLast) &&
                !isLoading &&
                error.value == null &&
                isLastItem
    }

    private fun findLastContentIndex(): Int {
        val list = feedListItems.value
        if (list != null) {
            // Walks backward from the end and returns the index of the last item that is not a
            // UiObjects entry: previous() then nextIndex() yields that item's own index, so in a
            // list of four whose last item is UiObjects and third is not, the result is 2; with no
            // such item, -1.
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous() !is FeedListItem.UiObjects) {
                    return iterator.nextIndex()
                }
            }
        }
        return -1
    }

    /**
     * Lets the view count HTML rendering as a pending load so the loading flag covers it.
     */
    fun onHtmlLoading() {
        addPendingLoad(LoadingSource.HTML)
    }

    fun onHtmlLoadFinished() {
        removePendingLoad(LoadingSource.HTML)
    }

    fun clearDisposables() {
        // Clearing keeps the container usable, but a fresh one is assigned anyway before new
        // subscriptions are added.
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
        // Replaces the pending list so observers are notified and loading follows it
        pendingLoads.value = mutableListOf()
    }

    /**
     * Each value names one kind of pending load tracked in the pending list.
     */
    enum class LoadingSource {
        FEED_LIST_ITEM,
        SDK,
        SDK_BANNER,
        HTML
    }

    public override fun onCleared() {
        SKPAdLog.i(TAG, "onCleared")
        super.onCleared()
        // Dispose, unlike clear, rejects any subscription added afterwards, which fits because the
        // ViewModel is finished here.
        compositeDisposable.dispose()
    }

    companion object {
        private const val TAG = "FeedAdViewModel"
    }
}
