/*
 * Describes one banner item: styled message text, an optional deal flag and whether to show a
 * chevron.
 */
package com.renvadex.productDetail.feature.rollingbanner

import androidx.compose.ui.text.AnnotatedString

data class RollingBannerItemUiState(
    val message: AnnotatedString,
    val dealFlag: DealFlagUiState?,
    val showChevron: Boolean,
)
