/*
 * Immutable snapshot of the reward cell: nullable sections, extra text rows, and a
 * summary-expanded flag defaulting to false.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable

@Immutable
data class RewardUiState(
    val summary: RewardSummaryUiState?,
    val extraTextRows: List<RewardTextRowUiState>,
    val plusBenefit: RewardPlusBenefitUiState?,
    val pointDetail: RewardPointDetailUiState?,
    val summaryExpanded: Boolean = false,
)
