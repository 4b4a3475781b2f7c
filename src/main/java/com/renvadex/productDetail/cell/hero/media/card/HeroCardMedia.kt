/*
 * Renders card-style hero media in one of three layouts, chosen by resolveHeroCardLayout from the
 * page count and container width: one centred card, a fixed row of every card, or a horizontal
 * pager that partly shows neighbouring cards. Every branch builds HeroCardPage from the same
 * state: card style, an emblem URL from emblemForPage, the playback-blocked flag and a click
 * handler from imageClickOrNull. Only the pager branch needs the caller's PagerState.
 */
package com.renvadex.productDetail.cell.hero.media.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renvadex.productDetail.cell.hero.HeroMediaPage
import com.renvadex.productDetail.cell.hero.HeroMediaUiState
import com.renvadex.productDetail.cell.hero.media.heroRealPageIndex
import com.renvadex.productDetail.cell.hero.media.imageClickOrNull
import com.renvadex.productDetail.cell.hero.media.emblem.emblemForPage

/**
 * CARD 미디어 — `resolveHeroCardLayout` 해석 결과에 따라 **체감 모양을 결정**한다.
 *
 * @param pagerState Peek 분기 전용. HeroContent에서 전달해야 한다.
 */
@Composable
fun HeroCardMedia(
    state: HeroMediaUiState,
    containerWidth: Dp,
    pagerState: PagerState?,
    onImageClick: (imageIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The layout result carries the card width and the mode together. That same width is handed to
    // whichever branch runs.
    val (cardWidth, mode) = resolveHeroCardLayout(state.pages.size, containerWidth)
    when (mode) {
        HeroCardLayoutMode.Single -> HeroCardSingle(state, cardWidth, containerWidth, onImageClick, modifier)
        HeroCardLayoutMode.Static -> HeroCardRow(state, cardWidth, onImageClick, modifier)
        HeroCardLayoutMode.Peek -> {
            // A null pagerState throws IllegalStateException only in Peek mode. Single and Static
            // never read it.
            val pager = pagerState
                ?: error("Peek 카드 미디어는 HeroContent에서 PagerState를 전달해야 한다.")
            HeroCardPeekPager(state, cardWidth, pager, onImageClick, modifier.fillMaxWidth())
        }
    }
}

/**
 * Peek: [HorizontalPager] 로 좌우 부분 노출.
 */
@Composable
private fun HeroCardPeekPager(
    state: HeroMediaUiState,
    cardWidth: Dp,
    pagerState: PagerState,
    onImageClick: (imageIndex: Int) -> Unit,
    modifier: Modifier,
) {
    // The page count goes to heroRealPageIndex so each pager index is turned into a position
    // inside state.pages.
    val total = state.pages.size
    // 현재 정착된(스와이프 중이 아닐 때만 갱신) 페이지 — 비디오 자동재생 분기에 사용.
    val currentPage = pagerState.settledPage
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth().padding(start = HERO_CARD_EDGE_PADDING),
        contentPadding = PaddingValues(vertical = HERO_CARD_VERTICAL_PADDING),
        pageSize = PageSize.Fixed(cardWidth),
        pageSpacing = HERO_CARD_ITEM_SPACING,
    ) { pager ->
        val realIndex = heroRealPageIndex(pager, total)
        // The pages list, the emblem and the click index all use realIndex. The autoplay check
        // instead compares the raw pager index with settledPage.
        val page = state.pages[realIndex]
        HeroCardPage(
            page = page,
            cardWidth = cardWidth,
            cardStyle = state.cardStyle,
            emblemUrl = emblemForPage(state.emblemImageUrl, realIndex),
            // 현재 정착된 페이지만 자동 재생.
            autoPlayEnabled = page is HeroMediaPage.Video && pager == currentPage,
            playbackBlocked = state.videoPlaybackBlocked,
            clickHandler = imageClickOrNull(page, realIndex, onImageClick),
        )
    }
}

@Composable
private fun HeroCardRow(
    state: HeroMediaUiState,
    cardWidth: Dp,
    onImageClick: (imageIndex: Int) -> Unit,
    modifier: Modifier,
) {
    // Only the start gets edge padding, as in the pager, so cards begin at the same inset in both
    // layouts.
    Row(
        modifier = modifier.fillMaxWidth().padding(
            start = HERO_CARD_EDGE_PADDING,
            top = HERO_CARD_VERTICAL_PADDING,
            bottom = HERO_CARD_VERTICAL_PADDING,
        ),
        horizontalArrangement = Arrangement.spacedBy(HERO_CARD_ITEM_SPACING),
        verticalAlignment = Alignment.Top,
    ) {
        // Here every video card gets autoplay enabled, since no current page is tracked.
        state.pages.forEachIndexed { index, page ->
            HeroCardPage(
                page = page,
                cardWidth = cardWidth,
                cardStyle = state.cardStyle,
                emblemUrl = emblemForPage(state.emblemImageUrl, index),
                autoPlayEnabled = page is HeroMediaPage.Video,
                playbackBlocked = state.videoPlaybackBlocked,
                clickHandler = imageClickOrNull(page, index, onImageClick),
            )
        }
    }
}

@Composable
private fun HeroCardSingle(
    state: HeroMediaUiState,
    cardWidth: Dp,
    containerWidth: Dp,
    onImageClick: (imageIndex: Int) -> Unit,
    modifier: Modifier,
) {
    // The card is centred by splitting the leftover width. For example, a 360dp container and a
    // 300dp card give 30dp on each side. A card wider than the container clamps the padding to 0dp
    // instead of going negative.
    val sidePadding = ((containerWidth - cardWidth) / 2).coerceAtLeast(0.dp)
    // first() throws on an empty list, so this branch needs at least one page.
    val page = state.pages.first()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = sidePadding, vertical = HERO_CARD_VERTICAL_PADDING),
        contentAlignment = Alignment.Center,
    ) {
        // The single card always uses index 0 for its emblem and its click handler.
        HeroCardPage(
            page = page,
            cardWidth = cardWidth,
            cardStyle = state.cardStyle,
            emblemUrl = emblemForPage(state.emblemImageUrl, 0),
            autoPlayEnabled = page is HeroMediaPage.Video,
            playbackBlocked = state.videoPlaybackBlocked,
            clickHandler = imageClickOrNull(page, 0, onImageClick),
        )
    }
}
