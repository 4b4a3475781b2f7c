/*
 * Supplies one shared composable that draws a decorative question-mark image, which accessibility
 * services skip because it has no content description.
 */
package com.renvadex.productDetail.cell.orderadditem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.renvadex.DrawableIds

/**
 * Because size comes before padding, the 2dp inset falls inside the 14dp box, leaving the image
 * 12dp wide; the lambda is built once and shared by every caller.
 */
object ComposableSingletonsOrderAddItemContentKt {
    // 14dp question-mark icon with a 2dp start inset; the String argument is ignored
    internal val questionIcon: @Composable (String) -> Unit = { _ ->
        Image(
            painter = painterResource(DrawableIds.ic_question_14),
            contentDescription = null,
            modifier = Modifier.size(14.dp).padding(start = 2.dp)
        )
    }
}
