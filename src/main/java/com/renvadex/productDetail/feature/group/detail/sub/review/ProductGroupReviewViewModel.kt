/*
 * Keeps the review section of a grouped product detail page as one JSONObject inside a StateFlow
 * and fills it from several network calls. loadOMReviewData runs the first load: it fetches the
 * review list, photo reviews, summary, ads and best picks, then hands them to updateReviewState,
 * which writes selected fields into the page's "omReview" object and emits Success. loadReview
 * (filter change, through an Rx subscription) and loadMoreReview (paging, through a coroutine) act
 * only when the state is already Success, switch it to Updating with the same JSON, and later emit
 * Success again. The JSON is edited in place rather than copied, so Updating and Success states
 * wrap the very object the prior Success held.
 */
package com.renvadex.productDetail.feature.group.detail.sub.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.intro.Intro
import com.renvadex.manager.HybridConfigManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.core.data.repository.JsonRepositoryImpl
import com.renvadex.productDetail.core.domain.usecase.DetailInfoUseCase
import com.renvadex.productDetail.feature.group.detail.sub.review.state.ProductGroupReviewState
import com.renvadex.productDetail.feature.group.detail.sub.review.state.ReviewUiState
import com.renvadex.productDetail.review.data.ReviewDataRepository
import com.renvadex.util.AppLog
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * useCase supplies the summary fetches used by fetchReviewObject and the detail fetch used for the
 * ad list.
 */
class ProductGroupReviewViewModel(private val useCase: DetailInfoUseCase) : ViewModel() {

    /**
     * loadReview and loadMoreReview do nothing until appDetailJson is a Success, which
     * loadOMReviewData produces.
     */
    private val mutableState = MutableStateFlow(ProductGroupReviewState())
    val state: StateFlow<ProductGroupReviewState> = mutableState

    /**
     * Holds only the latest loadReview subscription, which onCleared disposes.
     */
    private var disposable: Disposable? = null

    companion object Factory {
        /**
         * Each read of factory builds a new factory, and each ViewModel it creates gets its own
         * DetailInfoUseCase over a new JsonRepositoryImpl.
         */
        val factory: ViewModelProvider.Factory
            get() = viewModelFactory {
                initializer {
                    ProductGroupReviewViewModel(DetailInfoUseCase(JsonRepositoryImpl()))
                }
            }
    }

    private suspend fun fetchReviewObject(url: String): Deferred<JSONObject?> {
        return safetyCall {
            // A result that is not a JSONObject throws ClassCastException here, which safetyCall
            // catches, so the caller sees null.
            useCase.fetchSummary(url) as JSONObject?
        }
    }

    // Runs the call asynchronously; on failure logs the error and yields the given fallback value
    private suspend fun <T> safetyCall(scope: T? = null, function: suspend () -> T): Deferred<T?> = coroutineScope {
        // coroutineScope returns only after its async child completes, so the Deferred handed back
        // is already finished and the later await returns at once.
        async {
            try {
                function()
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
                // With the default scope of null, a failed fetch yields null, which the callers
                // treat as a missing section.
                scope
            }
        }
    }

    /**
     * From Updating or any state other than Success the call is ignored, so a second filter
     * request cannot start while one is pending.
     */
    fun loadReview(sellerReview: String) {
        val curState = state.value.appDetailJson
        if (curState is ReviewUiState.Success) {
            mutableState.update {
                it.copy(appDetailJson = ReviewUiState.Updating(curState.data))
            }

            disposable = ReviewDataRepository.INSTANCE.fetchReviewFilters(sellerReview)
                .subscribe({ jo -> isTapReviewData(curState, jo) }) { e ->
                    AppLog.logger.logThrowable(e)
                    // On error the saved Success is put back unchanged.
                    mutableState.update { it.copy(appDetailJson = curState) }
                }
        }
    }

    /**
     * When jo is null, updateReviewState returns without emitting, so the state stays Updating.
     */
    private fun isTapReviewData(curState: ReviewUiState.Success, jo: JSONObject?){
        updateReviewState(
            marketType = state.value.marketType,
            data = curState.data,
            payload = jo
        )
    }

