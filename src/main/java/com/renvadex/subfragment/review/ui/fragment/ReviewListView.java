/*
 * Callbacks a review list screen exposes to its helpers: loading a review page as an RxJava
 * Single, clearing and refreshing items, progress and empty-state display, scrolling, paging
 * checks and collecting Disposables.
 */
package com.renvadex.subfragment.review.ui.fragment;

import androidx.annotation.NonNull;

import com.renvadex.subfragment.review.model.ProgressInfo;

import com.renvadex.subfragment.review.model.ReviewDetailLikeResponse;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * 리뷰 핸들러
 */
public interface ReviewListView {

    Single<ReviewDetailLikeResponse> fetchReviews(@NonNull String url);
    void clearItems();
    void showProgress(@NonNull ProgressInfo progress);
    void setEmptyVisible(boolean visible);
    void notifyDataChanged();
    void setRefreshing(boolean refreshing);
    void addDisposable(@NonNull Disposable disposable);
    void scrollToPosition(int position);
    boolean hasMore();
}
