/*
 * Immutable UI state for the payment cell: styled title and chevron flag.
 */
package com.renvadex.productDetail.cell.payment

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class PaymentUiState(
    val title: AnnotatedString,
    val showChevron: Boolean
)
