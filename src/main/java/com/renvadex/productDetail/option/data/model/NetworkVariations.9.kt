package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.Serializable

/**
 * The price is private, so only code inside this class can read it.
 */
@Serializable
class NetworkVariations(
    private val price: Price?
) {
    @Serializable
    data class Price(
        val discountRate: String?,
        val finalDscPrc: Long?,
        val optPrcText: String?,
        val selPrc: Long?,
        val unitTxt: String?,
        val couponButton: CouponButton?
    ) {
        @Serializable
        data class CouponButton(
            val cupnText: String?,
            val cupnDownloadUrl: String?
        )
    }
}
