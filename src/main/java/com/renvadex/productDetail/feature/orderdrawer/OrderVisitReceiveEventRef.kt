/*
 * A callable that forwards each OrderDrawerAction unchanged to the view model's onEvent.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerAction

internal class OrderVisitReceiveEventRef(
    private val viewModel: OrderDrawerViewModel,
) : (OrderDrawerAction) -> Unit {
    override fun invoke(event: OrderDrawerAction) {
        viewModel.onEvent(event)
    }
}
