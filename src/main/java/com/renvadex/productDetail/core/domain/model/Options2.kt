/*
 * Models a list of option products, where each Item2 carries display text, pricing, sold-out and
 * selected state, a JSON logging payload and two API URLs.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Options2(
    val options: List<Item2>
) {
    data class Item2(
        val prdNo: Long,
        val imgUrl: String,
        val noticeText: String,
        val noticeTextColor: String?,
        val prefix: String,
        val prdNm: String,
        val price: Price?,
        val apiUrl: String,
        val isSoldOut: Boolean,
        val isSelected: Boolean,
        val logData: JSONObject,
        val maxDiscountPriceInfo: MaxDiscountPriceInfo,
        val orderTrayApiUrl: String
    ) {
        /**
         * Item2 holds this as nullable, so an option may have no price block, and discountRate is
         * optional within it.
         */
        data class Price(
            val finalDscPrice: Long,
            val maxDiscountAmount: String,
            val unitText: String,
            val maxDiscountText: String,
            val optPrcText: String,
            val discountRate: Int?
        )
    }
}
