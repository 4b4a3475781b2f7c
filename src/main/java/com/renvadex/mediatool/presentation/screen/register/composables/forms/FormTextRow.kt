/*
 * Draws one tappable form row with a label on the left, a value pushed to the right edge and a
 * drawable icon after it. The caller supplies the label, either a styled or a plain value, a badge
 * flag passed straight to BadgedText, and a click callback.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.R
import com.renvadex.mediatool.presentation.screen.register.composables.BadgedText
import com.renvadex.mediatool.util.toTextUnit

/**
 * Holds no state of its own, so each redraw reflects only the arguments. The defaults give an
 * unbadged row with an empty value and a click that does nothing.
 */
@Composable
fun FormTextRow(
    keyText: String,
    text: AnnotatedString? = null,
    plainText: String = "",
    showBadge: Boolean = false,
    onClick: () -> Unit = {},
) {

    // The click handler sits on the outer full-width column, outside the inner padding, so the
    // padded margins respond to taps as well.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier.padding(start = 20.dp, top = 11.dp, end = 20.dp, bottom = 13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                BadgedText(
                    text = keyText,
                    showBadge = showBadge
                )

                // A weight of 1f takes whatever width the label, value, gap and icon leave over,
                // which pushes the value and icon to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                // A non-null styled text wins, and plainText is used only when text is null. With
                // both defaults an empty string is shown.
                Text(
                    text = text ?: AnnotatedString(plainText),
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 14.dp.toTextUnit(),
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Right
                    )
                )

                Spacer(
                    modifier = Modifier.width(4.dp)
                )

                // The label doubles as the icon's accessibility description.
                Image(
                    painter = painterResource(id = R.drawable.ic_mt_expand_more_nor),
                    contentDescription = keyText,
                    contentScale = ContentScale.None
                )
            }
        }
    }
}
