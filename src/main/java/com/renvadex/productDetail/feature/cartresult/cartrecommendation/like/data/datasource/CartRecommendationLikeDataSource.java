/*
 * Declares the suspending data-source call that sends a like toggle to a given API URL and yields
 * a Kotlin Result wrapping the raw response.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.datasource;

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.model.CartRecommendationLikeResponse;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface CartRecommendationLikeDataSource {
    Object toggleLike(String apiUrl, Continuation<? super Result<CartRecommendationLikeResponse>> $completion);
}
