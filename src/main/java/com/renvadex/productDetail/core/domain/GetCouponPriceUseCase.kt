/*
 * Sends the stored order items as JSON to request a coupon price, then hands the extracted price,
 * or an empty string, to UpdateCouponPriceUseCase.
 */
package com.renvadex.productDetail.core.domain

import com.renvadex.productDetail.core.data.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.model.OrderJsonMapper

class GetCouponPriceUseCase(
    private val orderDrawerRepository: OrderDrawerRepository,
    private val updateCouponPriceUseCase: UpdateCouponPriceUseCase
) {

    suspend fun fetchCouponPrice() {
        val orderItems = orderDrawerRepository.getOrderItems()
        val orderData = OrderJsonMapper.toJson(orderItems)
        // A failed request becomes a null response, which reaches the else branch below.
        val response = orderDrawerRepository.requestCouponPrice(orderData).getOrNull()
        // Only a "200" result code carries a usable coupon price
        val couponPrice = when (response?.optString("resultCode")) {
            "200" -> response?.optString("result")
            else -> ""
        }
        // The update runs on every call, so a failed or non-200 request still passes an empty
        // string.
        updateCouponPriceUseCase.updateCouponPrice(couponPrice.orEmpty())
    }
}
