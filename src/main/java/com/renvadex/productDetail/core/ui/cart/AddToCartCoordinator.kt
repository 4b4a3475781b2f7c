/*
 * Turns the outcome of saving a product to the cart into a result the UI can act on. addToCart
 * passes the request to the save repository and maps each AddToCartResult variant to a CartResult.
 * A success goes to handleSuccess, which reads the selected product's cart from the state
 * repository. Only when that cart is absent does it fetch a recommendation through the fetch
 * repository.
 */
package com.renvadex.productDetail.core.ui.cart

import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.Cart
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import com.renvadex.productDetail.core.domain.repository.ProductFetchRepository
import com.renvadex.productDetail.core.domain.repository.ProductSaveRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository

class AddToCartCoordinator(
    private val addToCartRepository: ProductSaveRepository,
    private val detailRepository: ProductStateRepository,
    private val recommendationRepository: ProductFetchRepository
) {

    /**
     * Each variant is one outcome the caller must handle, and Failure may carry a null throwable.
     */
    sealed interface CartResult {
        data class ShowMessage(val message: String) : CartResult

        data class RequireLogin(val message: String) : CartResult
        data class ShowCartResultBottomSheet(
            val addToCartResult: AddToCartResult.Success,
            val cartRecommendation: CartRecommendation?
        ) : CartResult

        data class ShowWebViewBottomSheet(
            val cart: Cart,
            val brazeLogArrayString: String?
        ) : CartResult

        data class Failure(val throwable: Throwable?) : CartResult
    }

    /**
     * The when is used as an expression with no else, so it must cover every AddToCartResult
     * variant, and a new variant needs a branch here.
     */
    suspend fun addToCart(
        productCartRequest: ProductCartRequest
    ): CartResult = when (val result = addToCartRepository.saveProduct(productCartRequest)) {

        is AddToCartResult.Success -> {
            handleSuccess(result)
        }

        is AddToCartResult.Failure -> {
            CartResult.Failure(result.throwable)
        }

        is AddToCartResult.RequireLogin -> {
            CartResult.RequireLogin(result.message)
        }

        is AddToCartResult.ShowMessage -> {
            CartResult.ShowMessage(result.message)
        }
    }

    private suspend fun handleSuccess(
        result: AddToCartResult.Success
    ): CartResult {
        // A null selection, appDetail or cart all lead to the recommendation path below.
        val cart = detailRepository.getSelected()?.appDetail?.cart

        return if (cart != null) {
            CartResult.ShowWebViewBottomSheet(
                cart = cart,
                brazeLogArrayString = result.brazeLogArrayString
            )
        } else {
            val url = result.cartRecommendUrl
            // When cartRecommendUrl is null, no fetch is made and cartRecommendation stays null.
            val recommendation = url?.let { recommendationRepository.fetchProductText(it) }

            CartResult.ShowCartResultBottomSheet(
                addToCartResult = result,
                cartRecommendation = recommendation
            )
        }
    }
}
