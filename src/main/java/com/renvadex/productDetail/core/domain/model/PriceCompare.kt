/*
 * Models a price comparison block with a title, background gradient, compared store items, and a
 * button text and link. Each Item holds one listing's prices, delivery texts, review and purchase
 * figures, and flags for the current product and the lowest price.
 */
package com.renvadex.productDetail.core.domain.model

data class PriceCompare(
    val title: TextMessage,
    val backgroundGradient: BackgroundGradient,
    val items: List<Item>,
    val cdpButtonText: String,
    val cdpLink: String
) {
    /**
     * getEffectivePrice treats a zero or negative maxDiscountPrice as absent, so 0 with a
     * finalDscPrice of 9000 yields 9000.
     */
    data class Item(
        val productNo: Long,
        val linkUrl: String,
        val compareMessage: CompareMessage?,
        val finalDscPrice: Long,
        val maxDiscountPrice: Long,
        val priceUnit: String,
        val optPrcText: String?,
        val storeName: String,
        val deliveryFeeText: TextMessage,
        val deliveryFullText: TextMessage,
        val buttonText: String,
        val reviewSatisfy: Double,
        val reviewCount: String,
        val purchaseCount: String,
        val isCurrentProduct: Boolean,
        val isLowestPrice: Boolean,
        val flags: List<*>?
    ) {
        /** maxDiscountPrice 가 0보다 크면 우선 사용, 아니면 finalDscPrice fallback */
        fun getEffectivePrice(): Long = maxDiscountPrice.takeIf { it > 0 } ?: finalDscPrice
    }
}
