package com.renvadex.search.view.personalizedad

object PriceRowCalculator {
    data class PriceRowPlan(
        val showUnit: Boolean,
        val priceMaxWidthPx: Int
    )

    /**
     * Price row width calculator.
     *
     * Reserves space for the discount rate label and the left margin,
     * then decides whether the unit label fits. If price + unit still exceeds
     * the available price width, the unit is hidden as a fallback.
     */
    @JvmStatic
    fun planPriceRow(
        rowWidthPx: Int,
        discountUnitWidthPx: Int,
        leftMarginPx: Int,
        priceWidthPx: Int,
        unitWidthPx: Int,
        largeDiscount: Boolean
    ): PriceRowPlan {
        val reservedWidthPx = discountUnitWidthPx + leftMarginPx
        /**
         * Clamped at 0 so a discount label plus margin wider than the row never gives a negative
         * width. Example: row 104, rate 30, margin 8 gives 66.
         */
        val priceAvailableWidthPx = (rowWidthPx - reservedWidthPx).coerceAtLeast(0)
        /**
         * The unit is never shown for a large discount or a zero-width unit.
         */
        val canShowUnit = !largeDiscount && unitWidthPx > 0
        val priceAndUnitExceedsAvailableWidth =
            canShowUnit && (priceWidthPx + unitWidthPx) > priceAvailableWidthPx
        val showUnit = canShowUnit && !priceAndUnitExceedsAvailableWidth
        val priceMaxWidthPx = if (showUnit) {
            (priceAvailableWidthPx - unitWidthPx).coerceAtLeast(1)
        } else {
            priceAvailableWidthPx.coerceAtLeast(1)
        }
        return PriceRowPlan(showUnit = showUnit, priceMaxWidthPx = priceMaxWidthPx)
    }

    /**
     * A one-digit discount rate with a price of at least 10,000,000, or a two-digit rate
     * with a price of at least 1,000,000, counts as a large discount.
     * In that case, the price unit is hidden.
     */
    @JvmStatic
    fun isLargeDiscount(discountRate: String, rawPrice: String): Boolean {
        val cleanedRate = discountRate.replace("%", "").trim()
        if (cleanedRate.isBlank() || cleanedRate == "0") return false
        val price = parsePrice(rawPrice)
        // The length counts digits only after "%" is removed, so "5%" is 1 and "35%" is 2. Three
        // or more digits never count as large.
        return when (cleanedRate.length) {
            1 -> price >= 10_000_000L
            2 -> price >= 1_000_000L
            else -> false
        }
    }

    fun parsePrice(rawPrice: String): Long {
        // Unparseable or empty input gives 0, which never counts as a large discount.
        return rawPrice.replace(",", "").trim().toLongOrNull() ?: 0L
    }
}
