/*
 * Names the three row kinds the order list renders.
 */
package com.renvadex.productDetail.feature.orderdrawer.orderlist.viewholder

enum class OrderMainViewType {
    MAIN_PRODUCT,
    BUY_LIMIT,
    DIVIDER
}
