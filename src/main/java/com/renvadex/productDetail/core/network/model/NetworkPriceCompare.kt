/*
 * Describes the price-comparison block of a product detail response as serializable data: a
 * highlighted title, a background gradient, the compared offers, and a button text with its link.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPriceCompare(
    val title: NetworkHighlightText,
    val backgroundGradient: NetworkBackgroundGradient,
    val items: List<Item>,
    val cdpButtonText: String,
    val cdpLink: String
) {
    /**
     * isLowestPrice defaults to false, so payloads may omit it; under default Json settings,
     * nullable fields with no default, such as compareMessage and flags, must still be present,
     * though they may be null.
     */
    @Serializable
    data class Item(
        val productNo: Long,
        val linkUrl: String,
        val compareMessage: NetworkCompareMessage?,
        val finalDscPrice: Long,
        val maxDiscountPrice: Long,
        val priceUnit: String,
        val optPrcText: String?,
        val storeName: String,
        val deliveryFeeText: NetworkDeliveryFeeText,
        val deliveryFullText: NetworkDeliveryFullText,
        val buttonText: String,
        val reviewSatisfy: String,
        val reviewCount: String,
        val purchaseCount: String?,
        val isCurrentProduct: Boolean,
        val isLowestPrice: Boolean = false,
        val flags: List<NetworkFlag>?
    )
}
