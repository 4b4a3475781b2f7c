/*
 * Holds the review filter groups, flattens them into list rows, and reloads them from URLs when a
 * filter is reset or picked. Expand and show-more taps change the held groups in place and
 * republish the flattened rows. Reset and select fetch new filter JSON through
 * ReviewDataRepository and merge it through replaceData. Toggle, reset, select and submit are all
 * ignored while a request is loading.
 */
package com.renvadex.productDetail.review.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renvadex.productDetail.review.data.ReviewDataRepository
import com.renvadex.productDetail.review.data.ReviewFilterData
import com.renvadex.productDetail.review.data.ReviewFilterMapper
import com.renvadex.productDetail.review.data.ReviewItem
import com.renvadex.productDetail.review.data.ReviewItem.AddableDivider
import com.renvadex.productDetail.review.data.ReviewItem.SelectItem
import com.renvadex.productDetail.review.data.ReviewItem.Title
import com.renvadex.util.AppLog
import com.renvadex.util.ConsumableEvent
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class ReviewFilterViewModel(handle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val TAG = "ReviewFilterViewModel"
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Set once from the initial JSON; reset requests this URL again.
     */
    private var refreshUrl: String? = null
    /**
     * The last URL requested, which submit sends out as the keyword.
     */
    private var keyword: String? = null
    private var filters: List<ReviewFilterData> = emptyList()

    private val loadingLiveData = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loadingLiveData

    private val filterItemsLiveData = MutableLiveData<List<ReviewItem>>()
    val filterItems: LiveData<List<ReviewItem>> = filterItemsLiveData

    private val keywordLiveData = MutableLiveData<ConsumableEvent<String>>()
    val keywordEvents: LiveData<ConsumableEvent<String>> = keywordLiveData

    private val selectedLiveData = MutableLiveData<ConsumableEvent<ReviewItem.SelectItem>>()
    val selectedEvents: LiveData<ConsumableEvent<ReviewItem.SelectItem>> = selectedLiveData

    init {
        // A missing string is skipped and a malformed one is only logged. Either way no filters
        // are loaded, the list gets no value, and refreshUrl stays null.
        handle.get<String>(ReviewFilterBottomSheet.KEY_FILTER_DATA)?.also { json ->
            runCatching { JSONObject(json) }
                .onFailure { e -> AppLog.logger.error(TAG, e.message) }
                .getOrNull()?.also { root ->
                    refreshUrl = root.optJSONObject("review")?.optString("refreshFilterWithSortUrl")
                    root.optJSONObject("reviewFilter")?.also { replaceData(it) }
                }
        }
    }

    fun toggleItem(item: Title) {
        // Returns when loading is true and also when it has no value. It starts false, and only
        // requestFilter changes it.
        if (isLoading.value != false) return

        // The new state is the opposite of the tapped row's value, not the stored group's. A group
        // with no matching name is left unchanged.
        filters.firstOrNull { it.name == item.name }?.isExpanded = !item.isExpanded

        filterItemsLiveData.value = ReviewFilterMapper.flattenFilters(filters)
    }

    fun toggleOption(item: AddableDivider) {
        if (isLoading.value != false) return

        filters.firstOrNull { it.name == item.parentName }?.isShowAdd = !item.isShowAdd

        filterItemsLiveData.value = ReviewFilterMapper.flattenFilters(filters)
    }

    fun resetFilters() {
        if (isLoading.value != false) return
        keyword = refreshUrl
        requestFilter(keyword)
    }

    fun selectItem(item: SelectItem) {
        if (isLoading.value != false) return
        keyword = item.apiUrl
        requestFilter(keyword)
        selectedLiveData.value = ConsumableEvent(item)
    }

    fun submitFilters() {
        if (isLoading.value != false) return
        // With no reset or selection yet, an empty keyword is sent, and the sheet dismisses
        // without calling its keyword callback.
        keywordLiveData.value = ConsumableEvent(keyword ?: "")
    }

    fun replaceData(json: JSONObject) {
        // The current groups are passed in so createFilters can use them when building the new
        // list.
        filters = ReviewFilterData.createFilters(json, filters)
        filterItemsLiveData.value = ReviewFilterMapper.flattenFilters(filters)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    private fun requestFilter(url: String?) {
        // A null or empty URL sends no request and leaves loading false.
        url?.takeIf { it.isNotEmpty() }?.also {
            compositeDisposable.add(
                ReviewDataRepository.INSTANCE.fetchReviewFilters(it)
                    .doOnSubscribe { loadingLiveData.value = true }
                    .doFinally { loadingLiveData.value = false }
                    .subscribe(::replaceData) { e -> AppLog.logger.error(TAG, e.message) }
            )
        }
    }
}
