/*
 * Draws a 56 dp white title bar with bold black 17 sp text in the centre and a close icon button
 * at the right edge, which calls the caller's onClick. When both title forms are passed, only one
 * is shown and the plain string wins. When neither holds text, only the close button appears.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvadex.mediatool.R

@Composable
fun CommonTitle(
    text: String? = null,
    annotatedText: AnnotatedString? = null,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(56.dp)
            .padding(horizontal = 10.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        // A non-empty text always takes priority. An empty string falls through to annotatedText,
        // so text = "" with annotatedText set shows the annotated title.
        if (!text.isNullOrEmpty()) {
            Text(
                text = text,
                style = TextStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp
                )
            )
        } else if (annotatedText != null) {
            Text(
                text = annotatedText,
                style = TextStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp
                )
            )
        }

        // The Box centres its children, so without align(CenterEnd) the button would sit on top of
        // the title. This alignment applies to the button only and keeps it inside the 10 dp
        // horizontal padding.
        IconButton(
            onClick = onClick,
            modifier = Modifier.align(Alignment.CenterEnd)
        ) {
            // Color.Unspecified draws the vector drawable in its own colours instead of tinting it
            // with the content colour.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "close",
                tint = Color.Unspecified,
            )
        }
    }
}
