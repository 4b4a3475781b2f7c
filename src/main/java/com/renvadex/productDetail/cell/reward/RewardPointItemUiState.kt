/*
 * Holds one reward row: icon, title, point text, chevron flag and nested sub-items.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/**
 * point is a plain String, not styled.
 */
@Immutable
data class RewardPointItemUiState(
    val iconUrl: String?,
    val title: AnnotatedString,
    val point: String,
    val showChevron: Boolean,
    val subItems: List<RewardPointSubItemUiState>,
)
