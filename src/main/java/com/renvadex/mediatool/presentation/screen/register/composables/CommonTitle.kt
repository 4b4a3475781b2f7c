/*
 * Draws a white header bar 56dp tall with a bold black title in the centre and a close button on
 * the right. The caller passes either a plain string or an AnnotatedString, and only one of them
 * is shown. If neither is usable, the bar holds just the button. Tapping the button calls
 * onCancel.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renvadex.mediatool.AppDrawableIds
import com.renvadex.mediatool.MediaToolStrings

@Composable
internal fun commonTitle(title: String? = null, annotatedTitle: AnnotatedString? = null, onCancel: () -> Unit) {

    // The Box centres its children by default, which places the title in the middle of the full
    // width. The 10dp horizontal padding keeps the close button away from the right edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(56.dp)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // A plain title takes precedence over the annotated one
        if (!title.isNullOrEmpty()) {
            // An empty string counts as no title. So title = "" with a non-null annotatedTitle
            // shows the annotated text instead.
            Text(
                text = title,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
        } else if (annotatedTitle != null) {
            // This uses the same base style as the plain branch. Spans inside the AnnotatedString
            // can still override its colour or weight.
            Text(
                annotatedTitle,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                ),
            )
        }

        // Aligning to CenterEnd overrides the Box's Center alignment, so the button stays at the
        // right edge whatever the title is.
        IconButton(
            onClick = onCancel,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            // The glyph is drawn at 14dp inside the larger IconButton. Its contentDescription
            // comes from a string resource, so screen readers get a localized label.
            Icon(
                painter = painterResource(AppDrawableIds.ic_mt_close_black),
                contentDescription = stringResource(MediaToolStrings.mt_close),
                modifier = Modifier.size(14.dp),
                tint = Color.Black
            )
        }
    }
}
