/*
 * Renders one option card: it reports exposure and clicks through onEvent unless readOnly is set,
 * builds a single modifier chain (optional fixed height, rounded clip, white background, a border
 * that depends on state, click), and passes it to a text-only layout when state.image is null or
 * to an image layout otherwise. In read-only mode no events are sent, and the inner layouts are
 * asked to fill the width or centre horizontally.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
fun OptionCardContent(
    state: OptionCardUiState,
    optionIndex: Int,
    itemIndex: Int,
    titleStyle: TextStyle,
    titleHeight: Dp?,
    onEvent: (OptionEvent) -> Unit,
    modifier: Modifier = Modifier,
    cardHeight: Dp? = null,
    readOnly: Boolean = false,
) {

    if (!readOnly) {
        // Keyed on itemKey, so exposure is sent when the card enters composition and again only
        // when the key changes, not on every recomposition.
        LaunchedEffect(state.itemKey) { onEvent(OptionEvent.ItemExposed(optionIndex, itemIndex)) }
    }

    val cardShape = RoundedCornerShape(OptionCardDimens.Radius)
    val cardClick = if (readOnly) {
        Modifier
    } else {
        // This sits after clip in the chain below, so the click indication is clipped to the
        // rounded shape; with clickable false the card still shows but ignores taps.
        Modifier.clickable(enabled = state.clickable) {
            onEvent(OptionEvent.ItemClicked(optionIndex, itemIndex))
        }
    }
    val cardModifier = modifier
        .then(if (cardHeight != null) Modifier.height(cardHeight) else Modifier)
        .clip(cardShape)
        .background(ProductDetailColors.white, cardShape)
        .optionCardBorder(selected = state.selected, disabled = state.disabled)
        .then(cardClick)

    // Copying to a local lets the null check smart-cast, so a non-null image can be passed as
    // info.
    val image = state.image
    if (image == null) {
        OptionTextCard(
            state = state,
            textStyle = titleStyle,
            titleStableHeight = titleHeight,
            modifier = cardModifier,
            fillMaxWidth = readOnly,
        )
    } else {
        OptionImageCard(
            state = state,
            info = image,
            style = titleStyle,
            modifier = cardModifier,
            innerHorizontalAlign = readOnly,
        )
    }
}
