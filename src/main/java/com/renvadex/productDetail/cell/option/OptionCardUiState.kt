package com.renvadex.productDetail.cell.option

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * Option 카드의 표현 상태.
 */
@Immutable
data class OptionCardUiState(
    val itemKey: String,
    val image: ImageInfo?,
    val titleText: String,
    val selected: Boolean,
    val disabled: Boolean,
    val clickable: Boolean,
    val priceText: String?,
    val discountPriceText: String?,
    val maxDiscountPriceText: String?,
    val pricePerUnitText: AnnotatedString?,
    val stockText: String?,
    val stockTextColor: Color,
    val deliveryText: AnnotatedString?,
) {
    /** 이미지 URL과 dealFlag 뱃지를 묶은 데이터. */
    @Immutable
    data class ImageInfo(
        val url: String,
        val dealFlag: OptionDealFlagUiState?,
    )

    /** 본문 텍스트 중 하나라도 비어 있지 않은 값이 있는지. */
    val hasBody: Boolean
        get() = sequenceOf(
            priceText,
            discountPriceText,
            maxDiscountPriceText,
            pricePerUnitText,
            stockText,
            deliveryText,
        ).any { !it.isNullOrEmpty() }
}
