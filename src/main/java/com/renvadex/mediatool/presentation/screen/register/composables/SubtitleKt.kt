/*
 * Renders a subtitle line in regular weight, with a 1dp top padding and a color read from a color
 * string.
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
import com.renvadex.mediatool.util.parseColorOrDefault
import com.renvadex.mediatool.util.toSp

@Composable
fun Subtitle(title: String, defaultColor: String) {
    // Color.Black is passed to parseColorOrDefault as the fallback for the defaultColor string.
    Text(
        text = title,
        modifier = Modifier.padding(top = 1.dp),
        style = TextStyle(
            color = defaultColor.parseColorOrDefault(Color.Black),
            fontSize = 13.dp.toSp(),
            fontWeight = FontWeight(400),
            lineHeight = 18.dp.toSp(),
        )
    )
}
