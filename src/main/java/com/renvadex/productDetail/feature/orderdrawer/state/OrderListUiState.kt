package com.renvadex.productDetail.feature.orderdrawer.state

import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderAddOn
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel

/**
 * Rows of the order drawer list: the main orders with their buy-limit headers and dividers, then
 * the add-on products.
 */
data class OrderListUiState(
    val orderMainItems: List<OrderItemModel>,
    val orderAddOnItems: List<OrderAddOn>
)
