/*
 * Represents the maximum-benefit price area as a closed set of states, so a `when` over it must
 * handle None, Loading, Loaded, Timeout and Failed. PriceEvent.Exposed carries the current value
 * when exposure is reported.
 */
package com.renvadex.productDetail.cell.price

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.renvadex.productDetail.core.common.ValueHolder

/**
 * 최대혜택가 영역의 UI 상태.
 */
@Immutable
sealed interface MaxDiscountUi {
    data object None : MaxDiscountUi
    data object Loading : MaxDiscountUi
    /**
     * Holds display-ready strings and a color alongside the raw ValueHolder. It is marked
     * immutable, so Compose may skip recomposition when an equal instance arrives.
     */
    @Immutable
    data class Loaded(
        val raw: ValueHolder,
        val buttonText: String,
        val text: String,
        val discountPercent: String?,
        val price: String?,
        val priceUnit: String?,
        val optPrice: String?,
        val extraDiscountText: AnnotatedString?,
        val hideFinalDscPrc: Boolean,
        val priceColor: Color,
    ) : MaxDiscountUi
    data object Timeout : MaxDiscountUi

    /** 최대혜택가 조회 실패. */
    data object Failed : MaxDiscountUi
}
