/*
 * Works out an order drawer's totals from the chosen orders and the extra add-ons, and packs them
 * with the event callback into one immutable UI state. create sums the coupon discounts, the
 * per-order prices and the add-on prices, counts the quantities, and decides whether the coupon
 * button is shown.
 */
package com.renvadex.productDetail.feature.orderdrawer.state

import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.core.domain.model.OrderAddOnData
import com.renvadex.productDetail.core.domain.model.OrderData

data class OrderStatsUiState(
    val couponDiscountPrice: Long,
    val visibleCouponButton: Boolean,
    val totalQuantity: Int,
    val totalPrice: Long,
    val onEvent: (OrderDrawerAction) -> Unit
) {
    companion object {
        fun create(
            marketType: MarketType,
            orderList: List<OrderData>,
            addOnList: List<OrderAddOnData>,
            onEvent: (OrderDrawerAction) -> Unit
        ): OrderStatsUiState {
            // Orders without couponInfo add 0 to the discount total.
            val couponDiscountPrice = orderList.sumOf { it.couponInfo?.price ?: 0L }

            var orderPrice = 0L
            orderList.forEach {
                // Commas are stripped before parsing, so "12,000" becomes 12000, and with quantity
                // 2 this gives 24000; a price that cannot be parsed counts as 0.
                val orderQuantityPrice = (it.orderInfo.price.replace(",", "").toLongOrNull() ?: 0L) * it.quantity
                val orderCouponApplyPrice = it.couponInfo?.discountPrice
                val orderAddOnTotalPrice = if (it.orderAddItemSelected){
                    (it.orderInfo.orderAddItem?.price?.replace(",", "")?.toLongOrNull() ?: 0L) * it.quantity
                }else{ 0L }
                // When a coupon-applied price exists, it replaces the quantity-based price and is
                // not multiplied by quantity, while the add-item price is still added on top: a
                // discountPrice of 20000 plus an add item of "1,000" at quantity 2 gives 22000.
                orderPrice += (orderCouponApplyPrice ?: orderQuantityPrice) + orderAddOnTotalPrice
            }

            var addOnTotalPrice = 0L
            addOnList.forEach {
                addOnTotalPrice += it.addOn.price * it.quantity
            }

            val totalPrice = orderPrice + addOnTotalPrice
            val totalQuantity = orderList.sumOf { it.quantity } + addOnList.sumOf { it.quantity }
            // Shown only for the WINNER market when every order allows the coupon button; an empty
            // order list also passes the none check.
            val visibleCouponButton = marketType == MarketType.WINNER && orderList.none { !it.orderInfo.isShowCouponButton }

            return OrderStatsUiState(
                couponDiscountPrice = couponDiscountPrice,
                visibleCouponButton = visibleCouponButton,
                totalQuantity = totalQuantity,
                totalPrice = totalPrice,
                onEvent = onEvent
            )
        }
    }
}
