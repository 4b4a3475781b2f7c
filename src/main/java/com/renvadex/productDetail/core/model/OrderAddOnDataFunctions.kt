/*
 * Changes the quantity of the first add-on whose product stockNo matches; an unknown stockNo
 * returns the list with its contents unaltered.
 */
@file:JvmName("OrderAddOnDataKt")

package com.renvadex.productDetail.core.model

import com.renvadex.util.mutate

// 수량이 0이하인 경우는 추가상품 목록에서 지움
fun List<OrderAddOn>.changeAddOnQuantity(stockNo: Long, quantity: Int): List<OrderAddOn> = this.mutate {
    val index = it.indexOfFirst { item -> item.product.stockNo == stockNo }
    if (index > -1) {
        if (quantity > 0) {
            it[index] = it[index].copy(quantity = quantity)
        } else {
            it.removeAt(index)
        }
    }
}
