/*
 * Maps each upstream stock number to its order info by collecting through a collector that
 * searches the view model's repository list, skipping numbers that have none.
 */
package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import com.renvadex.productDetail.core.domain.model.OrderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OptionAddOnViewModelMapNotNullFlow(
    private val upstream: Flow<Long>,
    private val model: OptionAddOnViewModel
) : Flow<OrderInfo> {
    override suspend fun collect(collector: FlowCollector<OrderInfo>) {
        upstream.collect(OptionAddOnViewModelMapNotNullCollector(collector, model))
    }
}
