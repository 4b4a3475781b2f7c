/*
 * Draws a 1 dp gray horizontal line across the available width, inset 16 dp on each side.
 */
package com.renvadex.productDetail.cell.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
fun DividerContent(
    modifier: Modifier = Modifier) {
    // Padding comes before height and background, so the gray fill covers only the inset area
    // while the spacer stays 1 dp tall.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .height(1.dp)
            .background(ProductDetailColors.gray25)
    )
}


/**
 * A 360 dp width shows the side insets against a fixed frame.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun DividerContentPreview() {
    DividerContent()
}
