/*
 * Display-ready form of the cart result state: a header plus two optional recommendation sections
 * of the same type, each of which may be null on its own.
 */
package com.renvadex.productDetail.feature.cartresult

import com.renvadex.productDetail.core.ui.contract.OptionStateProvider
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.CartRecommendationSection
import com.renvadex.productDetail.feature.cartresult.ui.CartResultHeader

internal data class CartResultUiState(
    val isLoading: Boolean,
    val header: CartResultHeader,
    val recommendationSection: CartRecommendationSection?,
    val storeBundleSection: CartRecommendationSection?
) : OptionStateProvider
