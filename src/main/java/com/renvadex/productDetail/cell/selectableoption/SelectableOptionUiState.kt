/*
 * Immutable UI state for a selectable option: image URL, title and optional delivery text.
 */
package com.renvadex.productDetail.cell.selectableoption

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class SelectableOptionUiState(
    val imageUrl: String,
    val title: String,
    val deliveryText: AnnotatedString?,
)
