/*
 * Renders a full-width action row in a white column: an optional thin divider, then an 8dp-padded
 * text button with a bold, centered white label. The button's rounded background is red when
 * highlighted and grey otherwise. highlighted changes only that color and nothing else, so each
 * tap goes straight to the caller's onClick in both states.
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
import com.renvadex.mediatool.util.toSp

/**
 * highlighted and showDivider both default to true, so the common case needs only label and
 * onClick.
 */
@Composable
fun FormMaxWidthButton(
    label: String,
    highlighted: Boolean = true,
    showDivider: Boolean = true,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The divider sits outside and above the padded box, spanning the column edge to edge
        // rather than the inset button width.
        if (showDivider) {
            HorizontalDivider(color = Color(0xFFEEEEEE))
        }
        // 8dp padding on every side makes the button span the column width minus 16dp.
        Box(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, bottom = 8.dp, end = 8.dp)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // The fill color is drawn by a background modifier using the same 8dp rounded shape,
            // not by the button's own colors. Changing the color therefore means editing this
            // condition rather than passing button colors.
            TextButton(
                onClick = onClick,
                modifier = Modifier
                    .background(
                        color = Color(if (highlighted) 0xFFFF0038 else 0xFFCCCCCC),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .fillMaxWidth(),
                content = {
                    Text(
                        text = label,
                        style = TextStyle(
                            color = Color(0xFFFFFFFF),
                            fontSize = 17.dp.toSp(),
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                            lineHeight = 22.dp.toSp()
                        )
                    )
                },
            )
        }
    }
}
