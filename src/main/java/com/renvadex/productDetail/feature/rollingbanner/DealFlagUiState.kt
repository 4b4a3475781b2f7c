/*
 * Holds the gradient colors, text color, end time, label and optional selling-count message for
 * one deal flag.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.ui.graphics.Color

data class DealFlagUiState(
    val gradientStartColor: Color,
    val gradientEndColor: Color,
    val textColor: Color,
    val endTime: String,
    val labelText: String,
    val sellingCountMessage: String?,
)
