/*
 * Loads review details through a repository shared by all instances and publishes the results as
 * LiveData. loadReviewDetail fetches one review; when it has previous or next links,
 * loadAdjacentReviews fetches both neighbours in parallel and merges them around it. Loading and
 * submitting flags drop overlapping requests. Every subscription observes on the main thread
 * because its callbacks set LiveData values, and all subscriptions are held in one
 * CompositeDisposable that is disposed when the view model is cleared.
 */
package com.renvadex.subfragment.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renvadex.retrofit.RetrofitProvider
import com.renvadex.subfragment.review.api.ReviewDetailApi
import com.renvadex.subfragment.review.model.IncreaseMovieCountResponse
import com.renvadex.subfragment.review.model.ReviewDetailLikeResponse
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import com.renvadex.subfragment.review.repository.ReviewRepository
import com.renvadex.util.AppLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReviewDetailViewModel : ViewModel() {

    /**
     * Disposed in onCleared; after that, RxJava disposes any newly added subscription at once, so
     * late requests never reach the LiveData.
     */
    private val disposables = CompositeDisposable()
    private val _reviewListLiveData = MutableLiveData<List<ReviewDetailResponse>>()
    private val _selectedReviewLiveData = MutableLiveData<ReviewDetailResponse>()
    private val _relatedReviewLiveData = MutableLiveData<ReviewDetailResponse>()

    private val _loadingLiveData = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val _errorLiveData = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * Guard for increaseMovieCount. It starts false, so the non-null assertion there holds, and
     * only onMovieCountIncreased or onSubmitError reset it.
     */
    private val submittingLiveData = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val _likedLiveData = MutableLiveData<Boolean>().apply {
        value = false
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * 이전/다음 리뷰는 reviewContNo가 있을 때만 목록에 포함합니다.
     */
    fun mergeReviews(pre: ReviewDetailResponse, cur: ReviewDetailResponse,  next: ReviewDetailResponse) : MutableList<ReviewDetailResponse> {
        // Example: if pre has a blank reviewContNo and next has one, the result is [cur, next], so
        // the index of the current review depends on whether pre was kept.
        val reviewDetailList: MutableList<ReviewDetailResponse> = mutableListOf()

        if (!pre.reviewContNo.isNullOrEmpty()) {
            reviewDetailList.add(pre)
        }

        reviewDetailList.add(cur)

        if (!next.reviewContNo.isNullOrEmpty()) {
            reviewDetailList.add(next)
        }

        return reviewDetailList
    }

    private fun handleReviewDetail(response: ReviewDetailResponse) {
        // With no neighbour links, loading ends here. Otherwise it stays true until
        // loadAdjacentReviews finishes, which keeps loadReviewDetail from starting again in the
        // meantime.
        if (response.prevApi.isNullOrBlank() && response.nextApi.isNullOrBlank()) {
            _loadingLiveData.value = false
            _reviewListLiveData.value = mutableListOf(response)
        } else {
            loadAdjacentReviews(response)
        }
    }

    private fun onLoadError(error: Throwable) {
        _loadingLiveData.value = false
        _errorLiveData.value = true
        AppLog.logError("ReviewDetailViewModel", error)
    }

    private fun onSubmitError(error: Throwable) {
        submittingLiveData.value = false
        AppLog.logError("ReviewDetailViewModel", error)
    }

    private fun onIncreaseMovieCountSuccess(data: IncreaseMovieCountResponse) {
        //no-op
    }

    private fun onIncreaseMovieCountError(d: Throwable) {
        AppLog.logError("ReviewDetailViewModel", d)
    }

    private fun onMovieCountIncreased(isSelected: Boolean, detail: ReviewDetailResponse) {
        submittingLiveData.value = false
        if (isSelected) {
            _selectedReviewLiveData.value = detail
        } else {
            _relatedReviewLiveData.value = detail
        }
    }

    /**
     * 에러 발생시에는 기존 review를 선택되도록 조치
     */
    private fun onAdjacentError(detail: ReviewDetailResponse, d: Throwable) {
        _loadingLiveData.value = false
        // Publishes the same single-item list that handleReviewDetail uses when there are no
        // neighbours.
        _reviewListLiveData.value = mutableListOf(detail)
        AppLog.logError("ReviewDetailViewModel", d)
    }

    private fun showReviewList(detailList: List<ReviewDetailResponse>) {
        _loadingLiveData.value = false
        _reviewListLiveData.value = detailList
    }

    /**
     * Used as onErrorReturn fallbacks, so a failed neighbour request yields a default response
     * instead of failing the zip; the throwable is discarded.
     */
    private fun emptyNextReviewDetail(d: Throwable): ReviewDetailResponse = ReviewDetailResponse()

    private fun emptyPrevReviewDetail(d: Throwable): ReviewDetailResponse = ReviewDetailResponse()

    fun getLoadingLiveData(): LiveData<Boolean> {
        return _loadingLiveData
    }

    fun increaseMovieCount(url: String, isSelected: Boolean) {
        if (submittingLiveData.value!!) return

        submittingLiveData.value = true
        // Fetches the review detail at url and, on success, publishes it to the selected stream
        // when isSelected is true, otherwise to the related stream.
        val d = repository.getReviewDetail(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(d.subscribe(
            { model -> onMovieCountIncreased(isSelected, model) },
            { error -> onSubmitError(error) })
        )
    }

    fun loadAdjacentReviews(response: ReviewDetailResponse) {
        // Each neighbour request is subscribed on the io scheduler separately, so both run in
        // parallel and zip combines them once both have succeeded or fallen back.
        val d1 = repository.getReviewDetail(response.prevApi?:"")
            .onErrorReturn { t -> emptyPrevReviewDetail(t) }
            .subscribeOn(Schedulers.io())

        val d2 = repository.getReviewDetail(response.nextApi?:"")
            .onErrorReturn { t -> emptyNextReviewDetail(t) }
            .subscribeOn(Schedulers.io())

        // Because both sources recover with onErrorReturn, this error branch only sees failures
        // from mergeReviews or from the zip itself.
        val disposable =  Single.zip(d1, d2){resPre, resNext -> mergeReviews(resPre, response, resNext) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resList -> showReviewList(resList) },
                { error -> onAdjacentError(response, error) }
            )

        addDisposable(disposable)
    }

    fun loadReviewDetail(url: String) {
        // A call made while a load is running, including the neighbour fetch, is dropped; each new
        // load also clears the error flag before requesting.
        if (_loadingLiveData.value == true) return

        _loadingLiveData.value = true
        _errorLiveData.value = false

        val d = repository.getReviewDetail(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = d.subscribe(
            { model -> handleReviewDetail(model) },
            { error -> onLoadError(error) }
        )
        disposables.add(disposable)
    }

    fun requestIncreaseMovieCount(increaseMovieCountApiUrl: String) {
        // Fire-and-forget: success is ignored and errors are only logged, so no LiveData changes.
        val disposable = repository.increaseMovieCount(increaseMovieCountApiUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onIncreaseMovieCountSuccess(response) },
                { error -> onIncreaseMovieCountError(error) }
            )
        disposables.add(disposable)
    }

    fun getReviewDetailSingle(url: String): Single<ReviewDetailResponse> {
        // Returns the Single unsubscribed and without schedulers; the caller picks the threads and
        // can pass its subscription to addDisposable so it is disposed with the view model.
        return repository.getReviewDetailSingle(url)
    }

    fun requestPage(url: String): Single<ReviewDetailLikeResponse> {
        // Same contract as getReviewDetailSingle: unsubscribed and without schedulers.
        return repository.getReviewDetailLike(url)
    }

    fun setLiked(liked: Boolean) {
        // Skips equal values, because setting a LiveData value notifies observers even when it is
        // unchanged.
        if (_likedLiveData.value != liked) {
            _likedLiveData.value = liked
        }
    }

    fun getErrorLiveData(): LiveData<Boolean> {
        return _errorLiveData
    }

    fun getRelatedReviewLiveData(): LiveData<ReviewDetailResponse> {
        return _relatedReviewLiveData
    }

    fun getSelectedReviewLiveData(): LiveData<ReviewDetailResponse> {
        return _selectedReviewLiveData
    }

    fun getReviewListLiveData(): LiveData<List<ReviewDetailResponse>> {
        return _reviewListLiveData
    }

    fun getLikedLiveData(): LiveData<Boolean> {
        return _likedLiveData
    }

    companion object {
        /**
         * Created once when the companion object initializes and shared by every instance, so it
         * outlives any single view model.
         */
        private val repository = ReviewRepository(
            RetrofitProvider.INSTANCE.createGsonRetrofit(1)
                .create(ReviewDetailApi::class.java))
    }
}
