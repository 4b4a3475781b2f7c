package com.renvadex.productDetail.cell.benefit

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/** One benefit line; showChevron marks a line that can be clicked. */
@Immutable
data class BenefitItemUiState(val title: AnnotatedString, val showChevron: Boolean = false)
