package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerUiEvent

/**
 * Forwards every add-on item event unchanged to the view model's onEvent.
 */
internal class OrderAddOnItemsEventRef(
    private val viewModel: OrderDrawerViewModel,
) : (OrderDrawerUiEvent) -> Unit {
    override fun invoke(event: OrderDrawerUiEvent) {
        viewModel.onEvent(event)
    }
}
