/*
 * Immutable holder for the prebuilt styled text that ExpiringDiscountContent renders.
 */
package com.renvadex.productDetail.cell.expiringdiscount

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class ExpiringDiscountUiState(
    val titleText: AnnotatedString
)
