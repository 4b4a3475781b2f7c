/*
 * Turns each AppDetailData from upstream into an OrderActionUiState and passes it to the
 * downstream collector, reading the gift-mode flag from the view model's saved state on every
 * emission.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionStateCollector(
    private val collector: FlowCollector<OrderActionUiState>,
    private val viewModel: OrderDrawerViewModel,
) : FlowCollector<AppDetailData> {
    override suspend fun emit(value: AppDetailData) {
        // This is read again for each value, so a changed flag applies to the next emission, and a
        // missing key counts as false.
        val isGiftMode: Boolean = viewModel.getSavedStateHandle().get<Boolean>("ARGS_IS_GIFT_MODE") ?: false
        val state = OrderActionUiState.create(
            appDetail = value,
            isGiftMode = isGiftMode,
            trackerPayloadBuilder = OrderActionTrackerRef(viewModel.getProductUseCase()),
            orderDrawerActionRouter = OrderActionEventRef(viewModel),
        )
        collector.emit(state)
    }
}
