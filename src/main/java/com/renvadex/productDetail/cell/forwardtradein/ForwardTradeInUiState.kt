/*
 * Display state for the cell: the styled title and whether tapping opens a link.
 */
package com.renvadex.productDetail.cell.forwardtradein

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class ForwardTradeInUiState(
    val titleText: AnnotatedString,
    val hasLink: Boolean,
)
