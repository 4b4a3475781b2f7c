/*
 * Describes a serializable response listing discount groups, a maximum discount price and
 * highlight texts, and converts it to the domain ProductData through an extension that delegates
 * to DiscountMapper.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.domain.model.ProductData
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with no default, so a JSON null decodes without error and callers
 * must handle absent values.
 */
@Serializable
data class MaxDiscountResponse(
    val status: StatusResponse?,
    val maxDiscountPrice: NetworkMaxDiscountPrice?,
    val baseDiscounts: List<DiscountResponse>?,
    val discountLimitText: HighlightTextResponse?,
    val multipleProductDiscounts: List<DiscountResponse>?,
    val additionalDiscounts: List<DiscountResponse>?,
    val extraDiscounts: List<DiscountResponse>?,
    val creditCardDiscount: HighlightTextResponse?,
    val guidance: List<HighlightTextResponse>?,
    val isLeaderPriceSeller: Boolean?,
    val pricePerUnit: HighlightTextResponse?
) {
    /**
     * Price and percent values arrive here as strings rather than numbers.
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
        val extraDiscountText: HighlightTextResponse?,
    )
}

/**
 * Mapping rules live in DiscountMapper, so changes to the ProductData shape belong there.
 */
fun MaxDiscountResponse.toMaxDiscount(): ProductData = DiscountMapper.toMaxDiscount(this)
