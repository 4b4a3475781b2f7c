package com.renvadex.cell.compose.component.widget.glide_image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renvadex.DrawableIds
import com.renvadex.lockscreen.LockScreenInstance

/**
 * Chooses between a grey placeholder box with a centred icon and renderGlideImage, checking the
 * adult flag first, so the lock screen state is read only when isAdult is true.
 */
@Composable
fun PuiGlideSoldOutAdultImage(
    url: String,
    isAdult: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Adult items show a placeholder icon instead of the image unless LockScreenInstance allows them
    if (isAdult && !LockScreenInstance.getInstance().isTmallStatic()) {
        // Any radius not above 0.dp, including a negative one, gives square corners; clip comes
        // before background, so the grey fill follows the rounded shape.
        Box(
            modifier = modifier
                .clip(if (cornerRadius > 0.dp) RoundedCornerShape(cornerRadius) else RoundedCornerShape(0.dp))
                .background(Color(0xFFF9F9F9)),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxSize(0.6f) limits the icon to 60% of the box in each dimension, so a 100dp
            // box gives at most 60dp, and Fit keeps its proportions.
            Image(
                painter = painterResource(id = DrawableIds.img_li_19_m),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(0.6f),
                contentScale = ContentScale.Fit
            )
        }
    } else {
        // The url is used only on this path.
        renderGlideImage(url, modifier, contentDescription, cornerRadius, contentScale)
    }
}
