/*
 * Shows a bold title on a background color with a small red dot badge shown for beta services.
 */
package com.renvadex.mediatool.presentation.screen.register.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.toSp

@Composable
fun BadgedText(title: String, bgColor: Color = Color.White, isBetaService: Boolean = false) {
    // The badge is always composed; when isBetaService is false its size is 0dp, so it takes no
    // visible space and is not removed. It is moved 9dp to the right of where BadgedBox places it.
    BadgedBox(
        modifier = Modifier
            .background(bgColor)
            .padding(
                end = 10.dp
            ),
        badge = {
            Badge(
                modifier = Modifier
                    .size(if (isBetaService) { 4.dp } else { 0.dp })
                    .offset(9.dp, 0.dp),
                containerColor = Color(0xFFFF0038)
            )
        }) {
        // The title color is a fixed near-black whatever bgColor is passed.
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFF111111),
                fontSize = 16.dp.toSp(),
                fontWeight = FontWeight(700)
            )
        )
    }
}
