/*
 * Renders one thumbnail cell that fades the cropped image in over 500 ms once the Thumbnail holds
 * a bitmap, and otherwise shows a dimmed box with a small spinner. Whether the bitmap is null
 * decides which of the two branches draws, and both use the same width and height, so the cell
 * keeps its size while it loads.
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
    // A null bitmap gives a null ImageBitmap, and this one value drives both the animated image
    // and the placeholder below.
    val imageBitmap = thumbnail.bitmap?.asImageBitmap()

    AnimatedVisibility(
        visible = imageBitmap != null,
        enter = fadeIn(animationSpec = tween(500))
    ) {
        // AnimatedVisibility can keep composing its content during an exit transition after the
        // bitmap turns null, so this null check skips drawing then.
        imageBitmap?.let {
            Image(
                it,
                contentDescription = null,
                modifier = Modifier.size(width, height),
                contentScale = ContentScale.Crop
            )
        }
    }

    // The placeholder fills the same slot as the image, 38 by 68 dp by default, and is shown only
    // while there is no bitmap.
    if (imageBitmap == null) {
        Box(
            modifier = Modifier
                .size(width, height)
                .background(Color.Black.copy(alpha = 0.2f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp),
                color = Color.White.copy(alpha = 0.5f),
                strokeWidth = 1.dp
            )
        }
    }
}
