/*
 * Draws a small page counter as a pill: a translucent black rounded background holding the current
 * page in bold and "/total" in regular weight, both white at size 12. The caller passes a
 * zero-based page index, which is shown one-based, while the page count is shown unchanged.
 */
package com.renvadex.productDetail.cell.hero.overlay.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
internal fun HeroPageIndicator(
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    // Order in this chain matters: clip comes before background so the fill takes the 100dp
    // rounded shape, and padding comes after background so the colour also covers the padded area
    // around the text.
    Row(
        modifier = modifier
            .testTag("pdp:cell:hero:indicator")
            .wrapContentSize()
            .clip(RoundedCornerShape(100.dp))
            .background(Color.Black.copy(alpha = 0.2f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The zero-based index is shown one-based, so currentPage 1 with pageCount 5 reads "2/5",
        // as in the preview.
        Text(
            text = (currentPage + 1).toString(),
            color = ProductDetailColors.white,
            fontSize = 12.dp.toTextUnit(),
            fontWeight = FontWeight.W700,
        )
        Text(
            text = "/$pageCount",
            color = ProductDetailColors.white,
            fontSize = 12.dp.toTextUnit(),
        )
    }
}

@Composable
@Preview(
    group = "CARD / Controls",
    name = "페이지 인디케이터",
    showBackground = true,
)
private fun HeroPageIndicatorPreview() {
    HeroPageIndicator(currentPage = 1, pageCount = 5)
}
