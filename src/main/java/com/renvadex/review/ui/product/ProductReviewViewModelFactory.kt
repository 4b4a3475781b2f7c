/*
 * Builds a ProductReviewViewModel whatever class is requested. It creates the review API from a
 * Retrofit instance built with the activity, wraps that API in a repository, and adds an uploader
 * and the activity's static photoReviewCallback. The result is cast unchecked to T.
 */
package com.renvadex.review.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renvadex.review.network.RetrofitFactory2
import com.renvadex.review.network.ReviewApi
import com.renvadex.review.repository.ReviewRepository
import com.renvadex.review.upload.ReviewUploader

class ProductReviewViewModelFactory(private val activity: ProductReviewActivity) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val api = RetrofitFactory2.INSTANCE.createRetrofit(activity).create(ReviewApi::class.java)
        val repository = ReviewRepository(api)
        val uploader = ReviewUploader(activity)
        val photoReviewCallback = ProductReviewActivity.photoReviewCallback
        return ProductReviewViewModel(repository, uploader, photoReviewCallback) as T
    }
}
