/*
 * Immutable Compose UI model for one reward sub-row: a styled title, point text, chevron flag and
 * optional icon.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class RewardPointSubItemUiState(
    val title: AnnotatedString,
    val point: String,
    val showChevron: Boolean,
    val iconUrl: String? = null,
)
