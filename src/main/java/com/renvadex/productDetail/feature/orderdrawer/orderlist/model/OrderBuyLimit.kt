/*
 * Order-list row that carries a buy-limit message under the BUY_LIMIT view type.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.model

import com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder.OrderMainViewType

data class OrderBuyLimit(
    val text: String
) : OrderItemModel(OrderMainViewType.BUY_LIMIT)
