/*
 * Draws a text option card whose width is clamped between MinWidth and MaxWidth and otherwise
 * follows its widest child. Unless fillMaxWidth is set, onSizeChanged stores whether the measured
 * width is within MinWidth in pixels, and that remembered flag decides whether the title is
 * centered or start-aligned. The column stacks an optional title, a divider only when both title
 * and body exist, the body, and fixed bottom spacing.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.renvadex.productDetail.core.ui.compose.testtag.TestTags
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/** 텍스트 옵션 카드 */
@Composable
fun OptionTextCard(
    state: OptionCardUiState,
    textStyle: TextStyle,
    titleStableHeight: Dp?,
    modifier: Modifier = Modifier,
    /** true면 카드 폭 측정(onSizeChanged)을 하지 않음 */
    fillMaxWidth: Boolean = false,
) {
    val dimens = OptionCardDimens
    val density = LocalDensity.current
    // MinWidth is rounded to pixels so it can be compared with the pixel width that onSizeChanged
    // reports.
    val minWidthPx = with(density) { dimens.MinWidth.roundToPx() }
    // The flag starts true, so the first frame centers the title; after measuring, a wider card
    // flips it to false and recomposes with Start alignment. With fillMaxWidth it is never updated
    // and stays true.
    var titleFitsCompactWidth by remember { mutableStateOf(true) }

    // widthIn gives the bounds, and IntrinsicSize.Max sizes the column to the widest child's
    // intrinsic width within them.
    Column(
        modifier = modifier
            .widthIn(min = dimens.MinWidth, max = dimens.MaxWidth)
            .width(IntrinsicSize.Max)
            .then(
                if (fillMaxWidth) Modifier
                else Modifier.onSizeChanged { titleFitsCompactWidth = it.width <= minWidthPx }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty title skips both its top spacer and the Text.
        if (state.titleText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimens.TitleTopPadding))
            // A non-null titleStableHeight fixes the title's height, and null leaves it to the
            // content; text beyond four lines is clipped without an ellipsis.
            Text(
                text = state.titleText,
                modifier = Modifier
                    .testTag(TestTags.INSTANCE.titleTag(state.itemKey))
                    .align(if (titleFitsCompactWidth) Alignment.CenterHorizontally else Alignment.Start)
                    .padding(horizontal = dimens.ContentHorizontalPadding)
                    .widthIn(max = dimens.TitleMaxWidth)
                    .then(titleStableHeight?.let { Modifier.height(it) } ?: Modifier),
                color = if (state.disabled) OptionCardDisabledTextColor else ProductDetailColors.gray800,
                style = textStyle,
                maxLines = 4,
                overflow = TextOverflow.Clip,
            )
        }
        // The divider needs both a title and a body, so a card with only one of them has no
        // divider.
        if (state.titleText.isNotEmpty() && state.hasBody) {
            Spacer(modifier = Modifier.height(dimens.TitleDividerTopPadding))
            OptionCardDivider()
        }
        // The space under the title is added only when there is a body.
        if (state.hasBody) {
            Spacer(modifier = Modifier.height(dimens.BelowTitleSpaceWithoutImage))
        }
        // OptionCardBody is composed for every card, whatever hasBody is.
        OptionCardBody(
            state = state,
            modifier = Modifier.padding(horizontal = dimens.ContentHorizontalPadding),
        )
        // Bottom padding is always added, even when the card has no title and no body.
        Spacer(modifier = Modifier.height(dimens.ContentBottomPadding))
    }
}
