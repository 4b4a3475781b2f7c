/*
 * Holds the discount payload that kotlinx.serialization decodes from the network, with a nested
 * price block. Every property is nullable, so absent data stays null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkMaxDiscount(
    val status: NetworkStatus?,
    val maxDiscountPrice: NetworkMaxDiscountPrice?,
    val baseDiscounts: List<NetworkDiscount>?,
    val discountLimitText: NetworkHighlightText?,
    val multipleProductDiscounts: List<NetworkDiscount>?,
    val additionalDiscounts: List<NetworkDiscount>?,
    val extraDiscounts: List<NetworkDiscount>?,
    val creditCardDiscount: NetworkHighlightText?,
    val guidance: List<NetworkHighlightText>?,
    val isLeaderPriceSeller: Boolean?
) {
    /**
     * Empty companion object, so other code can attach extension members to it; the serialization
     * plugin adds serializer() here.
     */
    companion object
    /**
     * Prices, percent and colour arrive as raw strings, not numbers.
     */
    @Serializable
    data class NetworkMaxDiscountPrice(
        val buttonText: String?,
        val discountPercent: String?,
        val hideFinalDscPrc: Boolean?,
        val optPrice: String?,
        val price: String?,
        val priceColor: String?,
        val priceUnit: String?,
        val text: String?,
        val extraDiscountText: NetworkHighlightText?
    ) {
        companion object
    }
}
