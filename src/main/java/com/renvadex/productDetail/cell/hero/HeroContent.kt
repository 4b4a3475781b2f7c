/*
 * Renders a product hero cell as media with a bottom overlay that holds messages, like and share
 * buttons and pager controls. HeroContent renders nothing when there are no pages. It builds an
 * image click callback only when the viewer is enabled and some image models are Strings, and it
 * puts onEvent in LocalHeroEvent so the overlay can read it. A pager state exists only when
 * controls are shown, and then HeroLoopPagerEffect reports page changes as PagerPageSelected
 * events. HeroContentLayout stacks HeroMedia and HeroOverlay in one Box, and the overlay insets
 * depend on the display mode.
 */
package com.renvadex.productDetail.cell.hero

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renvadex.productDetail.cell.hero.media.HeroLoopPagerEffect
import com.renvadex.productDetail.cell.hero.media.HeroMedia
import com.renvadex.productDetail.cell.hero.media.rememberHeroLoopPagerState
import com.renvadex.productDetail.cell.hero.overlay.HeroLikeShareOverlay
import com.renvadex.productDetail.cell.hero.overlay.indicator.HeroPagerControls
import com.renvadex.productDetail.cell.hero.overlay.message.HeroMessage
import com.renvadex.productDetail.core.ui.compose.layout.PdpCellContentWidth

private val HERO_OVERLAY_COLUMN_GAP = 10.dp
private val HERO_MESSAGE_TO_CONTROLS_GAP = 12.dp

@Composable
fun HeroContent(
    state: HeroUiState,
    onEvent: (HeroEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val media = state.media
    // Empty pages end composition here, so every later use of media.pages.size, including the
    // modulo in the overlay, can rely on a count of at least one.
    if (media.pages.isEmpty()) return

    // Keeps only Image pages whose model is a String, so pages [Image("a"), Video,
    // Image(non-String)] give ["a"]; these sources travel with every ImageClicked event.
    val imageSources = media.pages
        .mapNotNull { (it as? HeroMediaPage.Image)?.model as? String }
    val onImageClick: ((Int) -> Unit)? = if (
        media.imageViewerEnabled &&
        imageSources.isNotEmpty()
    ) {
        // Keyed on imageSources and onEvent, so the lambda keeps its identity across
        // recompositions while the list contents and handler stay equal, which avoids needless
        // recomposition of HeroMedia.
        remember(imageSources, onEvent) {
            { index: Int -> onEvent(HeroEvent.ImageClicked(index, imageSources)) }
        }
    } else {
        null
    }

    // The overlay takes onEvent from this local rather than as a parameter, so HeroOverlay must
    // stay inside this provider.
    CompositionLocalProvider(LocalHeroEvent provides onEvent) {
        PdpCellContentWidth(
            modifier.testTag("pdp:cell:hero"),
        ) { maxWidth ->
            val showControls = shouldShowHeroPagerControls(media, maxWidth)
            // When controls are hidden, HeroMedia and the overlay receive a null pager state and
            // no page selection events are sent.
            val pagerState = if (showControls) rememberHeroLoopPagerState(media) else null
            if (pagerState != null) {
                HeroLoopPagerEffect(
                    pagerState,
                    media.pages.size,
                    media.initialPageIndex,
                ) { page -> onEvent(HeroEvent.PagerPageSelected(page)) }
            }

            HeroContentLayout(
                state,
                media,
                maxWidth,
                onImageClick,
                pagerState,
                showControls,
                modifier,
            )
        }
    }
}

@Composable
private fun HeroContentLayout(
    state: HeroUiState,
    media: HeroMediaUiState,
    containerWidth: Dp,
    onImageClick: ((Int) -> Unit)?,
    pagerState: PagerState?,
    showControls: Boolean,
    modifier: Modifier,
) {
    // Like and share show only when liked is non-null; either they or the pager controls make the
    // right-hand column appear.
    val showLikeShare = state.liked != null
    val showOverlayControls = showLikeShare || showControls

    Box(modifier = Modifier.fillMaxWidth()) {
        HeroMedia(
            media,
            containerWidth,
            pagerState,
            onImageClick,
            Modifier.testTag("pdp:cell:hero:image"),
        )

        HeroOverlay(
            state,
            media,
            pagerState,
            showControls,
            showLikeShare,
            showOverlayControls,
        )
    }
}

@Composable
private fun BoxScope.HeroOverlay(
    state: HeroUiState,
    media: HeroMediaUiState,
    pagerState: PagerState?,
    showControls: Boolean,
    showLikeShare: Boolean,
    showOverlayControls: Boolean,
) {
    val onEvent = LocalHeroEvent.current
    val messages = state.messages
    // With no message and no controls there is nothing to overlay, so no Row is added on top of
    // the media.
    if (messages == null && !showOverlayControls) return

    val overlayPadding = heroOverlayPadding(media.displayMode)
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .padding(
                start = overlayPadding.start,
                end = overlayPadding.end,
                bottom = overlayPadding.bottom,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The weighted Box takes all width not used by the controls column; the 12dp end gap is
        // added only when a message and controls sit side by side.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = if (
                        messages != null && showOverlayControls
                    ) {
                        HERO_MESSAGE_TO_CONTROLS_GAP
                    } else {
                        0.dp
                    },
                ),
        ) {
            if (messages != null) {
                HeroMessage(messages, Modifier.align(Alignment.BottomStart))
            }
        }

        if (showOverlayControls) {
            Column(
                verticalArrangement = Arrangement.spacedBy(HERO_OVERLAY_COLUMN_GAP),
                horizontalAlignment = Alignment.End,
            ) {
                if (showLikeShare) {
                    // The let gives a non-null liked value; showLikeShare already guarantees it is
                    // not null.
                    state.liked?.let { liked ->
                        HeroLikeShareOverlay(
                            liked,
                            state.animateLikeToggle,
                            { onEvent(HeroEvent.LikeClicked) },
                            { onEvent(HeroEvent.ShareClicked) },
                        )
                    }
                }

                if (showControls && pagerState != null) {
                    // The modulo maps the looping pager's page back into the real range, for
                    // example currentPage 7 with 3 pages shows index 1; pageCount is never zero
                    // because of the early return in HeroContent.
                    val pageCount = media.pages.size
                    HeroPagerControls(
                        media.pages.any {
                            it is HeroMediaPage.Video
                        },
                        true,
                        pagerState.currentPage % pageCount,
                        pageCount,
                    )
                }
            }
        }
    }
}

/**
 * Picks fixed insets for each display mode; Card uses larger first and third values than
 * FullBleed, and the second is 16dp in both modes.
 */
private fun heroOverlayPadding(displayMode: HeroMediaDisplayMode): HeroOverlayPadding {
    return when (displayMode) {
        HeroMediaDisplayMode.FullBleed -> HeroOverlayPadding(
            16.dp,
            16.dp,
            10.dp,
        )
        HeroMediaDisplayMode.Card -> HeroOverlayPadding(
            28.dp,
            16.dp,
            20.dp,
        )
    }
}
