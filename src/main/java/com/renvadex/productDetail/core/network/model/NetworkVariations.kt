/*
 * Models one product variation decoded with kotlinx.serialization, where orderInfo must be
 * non-null and every other field may be null.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so each key must appear in the input unless the Json
 * configuration allows missing nulls.
 */
@Serializable
data class NetworkVariations(
    val optionInfo: NetworkOptionInfo?,
    val price: NetworkPrice?,
    val maxDiscountPriceInfo: NetworkMaxDiscountPriceInfo?,
    val orderInfo: NetworkOrderInfo,
    val descriptionUrl: String?,
    val images: List<String>?,
    val focusedImageIndex: Int?,
    val disabledFlag: String?,
    val disabledText: String?,
    val disabledTextColor: String?,
    val optDrawerYn: String?,
    val groupInfo: NetworkGroupInfo?,
    val virtualOption: NetworkOption.Item?,
)
