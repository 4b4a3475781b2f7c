/*
 * Holds one product's variation data: option, price, max discount and order info, images with a
 * focused index, disabled-state texts and flags, group info and an optional virtual option.
 */
package com.renvadex.productDetail.core.domain.model

data class ProductVariations(
    val optionInfo: OptionInfo,
    val price: Price,
    val maxDiscountPriceInfo: MaxDiscountPriceInfo,
    val orderInfo: OrderInfo,
    val descriptionUrl: String,
    val images: List<*>,
    val focusedImageIndex: Int,
    val disabledText: String,
    val disabledTextColor: String,
    val optDrawerYn: String,
    val disabledFlag: String,
    val groupInfo: GroupInfo?,
    val virtualOption: Option.OptionItem?,
)
