package com.renvadex.productDetail.cell.hero

import androidx.compose.ui.unit.Dp

/**
 * Hero 미디어 위에 배치되는 overlay 에 적용하는 inset (start / end / bottom).
 */
internal data class HeroOverlayPadding(
    val start: Dp,
    val end: Dp,
    val bottom: Dp,
)
