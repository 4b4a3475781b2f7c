/*
 * Serializable holder for price values and texts, with nested coupon-button and more-info objects;
 * every property is nullable.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer, matching serialized keys to property
 * names.
 */
@Serializable
data class NetworkPrice(
    val discountRate: String?,
    val finalDscPrc: Long?,
    val optPrcText: String?,
    val selPrc: Long?,
    val unitTxt: String?,
    val couponButton: NetworkCouponButton?,
    val optionalText: String?,
    val text: String?,
    val priceMoreInfo: NetworkPriceMoreInfo?
)
