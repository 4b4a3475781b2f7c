/*
 * Renders a full-width action button with bold white label text, optionally preceded by a thin
 * grey divider, all on a white background. The active flag only changes the button colour from red
 * to grey, and onClick is wired in either state.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.util.dpToSp

@Composable
fun FormMaxWidthButton(text: String, active: Boolean = true, showDivier: Boolean = true, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits above the padded button as the first child of the column, separating it
        // from content higher up.
        if (showDivier) HorizontalDivider(color = Color(0xFFEEEEEE))
        Box(modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()) {
            // The colour and 8dp rounded shape are drawn by the background modifier, not by the
            // button's own colours.
            TextButton(
                onClick = onClick, modifier = Modifier
                    .background(color = if (active) Color(0xFFFF0038) else Color(0xFFCCCCCC), shape = RoundedCornerShape(8.dp))
                    .fillMaxWidth()
            ) {
                // Size and line height are written as dp values and passed through dpToSp before
                // use as text units.
                Text(
                    text = text,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 17.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.dp.dpToSp()
                    )
                )
            }
        }
    }
}
