/*
 * Renders a subtitle in normal weight with a small top padding. The caller chooses the colour as a
 * String, which Color.colorOf converts.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.colorOf
import com.renvadex.mediatool.util.dpToSp

@Composable
fun Subtitle(text: String, textColor: String) {

    // Font size and line height are written in dp and passed through dpToSp, which keeps line
    // height to font size at 18 to 13.
    Text(
        modifier = Modifier.padding(top = 1.dp),
        text = text,
        style = TextStyle(
            color = Color.colorOf(textColor),
            fontSize = dpToSp(13.dp),
            fontWeight = FontWeight.Normal,
            lineHeight = dpToSp(18.dp)
        )
    )

}
