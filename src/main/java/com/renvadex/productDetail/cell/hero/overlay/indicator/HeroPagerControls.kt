/*
 * Lays out the hero overlay's controls in one row: an optional video badge, then the page counter,
 * spaced 4dp apart and centred vertically. Each flag adds its element on its own. With both flags
 * off, nothing is emitted at all. Placement comes from the caller's modifier, as the preview shows
 * by aligning the row bottom-end with 16dp padding.
 */
package com.renvadex.productDetail.cell.hero.overlay.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
internal fun HeroPagerControls(
    showVideoBadge: Boolean,
    showIndicator: Boolean,
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    // Returning here means no Row is composed, so the caller's modifier, including any padding or
    // alignment it carries, takes no space when neither element is shown.
    if (!showVideoBadge && !showIndicator) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showVideoBadge) {
            HeroVideoBadge()
        }
        if (showIndicator) {
            HeroPageIndicator(
                currentPage = currentPage,
                pageCount = pageCount,
            )
        }
    }
}

@Composable
@Preview(
    group = "CARD / Controls",
    name = "페이저 컨트롤",
    showBackground = true,
)
private fun HeroPagerControlsPreview() {
    Box(modifier = Modifier.fillMaxWidth()) {
        HeroPagerControls(
            showVideoBadge = true,
            showIndicator = true,
            currentPage = 1,
            pageCount = 5,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
        )
    }
}
