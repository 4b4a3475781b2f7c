/*
 * Shows AdTopContent in Compose previews at 360dp width. There are two previews: one uses the
 * default rating and one passes a null rating. Both go through AdTopPreviewContent with fixed
 * sample text, no image URL and an onEvent that does nothing.
 */
package com.renvadex.productDetail.cell.adtop

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "AdTop / 평점 있음", widthDp = 360, showBackground = true)
@Composable
private fun AdTopContentPreview() {
    AdTopPreviewContent()
}

@Preview(name = "AdTop / 평점 없음", widthDp = 360, showBackground = true)
@Composable
private fun AdTopContentNoRatingPreview() {
    AdTopPreviewContent(
        rating = null,
    )
}

@Composable
fun AdTopPreviewContent(
    rating: AdTopUiState.Rating? = AdTopUiState.Rating(
        satisfyRank = 4.5,
        reviewCount = "(9,999+)",
    ),
) {
    val state = AdTopUiState(
        imageUrl = null,
        title = "슬기로운 거실 생활! 감각적인 1인용 소파에 앉아 편안함을 얻어보세요",
        price = "000,000,000",
        priceUnitText = "원~",
        rating = rating,
    )
    AdTopContent(state = state, onEvent = {})
}
