package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Immutable

/**
 * General covers both the general and visit-pickup layouts. Mart has its own layout.
 */
@Immutable
sealed interface DeliveryUiState {
    /** 일반 / 방문수령 본문 (visit 도 row 1개로 General 안에 포함) */
    @Immutable
    data class General(val rows: List<DeliveryRow>) : DeliveryUiState

    /** 마트배송 — messageRow(첫 줄) + cards + moreRow(마지막 줄) */
    @Immutable
    data class Mart(
        /** 카드가 없을 때 titleText/subtitleText 결합 row. 없으면 null. */
        val messageRow: DeliveryRow.Item?,
        /** 매장 카드 리스트. */
        val cards: List<MartItem>,
        /** more row = linkText. 없으면 null. */
        val moreRow: DeliveryRow.Item?,
    ) : DeliveryUiState
}
