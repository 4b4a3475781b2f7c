package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.datasource;

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.model.CartRecommendationLikeResponse;

import kotlin.coroutines.Continuation;

public interface CartRecommendationLikeDataSource {
    /**
     * Kotlin suspend function that fetches the like response for the given API URL.
     */
    Object request(String apiUrl, Continuation<? super CartRecommendationLikeResponse> $completion);
}
