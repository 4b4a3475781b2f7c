package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.AsyncImage
import com.renvadex.productDetail.core.ui.compose.testtag.TestTags
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Alpha for the image of a disabled card; disabled text is recolored with
 * OptionCardDisabledTextColor instead of being faded.
 */
private const val DISABLED_IMAGE_ALPHA = 0.3f

/**
 * Option card with an image on top, followed by a divider, the title and the body.
 *
 * When [innerHorizontalAlign] is true, an empty space of the image size is shown
 * in place of the image, and no deal flag is drawn.
 */
@Composable
fun OptionImageCard(
    state: OptionCardUiState,
    info: OptionCardUiState.ImageInfo,
    style: TextStyle,
    modifier: Modifier = Modifier,
    innerHorizontalAlign: Boolean = false,
) {
    // The card is as wide as the image; its height follows the content.
    Column(
        modifier = modifier.width(OptionCardDimens.ImageSize),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box so the deal flag can be drawn over the image's top-left corner.
        Box(contentAlignment = Alignment.TopStart) {
            if (innerHorizontalAlign) {
                // Keeps the full image height, so the divider and title sit at the same offset as
                // they do when the image is shown.
                Spacer(modifier = Modifier.size(OptionCardDimens.ImageSize))
            } else {
                AsyncImage(
                    model = info.url,
                    contentDescription = null,
                    modifier = Modifier.size(OptionCardDimens.ImageSize),
                    contentScale = ContentScale.Fit,
                    alpha = if (state.disabled) DISABLED_IMAGE_ALPHA else 1f,
                )
            }
            // The flag is the later child in the Box, so it draws over the image. It is skipped
            // with the spacer because there is no image to mark.
            if (!innerHorizontalAlign) {
                info.dealFlag?.let { flag ->
                    OptionDealFlag(
                        flag,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(OptionCardDimens.DealFlagMargin),
                    )
                }
            }
        }
        OptionCardDivider()
        // An empty title drops both its top spacer and the Text, so the divider is followed
        // directly by the body gap.
        if (state.titleText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(OptionCardDimens.TitleTopPadding))
            // Title is clipped after four lines.
            Text(
                text = state.titleText,
                style = style,
                color = if (state.disabled) OptionCardDisabledTextColor else ProductDetailColors.gray800,
                overflow = TextOverflow.Clip,
                maxLines = 4,
                modifier = Modifier
                    .testTag(TestTags.INSTANCE.titleTag(state.itemKey))
                    .fillMaxWidth()
                    .padding(horizontal = OptionCardDimens.ContentHorizontalPadding),
            )
        }
        // This gap is added only when the body has content, but OptionCardBody is still called in
        // both cases.
        if (state.hasBody) {
            Spacer(modifier = Modifier.height(OptionCardDimens.BelowTitleSpaceWithImage))
        }
        OptionCardBody(
            state = state,
            modifier = Modifier.padding(horizontal = OptionCardDimens.ContentHorizontalPadding),
        )
        // Bottom padding is always added, even when there is no title and no body.
        Spacer(modifier = Modifier.height(OptionCardDimens.ContentBottomPadding))
    }
}
