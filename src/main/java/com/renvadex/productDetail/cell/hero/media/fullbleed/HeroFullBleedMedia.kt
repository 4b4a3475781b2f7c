/*
 * Shows one hero image at full width with an optional emblem layered over it. It reads the pages
 * and emblemImageUrl from HeroMediaUiState and reports taps through a nullable callback.
 */
package com.renvadex.productDetail.cell.hero.media.fullbleed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.renvadex.productDetail.cell.hero.HeroMediaPage
import com.renvadex.productDetail.cell.hero.HeroMediaUiState
import com.renvadex.productDetail.cell.hero.media.emblem.HERO_EMBLEM_MARGIN_FULL_BLEED
import com.renvadex.productDetail.cell.hero.media.emblem.HeroEmblemImage

/**
 * 풀블리드 Hero 미디어. 단일 이미지만 지원 ([state.pages]가 1 page인 경우) — 그 외에는 아무것도 그리지 않음.
 *
 * 클릭 시 [onClick] 에 page index 0 을 전달.
 */
@Composable
fun HeroFullBleedMedia(
    state: HeroMediaUiState,
    onClick: ((pageIndex: Int) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // singleOrNull gives null for zero or several pages, and the cast gives null for a page that
    // is not an Image; either case returns before any layout is emitted.
    val single = state.pages.singleOrNull() as? HeroMediaPage.Image ?: return

    // A null onClick disables the clickable, so taps do nothing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = onClick != null) { onClick?.invoke(0) },
        contentAlignment = Alignment.TopStart,
    ) {
        // FillWidth together with wrapContentHeight lets the image's aspect ratio set the hero
        // height.
        AsyncImage(
            model = single.model,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
        )
        // Declared after the image, so the emblem draws on top of it at TopStart.
        state.emblemImageUrl?.let { emblemUrl ->
            HeroEmblemImage(imageUrl = emblemUrl, padding = HERO_EMBLEM_MARGIN_FULL_BLEED)
        }
    }
}
