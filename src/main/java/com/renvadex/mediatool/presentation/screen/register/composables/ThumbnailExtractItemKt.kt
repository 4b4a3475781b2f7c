/*
 * Shows one Thumbnail frame at a fixed size, 38 by 68 dp by default. A present bitmap is converted
 * to an ImageBitmap and fades in over 500 ms. While the bitmap is null, a dimmed box of the same
 * size with a small spinner holds its place, so the layout does not change size when the image
 * arrives.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail

@Composable
fun ThumbnailExtractItem(
    width: Dp = 38.dp,
    height: Dp = 68.dp,
    thumbnail: Thumbnail
) {
    // with binds the converted bitmap, possibly null, to this, so the visibility flag and the
    // placeholder check below test the same value. The conversion runs on every recomposition.
    with(thumbnail.bitmap?.asImageBitmap()) {
        AnimatedVisibility(
            visible = this != null,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 500,
                    delayMillis = 0
                )
            )
        ) {
            // this@with refers to the bitmap, not the animation scope. Crop scales the image to
            // cover width by height and trims what overflows.
            this@with?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.size(width, height),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Placeholder with a spinner until the bitmap is available
        if (this == null) {
            // The placeholder matches the image's width and height exactly, so swapping one for
            // the other keeps the same footprint.
            Box(
                modifier = Modifier
                    .size(width, height)
                    .background(
                        color = Color.Black.copy(alpha = 0.2f),
                    ),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = Color.White.copy(alpha = 0.5f),
                    strokeWidth = 1.dp,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
