/*
 * Fixed dp sizes shared by the option card layouts: image and width bounds, paddings, divider
 * sizing and the title line limit.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.ui.unit.dp

internal object OptionCardDimens {
    val ImageSize = 116.dp
    val MinWidth = 60.dp
    val MaxWidth = 116.dp
    /**
     * The clip, the background shape and all three border styles use this value, so they change
     * together.
     */
    val Radius = 4.dp
    val ContentHorizontalPadding = 8.dp
    val ContentBottomPadding = 12.dp
    val TitleTopPadding = 12.dp
    val TitleMaxWidth = 100.dp
    val TitleDividerTopPadding = 12.dp
    val DividerThickness = 1.dp
    val DividerHorizontalInset = 1.dp
    val BelowTitleSpaceWithImage = 6.dp
    val BelowTitleSpaceWithoutImage = 12.dp
    val DealFlagMargin = 8.dp
    val SlotGap = 4.dp
    const val TITLE_MAX_LINES = 4
}
