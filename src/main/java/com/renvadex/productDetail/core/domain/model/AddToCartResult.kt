/*
 * Models the four outcomes of an add-to-cart attempt; because the interface is sealed, an
 * exhaustive when needs no else branch.
 */
package com.renvadex.productDetail.core.domain.model

sealed interface AddToCartResult {

    data class Success(
        val titleText: String,
        val subtitleText: String?,
        val productImageUrl: String,
        val cartRecommendUrl: String?,
        val brazeLogArrayString : String?,
    ) : AddToCartResult

    data class ShowMessage(
        val message: String
    ) : AddToCartResult

    data class RequireLogin(
        val message: String
    ) : AddToCartResult

    /**
     * The throwable is nullable, so a failure may carry no cause.
     */
    data class Failure(
        val throwable: Throwable?
    ) : AddToCartResult
}
