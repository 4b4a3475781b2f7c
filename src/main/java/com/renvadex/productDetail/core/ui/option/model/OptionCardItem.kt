/*
 * Holds the display data for one selectable option card, together with its click callback and log
 * payload. It builds the discount and max-discount labels, and it decides whether the option is
 * shown as plain text.
 */
package com.renvadex.productDetail.core.ui.option.model

import com.renvadex.productDetail.core.domain.model.DealFlag
import org.json.JSONObject

data class OptionCardItem(
    val selected: Boolean,
    val disabled: Boolean,
    val clickable: Boolean,
    val imageUrl: String,
    val titleText: String,
    val priceText: String?,
    val discountPriceRate: Int?,
    val discountPriceText: String?,
    val maxDiscountPriceRate: Int?,
    val maxDiscountPriceText: String?,  // 최대 할인가
    val priceUnitText: String,
    val pricePerUnitText: CharSequence?,
    val deliveryText: CharSequence?,
    val stockText: String?,
    val stockTextColor: String?,
    val optPrcText: String?,
    val dealFlag: DealFlag?,
    val onItemClick: (() -> Unit),
    val logData: JSONObject
) {

    /**
     * For example, with a rate of 10, a discount text of "9,000", a unit of "/ea" and an
     * optPrcText of "(+500)", this gives "10% 9,000/ea(+500)". A rate of null or 0 drops the "10%
     * " prefix, and a null or empty optPrcText leaves the label without a suffix.
     */
    fun getDiscountPriceLabel(): String {
        val text =
            if (discountPriceRate != null && discountPriceRate > 0) "${discountPriceRate}% $discountPriceText$priceUnitText"
            else "$discountPriceText$priceUnitText"
        val optionPriceText = optPrcText
        return if (optionPriceText != null && optionPriceText.isNotEmpty()) "$text$optionPriceText" else text
    }

    /**
     * Applies the same rules as getDiscountPriceLabel, but uses the max-discount rate and text.
     */
    fun getMaxDiscountPriceLabel(): String {
        val text =
            if (maxDiscountPriceRate != null && maxDiscountPriceRate > 0) "${maxDiscountPriceRate}% $maxDiscountPriceText$priceUnitText"
            else "$maxDiscountPriceText$priceUnitText"
        val optionPriceText = optPrcText
        return if (optionPriceText != null && optionPriceText.isNotEmpty()) "$text$optionPriceText" else text
    }

    /**
     * True when at least one of these five texts is non-empty; deliveryText and optPrcText are not
     * checked.
     */
    fun hasDisplayText(): Boolean =
        !priceText.isNullOrEmpty() ||
                !discountPriceText.isNullOrEmpty() ||
                !maxDiscountPriceText.isNullOrEmpty() ||
                !pricePerUnitText.isNullOrEmpty() ||
                !stockText.isNullOrEmpty()

    val isPlainOption: Boolean
        get() = imageUrl.isEmpty() && titleText.isNotEmpty() && hasDisplayText()
}
