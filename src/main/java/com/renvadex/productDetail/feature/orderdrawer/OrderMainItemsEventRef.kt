package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerUiEvent

/**
 * Forwards every main item event unchanged to the view model's onEvent.
 */
internal class OrderMainItemsEventRef(
    private val viewModel: OrderDrawerViewModel,
) : (OrderDrawerUiEvent) -> Unit {
    override fun invoke(event: OrderDrawerUiEvent) {
        viewModel.onEvent(event)
    }
}
