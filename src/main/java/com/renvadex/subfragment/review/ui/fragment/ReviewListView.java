package com.renvadex.subfragment.review.ui.fragment;

import androidx.annotation.NonNull;

import com.renvadex.subfragment.review.model.ProgressInfo;

import io.reactivex.disposables.b;

/**
 * 리뷰 핸들러
 */
public interface ReviewListView {

    io.reactivex.r fetchReviews(@NonNull String url);
    void clearItems();
    void showProgress(@NonNull ProgressInfo progress);
    void setEmptyVisible(boolean visible);
    void notifyDataChanged();
    void setRefreshing(boolean refreshing);
    void addDisposable(@NonNull b disposable);
    void scrollToPosition(int position);
    boolean hasMore();
}
