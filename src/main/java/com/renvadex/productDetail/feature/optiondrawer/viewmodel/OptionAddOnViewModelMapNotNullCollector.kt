package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import com.renvadex.productDetail.core.domain.model.OrderInfo
import com.renvadex.productDetail.core.domain.model.OrderItemUtils
import kotlinx.coroutines.flow.FlowCollector

internal class OptionAddOnViewModelMapNotNullCollector(
    private val downstream: FlowCollector<OrderInfo>,
    private val model: OptionAddOnViewModel
) : FlowCollector<Long> {
    // Emits the order info for the stock number; stock numbers without one are skipped.
    override suspend fun emit(value: Long) {
        val orderData = OrderItemUtils.findItemById(model.optionRepository.getList(), value)
        orderData?.orderInfo?.let { downstream.emit(it) }
    }

}
