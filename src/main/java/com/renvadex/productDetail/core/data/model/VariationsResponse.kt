/*
 * Holds one variation payload decoded by kotlinx.serialization, grouping option, price, discount,
 * order, image and disabled-state data.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present in the input; orderInfo alone rejects
 * null.
 */
@Serializable
data class VariationsResponse(
    val optionInfo: OptionInfoResponse?,
    val price: PriceResponse?,
    val maxDiscountPriceInfo: MaxDiscountPriceInfoResponse?,
    val orderInfo: OrderInfoResponse,
    val descriptionUrl: String?,
    val images: List<String>?,
    val focusedImageIndex: Int?,
    val disabledFlag: String?,
    val disabledText: String?,
    val disabledTextColor: String?,
    val optDrawerYn: String?,
    val groupInfo: GroupInfoResponse?,
    val virtualOption: OptionResponse.Item?
)
