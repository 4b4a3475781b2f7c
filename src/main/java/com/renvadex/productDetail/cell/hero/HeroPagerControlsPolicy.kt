/*
 * Decides whether hero pager controls show: only in card mode, and only when the layout resolved
 * from slide count and width is Peek.
 */
package com.renvadex.productDetail.cell.hero

import androidx.compose.ui.unit.Dp
import com.renvadex.productDetail.cell.hero.media.card.HeroCardLayoutMode
import com.renvadex.productDetail.cell.hero.media.card.resolveHeroCardLayout

internal fun shouldShowHeroPagerControls(media: HeroMediaUiState, availableWidth: Dp): Boolean =
    when (media.displayMode) {
        HeroMediaDisplayMode.Card -> {
            // Only the layout mode is used; the first component of the result is discarded.
            val (_, layoutMode) = resolveHeroCardLayout(
                media.pages.size,
                availableWidth,
            )
            layoutMode == HeroCardLayoutMode.Peek
        }
        // Full-bleed media never shows pager controls.
        HeroMediaDisplayMode.FullBleed -> false
    }
