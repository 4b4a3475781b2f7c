/*
 * Immutable Compose state pairing an optional icon URL with a styled button label.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class RewardButtonUiState(
    val iconUrl: String?,
    val label: AnnotatedString,
)
