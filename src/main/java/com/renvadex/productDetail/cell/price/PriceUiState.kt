package com.renvadex.productDetail.cell.price

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class PriceUiState(
    val disabled: DisabledText? = null,
    val lowestPrice: LowestPriceHeader? = null,
    val priceRow: PriceRow? = null,
    val coupon: Coupon? = null,
    val couponFloatingTooltip: CouponFloatingTooltip? = null,
    val maxDiscount: MaxDiscountUi = MaxDiscountUi.None,
    val maxDiscountExpanded: Boolean = false,
    /** Unit price text; null when there is none. */
    val unitPrice: AnnotatedString? = null,
) {
    /** Text shown in place of the price, with its color. */
    @Immutable
    data class DisabledText(val text: String, val color: Color)

    /** Lowest-price header: label + optional discount text + optional link. */
    @Immutable
    data class LowestPriceHeader(
        val text: String,
        val discountText: String? = null,
        val hasLink: Boolean = false,
        val isOnlineLowestPrice: Boolean,
    )

    /**
     * Price row: optional label, optional discount rate, final price with its unit,
     * and optional sell price with its unit. All values are pre-formatted display strings.
     */
    @Immutable
    data class PriceRow(
        val label: String? = null,
        val discountRate: String? = null,
        val finalPrice: String,
        val finalPriceUnit: String,
        val sellPrice: String? = null,
        val sellPriceUnit: String? = null,
        val hasLink: Boolean = false,
    )

    /** Coupon text and whether the coupon has been received. */
    @Immutable
    data class Coupon(val text: String, val isReceive: Boolean)

    /** Floating coupon tooltip: text, colors and how long it is displayed. */
    @Immutable
    data class CouponFloatingTooltip(
        val text: String,
        val textColor: Color,
        val gradientColors: List<Color>,
        val tailColor: Color,
        val displayTimeMs: Long,
    )
}
