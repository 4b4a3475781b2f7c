package com.renvadex.productDetail.cell.hero.media.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.renvadex.productDetail.cell.hero.HeroCardStyle
import com.renvadex.productDetail.cell.hero.HeroMediaPage

/**
 * Hero 미디어 페이지 콘텐츠.
 * [page]가 [HeroMediaPage.Image]이면 [HeroImageCard], [HeroMediaPage.Video]이면 [HeroVideoCard]를 그린다.
 */
@Composable
fun HeroCardPage(
    page: HeroMediaPage,
    cardWidth: Dp,
    cardStyle: HeroCardStyle,
    emblemUrl: String?,
    modifier: Modifier = Modifier,
    autoPlayEnabled: Boolean = false,
    playbackBlocked: Boolean = false,
    clickHandler: (() -> Unit)? = null,
) {
    // Only the image card gets clickHandler; autoPlayEnabled and playbackBlocked reach only the
    // video card.
    when (page) {
        is HeroMediaPage.Image -> {
            HeroImageCard(page, cardStyle, modifier, cardWidth, emblemUrl, clickHandler)
        }
        is HeroMediaPage.Video -> {
            // No clickHandler is passed here, so taps on video pages go to no click handler from this
            // function.
            HeroVideoCard(page, cardStyle, modifier, cardWidth, emblemUrl, autoPlayEnabled, playbackBlocked)
        }
    }
}
