/*
 * Defines the emblem's size and margins, and draws the emblem image from a URL, loaded
 * asynchronously with Coil, at the top-left of a hero page. HeroEmblemImage takes its margin as a
 * parameter, so the same composable serves both margin constants. emblemForPage passes the URL
 * through only for page index 0, so only the first page gets an emblem. A preview draws a bundled
 * drawable with the same sizing.
 */
package com.renvadex.productDetail.cell.hero.media.emblem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.renvadex.DrawableIds

/** 엠블럼 사이즈. 높이 80dp, 1:1 비율. */
val HERO_EMBLEM_HEIGHT: Dp = 80.dp

/** 카드형: 카드 상단 좌측에서 12dp 마진. 풀블리드: 16dp 마진. */
val HERO_EMBLEM_MARGIN_CARD: Dp = 12.dp
val HERO_EMBLEM_MARGIN_FULL_BLEED: Dp = 16.dp

/**
 * 제품 상세 Hero용 엠블럼 레이어 Composable.
 */
@Composable
fun HeroEmblemImage(
    imageUrl: String,
    padding: Dp,
    modifier: Modifier = Modifier,
) {
    // Padding comes before height, so the 80dp height is measured inside the margin, and
    // aspectRatio(1f) then makes the width 80dp as well; Fit with TopStart scales a non-square
    // image within that square and pins it top-left.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        alignment = Alignment.TopStart,
        contentScale = ContentScale.Fit,
        modifier = modifier
            .padding(padding)
            .height(HERO_EMBLEM_HEIGHT).aspectRatio(1f),
    )
}

/**
 * 엠블럼 이미지 URL: 1번째 페이지(인덱스 0)에만 반환.
 */
fun emblemForPage(emblemImageUrl: String?, pageIndex: Int): String? =
    if (pageIndex == 0) emblemImageUrl else null


@Preview(
    name = "엠블럼", group = "Emblem",
    showBackground = true,
    widthDp = 300,
    heightDp = 300,
)
@Composable
private fun HeroEmblemPreview() {
    val thumbBg = Modifier.fillMaxSize()
    // 왼쪽상단에 padding 12.dp로 엠블럼 표시
    Box(modifier = thumbBg, contentAlignment = Alignment.TopStart) {
        // Draws a bundled drawable instead of loading a URL, with the same modifier chain as
        // HeroEmblemImage, using the card margin.
        Image(
            painter = painterResource(DrawableIds.pdp_emblem),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopStart)
                .padding(HERO_EMBLEM_MARGIN_CARD)
                .height(HERO_EMBLEM_HEIGHT)
                .aspectRatio(1f),
            contentScale = ContentScale.Fit,
        )
    }

}
