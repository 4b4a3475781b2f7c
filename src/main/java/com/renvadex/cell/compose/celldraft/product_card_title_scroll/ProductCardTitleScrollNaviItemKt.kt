/*
 * Draws one square product thumbnail for a scrolling navigation row. It is a 60dp tile with 4dp
 * rounded corners and a grey backing, and the image is fitted inside through
 * PuiGlideSoldOutAdultImage with isAdult passed through. A red 2dp outline is stacked on top when
 * isSelected is true. Taps call onClick with no ripple, so the outline is the only visual cue.
 */
package com.renvadex.cell.compose.celldraft.product_card_title_scroll

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.renvadex.ColorResources
import com.renvadex.cell.compose.component.widget.glide_image.PuiGlideSoldOutAdultImage

@Composable
fun PuiProductCardTitleScrollNaviItem(
    imageUrl: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    isAdult: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Padding comes before size, so the 3dp gap lies outside the 60dp tile (66dp wide overall),
    // and clip and background cover only the tile itself.
    Box(
        modifier = modifier
            .padding(horizontal = 3.dp)
            .size(60.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(ColorResources.g14))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // ContentScale.Fit keeps the whole image visible, so the g14 background shows in any area
        // the image leaves empty.
        PuiGlideSoldOutAdultImage(
            url = imageUrl,
            isAdult = isAdult,
            modifier = Modifier.fillMaxSize(),
            contentDescription = contentDescription,
            contentScale = ContentScale.Fit,
        )
        if (isSelected) {
            // Declared after the image so it draws on top, and its 4dp shape matches the clip so
            // the outline follows the rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 2.dp,
                        color = colorResource(ColorResources.renvadex_red),
                        shape = RoundedCornerShape(4.dp)
                    )
            )
        }
    }
}
