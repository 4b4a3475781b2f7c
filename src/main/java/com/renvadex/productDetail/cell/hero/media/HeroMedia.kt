/*
 * Chooses the hero media layout from the state's display mode. Full-bleed receives the state, the
 * optional callback and the modifier. Card mode also receives the media height and the pager
 * state.
 */
package com.renvadex.productDetail.cell.hero.media

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.renvadex.productDetail.cell.hero.HeroMediaDisplayMode
import com.renvadex.productDetail.cell.hero.HeroMediaUiState
import com.renvadex.productDetail.cell.hero.media.card.HeroCardMedia
import com.renvadex.productDetail.cell.hero.media.fullbleed.HeroFullBleedMedia

@Composable
internal fun HeroMedia(
    state: HeroMediaUiState,
    mediaHeight: Dp,
    pagerState: PagerState?,
    onPageSelect: ((Int) -> Unit)?,
    modifier: Modifier = Modifier
) {
    when (state.displayMode) {
        HeroMediaDisplayMode.FullBleed -> HeroFullBleedMedia(
            state,
            onPageSelect,
            modifier
        )

        HeroMediaDisplayMode.Card -> HeroCardMedia(
            state,
            mediaHeight,
            pagerState,
            onPageSelect ?: {},
            modifier
        )
    }
}
