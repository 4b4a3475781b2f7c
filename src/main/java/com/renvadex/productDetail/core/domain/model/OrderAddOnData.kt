package com.renvadex.productDetail.core.domain.model

/**
 * Nothing here checks the range of quantity.
 */
data class OrderAddOnData(
    val addOn: AddProductGroup.ProductGroupItem,
    val quantity: Int
)

/**
 * The add-on counterpart of OrderItemUtils.updateQuantity, keyed by the add-on's stockNo: only the
 * first match changes, no match leaves the list as it is, and a quantity of zero or below removes
 * the entry.
 */
fun applyQuantityUpdate(list: List<OrderAddOnData>, stockNo: Long, quantity: Int): List<OrderAddOnData> {
    val index = list.indexOfFirst { it.addOn.stockNo == stockNo }
    if (index < 0) return list
    return list.toMutableList().apply {
        if (quantity > 0) set(index, get(index).copy(quantity = quantity)) else removeAt(index)
    }
}
