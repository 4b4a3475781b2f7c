/*
 * Holds the banner's background color, its ordered items and a flag for whether it has a link.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.ui.graphics.Color

data class RollingBannerUiState(
    val backgroundColor: Color,
    val items: List<RollingBannerItemUiState>,
    val hasLink: Boolean,
)
