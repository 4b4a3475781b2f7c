/*
 * Builds sample hero state for Compose previews. heroPreviewUiState fills the media with repeated
 * image slides from one drawable and, by default, adds a sample emblem URL and overlay messages.
 * The messages come from heroPreviewMessagesUiState, which wraps the annotated lines built by
 * heroPreviewOverlayMessageTexts. HeroPreviewContent renders such a state.
 */
package com.renvadex.productDetail.cell.hero

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.renvadex.DrawableIds
import com.renvadex.productDetail.cell.hero.overlay.message.HeroMessageUiState
import com.renvadex.productDetail.core.domain.model.HighlightText2
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * These drawable ids are meant to be passed as previewImage to heroPreviewUiState.
 */
@DrawableRes
internal val HERO_PREVIEW_IMAGE_STANDARD = DrawableIds.hero_preview_product_standard

@DrawableRes
internal val HERO_PREVIEW_IMAGE_OOTD = DrawableIds.hero_preview_product_ootd

@DrawableRes
internal val HERO_PREVIEW_IMAGE_DEAL = DrawableIds.hero_preview_product_deal

/**
 * The event handler ignores every event, so taps and swipes in a preview trigger nothing.
 */
@Composable
internal fun HeroPreviewContent(state: HeroUiState) {
    HeroContent(
        state = state,
        onEvent = {},
    )
}

internal fun heroPreviewEmblem(): String = "https://example.com/emblem.png"

internal fun heroPreviewOverlayMessageTexts(): List<AnnotatedString> {
    // Three sample lines, each white text with one bold highlighted phrase: two in red, one in
    // blue; the fallback color is also white.
    return CountdownTextUtil.buildAnnotatedStrings(
        listOf(
            HighlightText2(
                text = "카테고리 베스트 1위",
                color = "#FFFFFF",
                attributes = null,
                highlightTextArray = listOf(
                    HighlightText2(
                        text = "베스트 1위",
                        color = "#FF0038",
                        attributes = listOf("bold"),
                        highlightTextArray = null,
                    )
                ),
            ),
            HighlightText2(
                text = "239명이 만족했어요",
                color = "#FFFFFF",
                attributes = null,
                highlightTextArray = listOf(
                    HighlightText2(
                        text = "239명",
                        color = "#FF0038",
                        attributes = listOf("bold"),
                        highlightTextArray = null,
                    )
                ),
            ),
            HighlightText2(
                text = "111명이 보고 있어요",
                color = "#FFFFFF",
                attributes = null,
                highlightTextArray = listOf(
                    HighlightText2(
                        text = "111명",
                        color = "#0B83E6",
                        attributes = listOf("bold"),
                        highlightTextArray = null,
                    )
                ),
            ),
        ),
        fallbackColorStr = "#FFFFFF",
    )
}

/**
 * The default background is black with alpha 0x80, about half opacity; callers can override it.
 */
internal fun heroPreviewMessagesUiState(
    backgroundColor: Color = Color(0x80000000),
): HeroMessageUiState {
    return HeroMessageUiState(
        backgroundColor = backgroundColor,
        messages = heroPreviewOverlayMessageTexts(),
    )
}

/**
 * Every slide reuses the same drawable, and the pager always starts at index 0; pageCount 0 yields
 * an empty page list. Pass null for emblemImageUrl or messages to preview without them.
 */
internal fun heroPreviewUiState(
    displayMode: HeroMediaDisplayMode,
    @DrawableRes previewImage: Int,
    pageCount: Int = 3,
    emblemImageUrl: String? = heroPreviewEmblem(),
    messages: HeroMessageUiState? = heroPreviewMessagesUiState(),
    liked: Boolean? = false,
    cardStyle: HeroCardStyle = HeroCardStyle.Square,
): HeroUiState = HeroUiState(
    media = HeroMediaUiState(
        displayMode = displayMode,
        pages = List(pageCount) { HeroMediaPage.Image(previewImage) },
        initialPageIndex = 0,
        emblemImageUrl = emblemImageUrl,
        cardStyle = cardStyle,
    ),
    messages = messages,
    liked = liked,
)
