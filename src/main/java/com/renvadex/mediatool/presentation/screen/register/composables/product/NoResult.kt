/*
 * Shows an empty-state notice: a fixed icon, a bold message and, when given, a grey centred second
 * line, stacked from the top of a white full-size area. It keeps no state and reflects only the
 * two strings passed in.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.AppDrawableIds
import com.renvadex.mediatool.util.dpToSp

@Composable
fun NoResult(text: String, subText: String? = null){

    // Background comes before padding, so the white also covers the 64dp top and 32dp bottom
    // insets. Horizontal padding is zero because horizontalAlignment does the centring.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(color = Color(0xFFFFFFFF))
            .padding(

                start = 0.dp,

                top = 64.dp,

                end = 0.dp,

                bottom = 32.dp,

            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {
        Image(
            painter = painterResource(id = AppDrawableIds.ic_mt_notice),
            contentDescription = "image description",
            modifier = Modifier
                .size(48.dp)
        )
        Spacer(Modifier.height(27.dp))
        // Sizes are written in dp and converted through dpToSp. This text has no textAlign, so a
        // wrapped long message stays start-aligned within its centred box, unlike the subtext.
        Text(
            text = text,
            style = TextStyle(
                color = Color(0xFF111100),
                fontSize = 15.dp.dpToSp(),
                fontWeight = FontWeight(700)
            ),
        )
        // A null subText and an empty "" both skip the spacer along with the text, so no stray 8dp
        // gap is left under the main message.
        if (!subText.isNullOrEmpty())  {
            Spacer(Modifier.height(8.dp))
            Text(
                text = subText,
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 13.dp.dpToSp(),
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center
                ),
            )

        }
    }
}
