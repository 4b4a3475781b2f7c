/*
 * A callable wrapper that hands every OrderDrawerAction it receives straight to the view model's
 * onEvent.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerAction

internal class OrderAddOnItemsEventRef(
    private val viewModel: OrderDrawerViewModel,
) : (OrderDrawerAction) -> Unit {
    override fun invoke(event: OrderDrawerAction) {
        viewModel.onEvent(event)
    }
}
