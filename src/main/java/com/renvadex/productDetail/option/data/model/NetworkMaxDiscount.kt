/*
 * A kotlinx.serialization model for a maximum discount response, holding the discounted price
 * details, a status and a leader-price flag; every field is nullable, so explicit JSON nulls
 * decode without error.
 */
package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkMaxDiscount(
    val maxDiscountPrice: MaxDiscountPrice?,
    val status: Status?,
    val isLeaderPriceSeller: Boolean?
) {
    /**
     * Prices, percent and color arrive as strings and are kept unparsed.
     */
    @Serializable
    data class MaxDiscountPrice(
        val buttonText: String?,
        val discountPercent: String?,
        val hideFinalDscPrc: Boolean?,
        val optPrice: String?,
        val price: String?,
        val priceColor: String?,
        val priceUnit: String?,
        val text: String?
    )

    /**
     * Status carries a numeric code plus two message fields.
     */
    @Serializable
    data class Status(
        val code: Int?,
        val d_message: String?,
        val message: String?
    )
}
