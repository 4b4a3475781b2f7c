/*
 * Models an option selector whose items mark selection and disabling with "Y" strings, while
 * derived properties turn those flags and nullable prices into display values.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Option(
    val expanded: String,
    val list: List<OptionItem>,
    val title: String,
    val type: String,
    val imageUrl: String,
    val optionListApiUrl: String
){
    /**
     * Title of the first selected item, or empty when none is selected.
     */
    val selectedOptionTitle: String
        get() = list.firstOrNull { it.isSelectedFlag }?.title.orEmpty()
    /**
     * Gives -1 when no item is selected.
     */
    val selectedIndex : Int
        get() = list.indexOfFirst { it.isSelectedFlag }

    data class OptionItem(
        val prdNo: Long,
        val title: String,
        val img: String,
        val selected: String,
        val disabled: String,
        val isClickable: Boolean,
        val text: String,
        val textColor: String,
        val deliveryText: HighlightText2?,
        val link: String,
        val sellPrice: Long?,
        val finalDiscountPrice: Long?,
        val discountRate: Int?,
        val unitText: String?,
        val maxDiscountPrice: Long?,
        val maxDiscountRate: Int?,
        val pricePerUnit: HighlightText2?,
        val isLowestPrice: Boolean?,
        val dealFlag: DealFlag?,
        val optPrcText: String?, // 옵션 금액 표시텍스트
        val hasGroupProductOption: Boolean,
        val logData: JSONObject
    ) {
        /**
         * Only the exact string "Y" counts as set, here and for disabled.
         */
        val isSelectedFlag = selected == "Y"
        val isDisabledFlag = disabled == "Y"
        val isSelectedAndDisabled = isSelectedFlag && isDisabledFlag
        /**
         * sellPrice is shown as the base only when some discounted price exists, otherwise null.
         */
        val discountBasePrice: Long?
            get() = sellPrice?.takeIf { finalDiscountPrice != null || maxDiscountPrice != null }

        /**
         * Prefers finalDiscountPrice, then sellPrice only when maxDiscountPrice is absent; e.g.
         * sell 10000, max 8000, final null gives null.
         */
        val finalPrice: Long?
            get() = when {
                finalDiscountPrice != null -> finalDiscountPrice
                sellPrice != null && maxDiscountPrice == null -> sellPrice
                else -> null
            }
    }
}
