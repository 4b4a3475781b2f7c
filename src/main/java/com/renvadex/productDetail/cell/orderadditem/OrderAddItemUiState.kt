/*
 * Holds the add-item cell's display values; @Immutable lets Compose treat instances as stable when
 * deciding to skip recomposition.
 */
package com.renvadex.productDetail.cell.orderadditem

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class OrderAddItemUiState(
    val header: String,
    val iconUrl: String,
    val title: String,
    val priceText: String,
    val subTitleText: AnnotatedString?,
    val isSelected: Boolean,
    val hasHelpLink: Boolean
)
