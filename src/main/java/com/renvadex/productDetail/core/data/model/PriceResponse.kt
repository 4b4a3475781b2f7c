/*
 * Holds price data decoded from a serialized response, with every field nullable, including nested
 * coupon, extra-info, lowest-price and link objects.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * Only lowestPriceInfo and salePriceGuideLink have defaults, so under default Json settings they
 * alone may be absent from the input.
 */
@Serializable
data class PriceResponse(
    val discountRate: String?,
    val finalDscPrc: Long?,
    val optPrcText: String?,
    val selPrc: Long?,
    val unitTxt: String?,
    val couponButton: CouponButtonResponse?,
    val optionalText: String?,
    val text: String?,
    val priceMoreInfo: PriceMoreInfoResponse?,
    val lowestPriceInfo: LowestPriceInfoResponse? = null,
    val salePriceGuideLink: LinkResponse? = null
)
