/*
 * Groups an order number with a product number string and a sequence.
 */
package com.renvadex.review.vo

data class OrderInfo(
    val orderNo: Long,
    val orderProductNo: String,
    val orderProductSequence: Int
)
