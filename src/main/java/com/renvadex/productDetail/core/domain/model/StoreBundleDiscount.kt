/*
 * Store bundle discount with optional title and text, a store link, and a non-null Item list whose
 * entries can check themselves with isValid.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

/**
 * 스토어 묶음 할인 정보 데이터 모델
 */
data class StoreBundleDiscount(
    val title: TextMessage?,
    val storeLinkUrl: String,
    val storeBundleDiscountText: TextMessage?,
    val items: List<Item>,
) {
    /**
     * Empty companion so extensions can be declared on StoreBundleDiscount.Companion.
     */
    companion object

    data class Item(
        val stockNo: Long,
        val discountRate: Int?,
        val price: String,
        val imageUrl: String,
        val priceUnit: String,
        val optionPriceSuffix: String?,
        val like: Like?,
        val title: String,
        val productNo: Long,
        val reviewCount: String,
        val linkUrl: String,
        val reviewRating: Double,
        val logData: JSONObject?
    ) {
        /**
         * Both ids must be positive and four strings non-empty; stockNo 0 fails even with every
         * string set.
         */
        fun isValid(): Boolean = stockNo > 0 && productNo > 0 && price.isNotEmpty() && title.isNotEmpty() && linkUrl.isNotEmpty() && imageUrl.isNotEmpty()
    }
}