    /**
     * Appends the next page of reviews to omReview.review.list. The URL is nextApiUrl while next
     * is true; otherwise it falls back to the top-level review.sameItemReview, and a blank value
     * there ends the call before any state change.
     */
    fun loadMoreReview() {
        var reviewUrl: String?

        val curState = state.value.appDetailJson
        if (curState is ReviewUiState.Success) {
            val json = curState.data
            // A missing omReview or omReview.review ends the call with the state left as Success.
            val omReview = json.optJSONObject("omReview") ?: return
            val review = omReview.optJSONObject("review") ?: return

            reviewUrl = review.optString("nextApiUrl")
            if (!review.optBoolean("next") || reviewUrl.isNullOrEmpty()) {
                // For next=false and sameItemReview "/same?id=1", reviewUrl becomes "/same?id=1";
                // if the top-level review object is absent, reviewUrl keeps the nextApiUrl value.
                json.optJSONObject("review")?.optString("sameItemReview")?.let {
                    if (it.isBlank()) return
                    reviewUrl = it
                }
            }

            mutableState.update {
                it.copy(appDetailJson = ReviewUiState.Updating(json))
            }

            // The state stays Updating until this coroutine emits Success, which it does even when
            // the fetch returned null.
            viewModelScope.launch {
                val fetchReviewDeferred = fetchReviewObject(reviewUrl!!)
                val rew = fetchReviewDeferred.await()

                rew?.run {
                    if( has("title")){
                        json.optJSONObject("omReview")?.put("title", optJSONObject("title"))
                    }

                    val rw = rew.optJSONObject("review")
                    rw?.apply {

                        // next and nextApiUrl are overwritten on the stored review object, so the
                        // following loadMoreReview call reads this page's cursor.
                        review.put("next", rw.optBoolean("next"))
                        review.put("nextApiUrl", rw.optString("nextApiUrl"))
                        val rrr = rw.optJSONArray("list")
                        rrr?.run {
                            // 0..length()-1 is empty for a zero-length list, so an empty page
                            // appends nothing.
                            for (i in 0..length() - 1) {
                                val m = rrr.optJSONObject(i)
                                // Each new item gets the response's title and a blank
                                // profileLinkUrl, as updateReviewState does for the first page.
                                m.put("title", rew.optJSONObject("title"))
                                m.put("profileLinkUrl", "")

                                // opt(i) returns the object just edited, so the appended element
                                // carries both changes; if omReview.review has no list array, the
                                // item is dropped.
                                val mm = rrr.opt(i)
                                review.optJSONArray("list")?.run {
                                    put(mm)
                                }
                            }
                        }
                    }
                }

                // 결과값에 따른 데이터 갱신
                mutableState.update {
                    // isMore = true marks this Success as coming from paging; updateReviewState
                    // sets it back to false.
                    it.copy(appDetailJson = ReviewUiState.Success(json), isMore = true)
                }
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the initial load.
     */
    fun loadOMReviewData(marketType: MarketType, json: JSONObject): Job {
        return viewModelScope.launch {
            try {
                // updateReviewState writes only into omReview, so it must exist before the fetches
                // return.
                if (!json.has("omReview")) {
                    json.put("omReview", JSONObject())
                }

                val reviewJson = json.optJSONObject("review")
                reviewJson?.let {
                    var reviewType = "reviewList"
                    // optInt yields 0 when reviewType is missing, so a missing type is handled
                    // like type 0.
                    if (it.optInt("reviewType") == 0) {
                        val reviewsAllUrl = it.optString("sameItemReview")
                        if (reviewsAllUrl.isNullOrBlank().not()) {
                            reviewType = "sameItemReview"
                        }
                    }

                    // For "/reviews?page=1" this gives "/reviews?page=1&appVersion=" plus the
                    // version code; for "/reviews" it gives "/reviews?appVersion=" plus the code.
                    val strReviewUrl = it.optString(reviewType).run {
                        if (contains("?")) {
                            this + "&appVersion=${
                                HybridConfigManager.getInstance()
                                    .getVersionCode(Intro.instance)
                            }"
                        } else {
                            this + "?appVersion=${
                                HybridConfigManager.getInstance()
                                    .getVersionCode(Intro.instance)
                            }"
                        }
                    }

                    // Each section goes through safetyCall, so a failed one becomes null while the
                    // others still load.
                    val fetchReviewDeferred = fetchReviewObject(strReviewUrl)
                    val fetchPhotoReviewDeferred = fetchReviewObject(it.optString("photoList"))
                    val fetchReviewSummaryDeferred =
                        fetchReviewObject(it.optString("reviewSummary"))
                    val fetchBestReviewDeferred =
                        fetchReviewObject(it.optString("bestPickReviewApiUrl"))
                    // The ad endpoint is read as an array, so it uses safetyCall directly with a
                    // JSONArray cast instead of fetchReviewObject.
                    val fetchAdReviewDeferred = safetyCall {
                        useCase.fetchDetail(it.optString("newReviewAdUrl")) as JSONArray?
                    }

                    val rew = fetchReviewDeferred.await()
                    val photoReview = fetchPhotoReviewDeferred.await()
                    val reviewTopSummary = fetchReviewSummaryDeferred.await()
                    val adReview = fetchAdReviewDeferred.await()
                    val bestReview = fetchBestReviewDeferred.await()

                    // If rew is null, updateReviewState drops every other section too and emits
                    // nothing.
                    updateReviewState(
                        marketType = marketType,
                        data = json,
                        payload = rew,
                        photoReview = photoReview,
                        extraInfo = reviewTopSummary,
                        adList = adReview,
                        bestPick = bestReview
                    )
                }
            } catch (e: Exception) {
                // Exceptions reaching here come from the code above, not the fetches; the
                // isRequest key is removed from the input JSON before logging.
                json.remove("isRequest")
                AppLog.logger.logException("ProductGroupReviewViewModel", e)
            }
        }
    }

    /**
     * Copies every top-level key of json into mainJson, replacing values by reference without
     * merging nested objects; keys copied before an exception stay in place.
     */
    private fun mergeJson(mainJson: JSONObject, json: JSONObject) {
        try {
            val jsIt = json.keys()
            while (jsIt.hasNext()) {
                val key = jsIt.next().toString()
                mainJson.put(key, json.opt(key))
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ProductGroupReviewViewModel", e)
        }
    }

    /**
     * Rebuilds omReview from payload and the optional sections, then emits Success over the same
     * data object; a null payload or a data without omReview leaves the state as it was.
     */
    private fun updateReviewState(
        marketType: MarketType, data: JSONObject, payload: JSONObject?,
        photoReview: JSONObject? = null, extraInfo: JSONObject? = null, adList: JSONArray? = null,
        bestPick: JSONObject? = null
    ) {
        payload?.let {
            try {
                data.optJSONObject("omReview")?.apply {
                    // 전체리뷰 제목 변경
                    if (it.has("title")) {
                        put("title", it.optJSONObject("title"))
                    }

                    // reviewFilter is built fresh each call, so filter keys absent from payload
                    // disappear from omReview.
                    val reviewFilter = JSONObject()
                    if (it.has("themeFilter")) {
                        reviewFilter.put("themeFilter", it.opt("themeFilter"))
                    }
                    if (it.has("reviewTypeFilter")) {
                        val selectedReviewFilter =
                            optJSONObject("reviewFilter")?.optJSONObject("reviewTypeFilter")?.optInt("selected") ?: -1
                        if (selectedReviewFilter != -1) {
                            val reviewTypeFilter = it.optJSONObject("reviewTypeFilter")
                            reviewTypeFilter?.put("selected", selectedReviewFilter)
                        }
                        reviewFilter.put("reviewTypeFilter", it.opt("reviewTypeFilter"))
                    }
                    if (it.has("optionFilter")) {
                        reviewFilter.put("optionFilter", it.opt("optionFilter"))
                    }

                    if (it.has("reviewTopArea")) {
                        reviewFilter.put("reviewTopArea", it.opt("reviewTopArea"))
                    }
                    if (it.has("sort")) {
                        reviewFilter.put("sort", it.opt("sort"))
                    }

                    if (it.has("pointFilter")) {
                        reviewFilter.put("pointFilter", it.opt("pointFilter"))
                    }

                    if (it.has("variationFilter")) {
                        reviewFilter.put("variationFilter", it.opt("variationFilter"))
                    }

                    // FILTER_OPEN is the one value carried over from the previous reviewFilter,
                    // and only when non-empty.
                    optJSONObject("reviewFilter")?.let { rvf ->
                        if (rvf.optString("FILTER_OPEN").isNotEmpty()) reviewFilter.put("FILTER_OPEN", rvf.optString("FILTER_OPEN"))
                    }

                    put("reviewFilter", reviewFilter)

                    extraInfo?.let { info ->
                        if (info.has("reviewTopBanner")) {
                            data.put("reviewTopBanner", info.optJSONObject("reviewTopBanner"))
                        }
                        // mergeJson runs after reviewFilter is stored, so any same-named key in
                        // the summary replaces it.
                        mergeJson(this, info)
                    }
                    photoReview?.let { p ->
                        optJSONObject("photoReview")?.run {
                            p.put("moreLinkAppApi", optString("moreLinkAppApi"))
                            p.put("moreButton", false)
                        }
                        put("photoReview", p)
                    }

                    adList?.let { a ->
                        put("reviewAdList", a)
                    }

                    if (it.has("review")) {
                        put("review", it.opt("review"))
                    }
                    val rew = it.optJSONObject("review")
                    rew?.run {
                        if (rew.has("metaBanner")) {
                            this@apply.put("metaBanner", rew.opt("metaBanner"))
                        }
                        if (rew.has("list")) {
                            val array = rew.optJSONArray("list")
                            array?.run {
                                // The list is edited after review was stored by reference, so the
                                // blanked profileLinkUrl values also appear in omReview.review.
                                for (i in 0..length() - 1) {
                                    optJSONObject(i)?.put("profileLinkUrl", "")
                                }
                            }
                        }
                    }
                    if (it.has("reportForm")) {
                        put("reportForm", it.opt("reportForm"))
                    }
                    // The payload's status is stored under the different key reviewListStatus.
                    val status = it.optJSONObject("status")
                    status?.run {
                        this@apply.put("reviewListStatus", status)
                    }
                    bestPick?.run {
                        this@apply.put("bestPick", bestPick)
                    }

                    // isMore is reset to false, so only loadMoreReview emits true.
                    mutableState.update {
                        it.copy(marketType = marketType, appDetailJson = ReviewUiState.Success(data), isMore = false)
                    }
                }
            }
            catch (e: Exception) {
                AppLog.logger.logException("ProductGroupReviewViewModel", e)
            }
        }
    }

    /**
     * Stops the filter subscription; coroutines in viewModelScope are cancelled by the ViewModel
     * itself.
     */
    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
        disposable = null
    }

}
