/*
 * Draws a tappable option card with an optional image, a title and delivery-text column, and a
 * trailing chevron. The public entry adds 16dp of top spacing and then hands the same state and
 * callback to the private body. Every tap anywhere on the card sends SelectableOptionEvent.Clicked
 * through onEvent. Nothing here changes the state, so the caller decides what a click does.
 */
package com.renvadex.productDetail.cell.selectableoption

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

private val RADIUS = 4.dp
private val BORDER_WIDTH = 1.5.dp
private val IMAGE_SIZE = 72.dp
private val CHEVRON_SIZE = 24.dp

@Composable
fun SelectableOptionContent(
    state: SelectableOptionUiState,
    onEvent: (SelectableOptionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(16.dp))
        SelectableOptionBody(state = state, onEvent = onEvent)
    }
}

@Composable
private fun SelectableOptionBody(
    state: SelectableOptionUiState,
    onEvent: (SelectableOptionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape is passed to both background and border, so the fill and the outline share the
    // same 4dp corners.
    val shape = RoundedCornerShape(RADIUS)
    val borderColor = ProductDetailColors.gray900
    val backgroundColor = ProductDetailColors.white
    // Modifier order matters here: the outer 16dp horizontal padding comes before background and
    // clickable, so that margin stays unfilled and cannot be tapped. The trailing 12dp padding
    // then insets the content inside the bordered area.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .background(backgroundColor, shape)
            .border(BORDER_WIDTH, borderColor, shape)
            .clickable { onEvent(SelectableOptionEvent.Clicked) }
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty URL drops both the image and its 12dp gap, so the text starts at the card's
        // inner left edge.
        if (state.imageUrl.isNotEmpty()) {
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(IMAGE_SIZE),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        // weight(1f) gives this column all the width left after the image and chevron, which keeps
        // the chevron pinned to the end however long the text is.
        Column(
            modifier = Modifier.weight(1f).padding(end = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A title that does not fit in two lines is clipped, not ellipsized.
            if (state.title.isNotEmpty()) {
                Text(
                    text = state.title,
                    color = ProductDetailColors.gray800,
                    fontSize = 14.dp.toTextUnit(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    maxLines = 2
                )
            }
            // A null value hides this line entirely. With no color argument, it falls back to
            // Text's default color rather than gray800.
            if (state.deliveryText != null) {
                Text(
                    text = state.deliveryText,
                    fontSize = 11.dp.toTextUnit(),
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
        }
        // The chevron is decorative, with no content description, because the tap is handled by
        // the whole row.
        Image(
            painter = painterResource(id = DrawableIds.ic_expand_more_nor),
            contentDescription = null,
            modifier = Modifier.size(CHEVRON_SIZE)
        )
    }
}
