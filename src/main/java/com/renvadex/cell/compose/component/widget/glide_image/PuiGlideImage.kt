package com.renvadex.cell.compose.component.widget.glide_image

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.renvadex.DrawableIds

/**
 * Draws url clipped to rounded corners; a radius of zero or below gives square corners. A blank
 * url and the loading and failure states show thum_default.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun renderGlideImage(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
) {
    GlideImage(
        model = if (url.isBlank()) DrawableIds.thum_default else url,
        contentDescription = contentDescription,
        modifier = modifier.clip(RoundedCornerShape(if (cornerRadius > 0.dp) cornerRadius else 0.dp)),
        contentScale = contentScale,
        loading = placeholder(DrawableIds.thum_default),
        failure = placeholder(DrawableIds.thum_default),
    )
}
