/*
 * Holds the decoded form of a price comparison payload through kotlinx.serialization: a
 * highlighted title, a background gradient, the compared offers as nested Item entries, and one
 * button text with its link.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * No property here has a default, so decoding needs every key present.
 */
@Serializable
data class PriceCompareResponse(
    val title: HighlightTextResponse,
    val backgroundGradient: BackgroundGradientResponse,
    val items: List<Item>,
    val cdpButtonText: String,
    val cdpLink: String,
) {
    /**
     * isLowestPrice is the only field with a default, so only that key may be absent from the
     * input, and it then reads false.
     */
    @Serializable
    data class Item(
        val productNo: Long,
        val linkUrl: String,
        val compareMessage: CompareMessageResponse?,
        val finalDscPrice: Long,
        val maxDiscountPrice: Long,
        val priceUnit: String,
        val optPrcText: String?,
        val storeName: String,
        val deliveryFeeText: DeliveryFeeTextResponse,
        val deliveryFullText: DeliveryFullTextResponse,
        val buttonText: String,
        val reviewSatisfy: String,
        val reviewCount: String,
        val purchaseCount: String?,
        val isCurrentProduct: Boolean,
        val isLowestPrice: Boolean = false,
        val flags: List<FlagResponse>?,
    )
}
