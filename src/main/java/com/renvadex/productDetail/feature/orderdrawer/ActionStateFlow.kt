/*
 * A cold Flow of OrderActionUiState: each collect subscribes to source anew and sends every value
 * through an ActionStateCollector bound to that caller's collector and the view model.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActionStateFlow(
    private val source: Flow<AppDetailData>,
    private val viewModel: OrderDrawerViewModel,
) : Flow<OrderActionUiState> {
    override suspend fun collect(collector: FlowCollector<OrderActionUiState>) {
        source.collect(ActionStateCollector(collector, viewModel))
    }
}
