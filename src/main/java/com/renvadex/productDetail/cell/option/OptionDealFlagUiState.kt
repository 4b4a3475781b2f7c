/*
 * Holds the colors and content for one option deal badge: endTime feeds the countdown, and
 * labelText is the fallback text.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class OptionDealFlagUiState(
    val gradientStartColor: Color,
    val gradientEndColor: Color,
    val textColor: Color,
    val isTimer: Boolean,
    val endTime: String,
    val labelText: String,
)
