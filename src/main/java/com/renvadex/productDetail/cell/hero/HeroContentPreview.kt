/*
 * Declares Compose previews of the hero media area, sorted into preview groups by layout case.
 * Most previews pass a display mode, an image constant and sometimes a page count or card style to
 * heroPreviewUiState, then render the result with HeroPreviewContent. The video preview builds
 * HeroUiState by hand instead. Within a group, several previews differ only in widthDp, so the
 * same state can be compared at 320, 360, 411, 640 and 1280 dp.
 */
package com.renvadex.productDetail.cell.hero

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renvadex.productDetail.core.domain.model.Movie2

/**
 * These group strings decide how the preview pane buckets previews; the Peek group also holds the
 * video preview declared at the end.
 */
private const val GROUP_CARD_PEEK = "CARD / Peek"

private const val GROUP_CARD_SINGLE = "CARD / Single"

private const val GROUP_CARD_STATIC = "CARD / Static"

private const val GROUP_FULL_BLEED = "FULL_BLEED"

private const val GROUP_CARD_OOTD = "CARD / OOTD"

@Preview(name = "320", group = GROUP_CARD_PEEK, widthDp = 320, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentCard320Preview() {
    // These three Peek previews build identical state, so any difference among them comes from
    // widthDp alone.
    HeroPreviewContent(heroPreviewUiState(displayMode = HeroMediaDisplayMode.Card, previewImage = HERO_PREVIEW_IMAGE_STANDARD))
}

@Preview(name = "360", group = GROUP_CARD_PEEK, widthDp = 360, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentCard360Preview() {
    HeroPreviewContent(heroPreviewUiState(displayMode = HeroMediaDisplayMode.Card, previewImage = HERO_PREVIEW_IMAGE_STANDARD))
}

@Preview(name = "411", group = GROUP_CARD_PEEK, widthDp = 411, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentCard411Preview() {
    HeroPreviewContent(heroPreviewUiState(displayMode = HeroMediaDisplayMode.Card, previewImage = HERO_PREVIEW_IMAGE_STANDARD))
}

@Preview(name = "320", group = GROUP_CARD_SINGLE, widthDp = 320, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentCardSingleImage320Preview() {
    // Passing pageCount = 1 gives the single-page case, shown at 320 and 360 dp.
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.Card,
            previewImage = HERO_PREVIEW_IMAGE_STANDARD,
            pageCount = 1,
        ),
    )
}

@Preview(name = "360", group = GROUP_CARD_SINGLE, widthDp = 360, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentCardSingleImagePreview() {
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.Card,
            previewImage = HERO_PREVIEW_IMAGE_STANDARD,
            pageCount = 1,
        ),
    )
}

@Preview(
    name = "1280 · 4장", group = GROUP_CARD_STATIC, widthDp = 1280, showBackground = true, backgroundColor = 0xFFE0E0E0,
)
@Composable
private fun HeroContentCardWideGrid1280Preview() {
    // Four pages at 1280 dp; the next preview repeats this state at half the width, 640 dp.
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.Card,
            previewImage = HERO_PREVIEW_IMAGE_STANDARD,
            pageCount = 4,
        ),
    )
}

@Preview(
    name = "640 · 4장", group = GROUP_CARD_STATIC, widthDp = 640, showBackground = true, backgroundColor = 0xFFE0E0E0,
)
@Composable
private fun HeroContentCardWideGrid640Preview() {
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.Card,
            previewImage = HERO_PREVIEW_IMAGE_STANDARD,
            pageCount = 4,
        ),
    )
}

@Preview(name = "360 · 풀와이드", group = GROUP_FULL_BLEED, widthDp = 360, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentFullBleedPreview() {
    // This is the only preview using FullBleed, and it uses the deal image; it passes no page
    // count, so heroPreviewUiState decides how many pages it has.
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.FullBleed,
            previewImage = HERO_PREVIEW_IMAGE_DEAL,
        ),
    )
}

/**
 * 카드형 + 3:4 비율 슬롯 (OOTD 예시). [HeroCardStyle.Portrait3x4]를 넘겨 카드 박스가 3:4로 렌더되는지 확인한다.
 */
@Preview(name = "360 · 3:4", group = GROUP_CARD_OOTD, widthDp = 360, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentOotdPreview() {
    // This is the only call that passes cardStyle; every other preview leaves the style to
    // heroPreviewUiState.
    HeroPreviewContent(
        heroPreviewUiState(
            displayMode = HeroMediaDisplayMode.Card,
            previewImage = HERO_PREVIEW_IMAGE_OOTD,
            cardStyle = HeroCardStyle.Portrait3x4,
        ),
    )
}

@Preview(name = "동영상 포함 360", group = GROUP_CARD_PEEK, widthDp = 360, showBackground = true, backgroundColor = 0xFFE0E0E0)
@Composable
private fun HeroContentWithVideoPreview() {
    // State is built directly here because the page list mixes kinds: a Video page first, then two
    // Image pages. The video reuses the standard image as its thumbnail, and initialPageIndex = 0
    // opens the preview on that video page. Emblem and messages come from the shared preview
    // helpers.
    HeroPreviewContent(
        HeroUiState(
            media = HeroMediaUiState(
                displayMode = HeroMediaDisplayMode.Card,
                pages = listOf(
                    HeroMediaPage.Video(movie = Movie2(""), thumbnailModel = HERO_PREVIEW_IMAGE_STANDARD, productNo = ""),
                    HeroMediaPage.Image(HERO_PREVIEW_IMAGE_STANDARD),
                    HeroMediaPage.Image(HERO_PREVIEW_IMAGE_STANDARD),
                ),
                initialPageIndex = 0,
                emblemImageUrl = heroPreviewEmblem(),
            ),
            messages = heroPreviewMessagesUiState(),
        ),
    )
}
