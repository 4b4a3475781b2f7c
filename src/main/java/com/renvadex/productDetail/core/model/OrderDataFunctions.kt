/*
 * Lookup and quantity helpers that identify an order line by orderInfo.optionNo and use the first
 * match; findOrder gives null and indexOfOrder -1 when nothing matches.
 */
@file:JvmName("OrderDataKt")

package com.renvadex.productDetail.core.model

import com.renvadex.util.mutate

fun List<OrderData>.findOrder(orderId: Long): OrderData? = this.firstOrNull { it.orderInfo.optionNo == orderId }

fun List<OrderData>.indexOfOrder(orderId: Long): Int = this.indexOfFirst { it.orderInfo.optionNo == orderId }

// 수량이 0이하인 경우는 주문 내역에서 지움
fun List<OrderData>.changeQuantity(orderId: Long, quantity: Int): List<OrderData> = this.mutate {
    val index = it.indexOfFirst { item -> item.orderInfo.optionNo == orderId }
    // An unknown orderId returns the list with its contents unaltered.
    if (index > -1) {
        if (quantity > 0) {
            it[index] = it[index].copy(quantity = quantity)
        } else {
            it.removeAt(index)
        }
    }
}
