/*
 * Possible outcomes of a like toggle: the new liked state, a message to show, a login requirement
 * with its message, or a failure.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model

internal sealed interface CartRecommendationLikeResult {

    data class Success(
        val isLiked: Boolean
    ) : CartRecommendationLikeResult

    data class ShowMessage(
        val message: String
    ) : CartRecommendationLikeResult

    data class RequireLogin(
        val message: String
    ) : CartRecommendationLikeResult

    /**
     * The throwable is nullable, so a failure may carry no cause.
     */
    data class Failure(
        val throwable: Throwable?
    ) : CartRecommendationLikeResult
}
