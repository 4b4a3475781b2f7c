/*
 * Draws a fixed-size, rounded, light-grey thumbnail box that chooses one of three sources in
 * priority order. A non-empty thumbnail URL is loaded through AsyncImageWithHeader. Otherwise an
 * in-memory bitmap is used, and if there is neither, a centered 84dp placeholder is shown. Both
 * real-image paths fill the box over black, while the placeholder leaves the grey background
 * visible.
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
import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.presentation.screen.register.composables.AsyncImageWithHeader
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail

/**
 * thumbnail has no default and may be null, which falls through to the placeholder. cropPortrait
 * reaches both image paths: it is forwarded as allowVerticalCrop for URLs and switches bitmap
 * scaling to Crop only for portrait bitmaps.
 */
@Composable
fun FormImage(
    width: Dp = 154.dp,
    height: Dp = 280.dp,
    thumbnail: Thumbnail?,
    cropPortrait: Boolean = false,
) {

    Box(
        modifier = Modifier
            .size(width = width, height = height)
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color(0xFFF8F8F8)),
        contentAlignment = Alignment.TopStart,
    ) {
        // isNullOrEmpty is true for a null thumbnail as well as a null or empty URL, so the two !!
        // unwraps below cannot fail in this branch. A URL takes priority even when a bitmap is
        // also set.
        if (!thumbnail?.thumbnailUrl.isNullOrEmpty()) {
            // 네트워크 썸네일
            AsyncImageWithHeader(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                url = thumbnail!!.thumbnailUrl!!,
                contentScale = ContentScale.Fit,
                contentDescription = "Thumbnail",
                allowVerticalCrop = cropPortrait
            )
        } else if (thumbnail?.bitmap != null) {
            // 비트맵 썸네일
            thumbnail.bitmap?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "Thumbnail",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    contentScale = if (cropPortrait && bitmap.height > bitmap.width) {
                        // For example, a 1080x1920 bitmap with cropPortrait fills the whole
                        // 154x280 box and trims the overflow. A square or landscape bitmap is
                        // never cropped, even with the flag set.
                        ContentScale.Crop
                    } else {
                        // Fit keeps the whole bitmap visible, letterboxed against the black
                        // background.
                        ContentScale.Fit
                    }
                )
            }
        } else {
            // 이미지가 없을 때 기본값
            Image(
                painter = painterResource(MediaToolDrawables.ic_mt_empty_thumbnail),
                contentDescription = null,
                modifier = Modifier
                    .size(84.dp)
                    .align(alignment = Alignment.Center)
            )
        }
    }
}
