/*
 * Renders the hero media cards of a product detail screen. HeroCard is the shared frame: a
 * fixed-width box whose height follows the style's aspect ratio, clipped to rounded corners,
 * optionally tappable, with an optional emblem drawn over whatever content it hosts. HeroImageCard
 * and HeroVideoCard only supply that content and forward width, style and emblem unchanged, so
 * sizing, clipping, taps and the emblem layer are changed in one place.
 */
package com.renvadex.productDetail.cell.hero.media.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.renvadex.DrawableIds
import com.renvadex.productDetail.cell.hero.HERO_PREVIEW_IMAGE_STANDARD
import com.renvadex.productDetail.cell.hero.HeroCardStyle
import com.renvadex.productDetail.cell.hero.HeroMediaPage
import com.renvadex.productDetail.cell.hero.heroPreviewEmblem
import com.renvadex.productDetail.cell.hero.media.HeroVideoPlayer
import com.renvadex.productDetail.cell.hero.media.emblem.HERO_EMBLEM_MARGIN_CARD
import com.renvadex.productDetail.cell.hero.media.emblem.HeroEmblemImage

/**
 * 12 dp rounded shape used to clip every card here; internal, so other code in the module can
 * reuse the same corner radius.
 */
internal val HERO_CARD_SHAPE: RoundedCornerShape = RoundedCornerShape(12.dp)

/** 카드 썸네일 전용 반투명 오버레이 */
private val CARD_IMAGE_OVERLAY_COLOR = Color(0x0D434A79)

/**
 * 카드 컨테이너.
 *
 * 두 카드(이미지/동영상)가 공유하는 컨테이너 뼈대.
 * 클리핑·탭·스타일별 비율·코너 라운딩을 일원화한다.
 */
@Composable
internal fun HeroCard(
    style: HeroCardStyle,
    modifier: Modifier = Modifier,
    width: Dp = HERO_CARD_MAX_SIZE,
    emblem: String? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {

    // Modifier order matters: the caller's modifier comes first, then width, then aspectRatio,
    // which derives height as width divided by the ratio (for example 300 dp wide at a ratio of
    // 1.5 gives 200 dp tall). clip precedes clickable so the touch ripple stays inside the rounded
    // corners.
    Box(
        modifier = modifier
            .width(width)
            .aspectRatio(style.aspectRatio)
            .clip(HERO_CARD_SHAPE)
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        contentAlignment = Alignment.TopStart,
    ) {

        // Content is composed before the emblem, so the emblem is drawn on top of it in the Box's
        // stacking order.
        content()

        // A null emblem adds no layer at all; a non-null value is used as the emblem's image URL
        // and pinned to the top-start corner.
        emblem?.let {
            HeroEmblemImage(
                imageUrl = it,
                padding = HERO_EMBLEM_MARGIN_CARD,
                modifier = Modifier.align(Alignment.TopStart),
            )
        }

    }

}

/** 이미지 카드 (섬네일 + 반투명 오버레이) */
@Composable
internal fun HeroImageCard(
    image: HeroMediaPage.Image,
    style: HeroCardStyle,
    modifier: Modifier = Modifier,
    width: Dp = HERO_CARD_MAX_SIZE,
    emblem: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // A null onClick leaves the card non-clickable, because HeroCard disables clickable when no
    // handler is given.
    HeroCard(style = style, modifier = modifier, width = width, emblem = emblem, onClick = onClick) {
        // matchParentSize fills the box without affecting how the box is measured, so the card's
        // size still comes only from width and aspect ratio.
        AsyncImage(
            model = image.model,
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = style.contentScale,
            modifier = Modifier.matchParentSize(),
        )

        // 썸네일 전용: 반투명 오버레이
        Box(modifier = Modifier
            .fillMaxSize()
            .background(CARD_IMAGE_OVERLAY_COLOR))
    }
}

@Preview(group = "CARD / Part", name = "이미지 카드", widthDp = 360, showBackground = true)
@Composable
private fun HeroImageCardPreview() {
    HeroImageCard(image = HeroMediaPage.Image(model = HERO_PREVIEW_IMAGE_STANDARD), style = HeroCardStyle.Square)
}

@Preview(group = "CARD / Part", name = "이미지 카드 + 엠블럼", widthDp = 360, showBackground = true)
@Composable
private fun HeroImageCardWithEmblemPreview() {
    HeroImageCard(
        image = HeroMediaPage.Image(model = HERO_PREVIEW_IMAGE_STANDARD),
        style = HeroCardStyle.Square,
        emblem = heroPreviewEmblem(),
    )
}

/** 동영상 카드 (재생 중이면 플레이어, 아니면 썸네일 + 재생 버튼. 탭 없음) */
@Composable
internal fun HeroVideoCard(
    video: HeroMediaPage.Video,
    style: HeroCardStyle,
    modifier: Modifier = Modifier,
    width: Dp = HERO_CARD_MAX_SIZE,
    emblem: String? = null,
    playVideo: Boolean = false,
    autoPlay: Boolean = false,
) {
    // No onClick is passed, so video cards never respond to taps.
    HeroCard(style = style, modifier = modifier, width = width, emblem = emblem) {
        // The player appears only when playback is requested and the URL has non-whitespace text;
        // otherwise the card falls back to the thumbnail with a play icon.
        if (playVideo && video.videoUrl.isNotBlank()) {
            HeroVideoPlayer(video, autoPlay, modifier = Modifier.fillMaxSize())
        } else {
            AsyncImage(
                model = video.thumbnailModel,
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = style.contentScale,
                modifier = Modifier.matchParentSize(),
            )
            // 재생 버튼 오버레이
            Image(
                painter = painterResource(DrawableIds.btn_play_product_detail),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
