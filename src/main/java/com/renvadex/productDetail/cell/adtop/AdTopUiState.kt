package com.renvadex.productDetail.cell.adtop

import androidx.compose.runtime.Immutable

/**
 * AdTop section의 표시 상태 선언.
 * Render-determining 트리 요소: imageUrl, title, price, priceUnitText, satisfyRank/reviewCount.
 */
@Immutable
data class AdTopUiState(
    val imageUrl: String?,
    val title: String,
    val price: String,
    val priceUnitText: String,
    val rating: Rating?
) {
    /**
     * Built only when both satisfyRank and reviewCount exist; otherwise rating is null.
     */
    data class Rating(
        val satisfyRank: Double,
        val reviewCount: String
    )
}
