/*
 * Raw state for the cart result feature: the add-to-cart outcome is always a success, and the
 * recommendation may be null.
 */
package com.renvadex.productDetail.feature.cartresult

import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.ui.contract.OptionActionHandler

internal data class CartResultState(
    val isLoading: Boolean,
    val addToCartResult: AddToCartResult.Success,
    val cartRecommendation: CartRecommendation?
) : OptionActionHandler
