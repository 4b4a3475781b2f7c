/*
 * Draws one tappable form row: the label with an optional badge on the left, the value (or the
 * hint when the value is null) pushed to the right, then an expand-more icon. The outer column
 * fills the width and takes the click, so a tap anywhere on the row calls onClick, which does
 * nothing by default.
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
import com.renvadex.mediatool.MediaToolDrawables
import com.renvadex.mediatool.presentation.screen.register.composables.BadgedText
import com.renvadex.mediatool.util.toSp

@Composable
fun FormTextRow(
    label: String,
    text: AnnotatedString? = null,
    hint: String = "",
    showBadge: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Falls back to the hint when no value text is given
    val text = text ?: AnnotatedString(hint)
    // Clickable sits on the full-width outer column before the inner padding, so the padded
    // margins are part of the tap target too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 11.dp,
                end = 20.dp,
                bottom = 13.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // showBadge is passed through as isBetaService.
                BadgedText(
                    title = label,
                    isBetaService = showBadge,
                )
                // Weighted spacer takes all width left over in the Row, so the value text and icon
                // sit flush against the right edge whatever the label length.
                Spacer(modifier = Modifier.weight(1f))
                // The font size comes from 14.dp through the toSp helper. Right alignment only
                // shows when the text wraps onto more than one line.
                Text(
                    text = text,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 14.dp.toSp(),
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Right,
                    )
                )
                Spacer(modifier = Modifier.width(4.dp))
                // ContentScale.None draws the icon at its own size. The label doubles as its
                // content description.
                Image(
                    painter = painterResource(id = MediaToolDrawables.ic_mt_expand_more_nor),
                    contentDescription = label,
                    contentScale = ContentScale.None
                )
            }
        }
    }
}
