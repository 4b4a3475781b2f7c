package com.renvadex.productDetail.option.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Describes a product's option variation with its optional price, order,
// discount and display fields.
@Serializable
data class NetworkVariations(
    @SerialName("optionInfo") val optionInfo: OptionInfo?,
    @SerialName("price") val price: Price?,
    @SerialName("maxDiscountPriceInfo") val maxDiscountPriceInfo: MaxDiscountPriceInfo?,
    @SerialName("orderInfo") val orderInfo: OrderInfo?,
    @SerialName("descriptionUrl") val descriptionUrl: String?,
    @SerialName("images") val images: List<String>?,
    @SerialName("focusedImageIndex") val focusedImageIndex: Int?,
    @SerialName("disabledFlag") val disabledFlag: String?,
    @SerialName("disabledText") val disabledText: String?,
    @SerialName("disabledTextColor") val disabledTextColor: String?,
    @SerialName("optDrawerYn") val optDrawerYn: String?
) {

}
