/*
 * Benefit cell state: item list plus an expanded flag, collapsed by default.
 */
package com.renvadex.productDetail.cell.benefit

import androidx.compose.runtime.Immutable

@Immutable
data class BenefitUiState(
    val items: List<BenefitItemUiState>, val expanded: Boolean = false
)
