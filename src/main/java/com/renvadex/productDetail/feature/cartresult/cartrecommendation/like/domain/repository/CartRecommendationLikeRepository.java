/*
 * Declares the suspending domain call that performs a like toggle from a command and yields a
 * domain result rather than a raw response.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.repository;

import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeCommand;
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeResult;

import kotlin.coroutines.Continuation;

public interface CartRecommendationLikeRepository {
    Object toggleLike(CartRecommendationLikeCommand command, Continuation<? super CartRecommendationLikeResult> $completion);
}
