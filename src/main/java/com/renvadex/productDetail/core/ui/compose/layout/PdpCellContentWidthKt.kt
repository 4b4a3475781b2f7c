package com.renvadex.productDetail.core.ui.compose.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Exposes the available content width as [Dp] via callback.
 *
 * In [LocalInspectionMode] the width is measured with a full-width [BoxWithConstraints];
 * otherwise the screen width from [LocalConfiguration] is passed directly.
 */
@Composable
fun PdpCellContentWidth(
    modifier: Modifier = Modifier,
    content: @Composable (maxWidth: Dp) -> Unit
) {
    if (LocalInspectionMode.current) {
        // Previews measure the width the parent actually gives.
        BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
            content(maxWidth)
        }
    } else {
        // This is the full screen width in dp, for example 360 gives 360.dp. Parent padding and
        // the modifier have no effect on it.
        val screenDp = LocalConfiguration.current.screenWidthDp
        content(screenDp.dp)
    }
}
