/*
 * Describes one product row of an option list: image, title, notice, price and discount texts,
 * click and max-discount fetch callbacks, and log data. Equality and hashing cover only displayed
 * fields, so two rows count as equal when they show the same content.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.list

import org.json.JSONObject

/**
 * discountRateText, maxDiscountDescription and maxDiscountPrice have no defaults and must always
 * be passed, and the last two may be null. prdNo defaults to -1.
 */
data class OptionListState(
    val prdNo: Long = -1L,
    val imgUrl: String = "",
    val title: CharSequence = "",
    val noticeText: String = "",
    val noticeTextColor: String = "",
    val discountRateText: String,
    val price: String = "",
    val maxDiscountDescription: String?,
    val maxDiscountPrice: String?,
    val unitPrice: String = "원",
    val onClick: () -> Unit = {},
    val isSoldOut: Boolean = false,
    val isSelected: Boolean = false,
    val logData: JSONObject = JSONObject(),
    val shouldShowBorder: Boolean = true,
    val onFetchMaxDiscount: () -> Unit = {},
    val shouldFetchMaxDiscount: Boolean = false,
) {
    // compare displayed contents only; prdNo, callbacks and logData are ignored
    override fun equals(other: Any?): Boolean {
        // Any other type, including null, is unequal. There is no identity shortcut, so even the
        // same instance walks every field.
        if (other !is OptionListState) return false
        // Because prdNo is left out, rows for two different products with identical texts and
        // flags are equal. A change only to onClick, onFetchMaxDiscount or logData also keeps them
        // equal. title uses its own CharSequence equals, so the result depends on its concrete
        // type.
        return imgUrl == other.imgUrl &&
                title == other.title &&
                noticeText == other.noticeText &&
                noticeTextColor == other.noticeTextColor &&
                discountRateText == other.discountRateText &&
                price == other.price &&
                maxDiscountDescription == other.maxDiscountDescription &&
                maxDiscountPrice == other.maxDiscountPrice &&
                unitPrice == other.unitPrice &&
                isSoldOut == other.isSoldOut &&
                isSelected == other.isSelected &&
                shouldShowBorder == other.shouldShowBorder &&
                shouldFetchMaxDiscount == other.shouldFetchMaxDiscount
    }

    // hashCode over the same fields as equals
    override fun hashCode(): Int {
        // Terms are summed without a multiplier, so their order does not affect the result. Equal
        // rows still always hash alike.
        var result = imgUrl.hashCode()
        result += title.hashCode()
        result += noticeText.hashCode()
        result += noticeTextColor.hashCode()
        result += discountRateText.hashCode()
        result += price.hashCode()
        // hashCode on a nullable String gives 0 for null, so a null description adds nothing to
        // the sum.
        result += maxDiscountDescription.hashCode()
        result += maxDiscountPrice.hashCode()
        result += unitPrice.hashCode()
        result += isSoldOut.hashCode()
        result += isSelected.hashCode()
        result += shouldShowBorder.hashCode()
        result += shouldFetchMaxDiscount.hashCode()
        return result
    }
}
