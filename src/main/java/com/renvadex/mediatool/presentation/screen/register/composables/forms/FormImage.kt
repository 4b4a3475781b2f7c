/*
 * Draws a fixed-size, rounded, light-grey frame holding a thumbnail preview. It picks one of three
 * sources in turn: a non-empty image URL loaded through AsyncImageWithHeader, then an in-memory
 * bitmap, then a centred placeholder icon. The cropTall flag is passed to the URL loader and, for
 * bitmaps, switches portrait images from fitting to cropping.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.AppDrawableIds
import com.renvadex.mediatool.presentation.screen.register.composables.AsyncImageWithHeader
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail

@Composable
fun FormImage(
    width: Dp = 154.dp,
    height: Dp = 280.dp,
    thumbnail: Thumbnail?,
    cropTall: Boolean = false
) {
    // The clip comes before the background, so the 8dp rounded corners apply to both the grey fill
    // and every child image.
    Box(
        modifier = Modifier
            .size(width, height)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF8F8F8)),
        contentAlignment = Alignment.TopStart
    ) {
        // The subject is true only when thumbnail and imageUrl are both present and the URL is
        // non-empty; null or an empty string falls to the else branch.
        when (thumbnail?.imageUrl?.isNotEmpty()) {
            true -> {
                AsyncImageWithHeader(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    url = thumbnail.imageUrl,
                    contentScale = ContentScale.Fit,
                    contentDescription = "Thumbnail",
                    cropTall = cropTall
                )
            }
            else -> {
                val bitmap = thumbnail?.bitmap
                if (bitmap != null) {
                    // Tall images fill the frame when cropping is requested
                    val contentScale = if (cropTall && bitmap.height > bitmap.width) {
                        ContentScale.Crop
                    } else {
                        ContentScale.Fit
                    }
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "Thumbnail",
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black),
                        contentScale = contentScale
                    )
                } else {
                    // With no URL and no bitmap, an 84dp icon sits centred on the grey frame, and
                    // its null contentDescription marks it as decorative.
                    Image(
                        painter = painterResource(id = AppDrawableIds.ic_mt_empty_thumbnail),
                        contentDescription = null,
                        modifier = Modifier
                            .size(84.dp)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}
