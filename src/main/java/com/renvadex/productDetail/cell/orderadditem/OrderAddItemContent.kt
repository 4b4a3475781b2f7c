/*
 * Renders one selectable add-on row from an OrderAddItemUiState and keeps no state of its own:
 * every tap is passed upward through onEvent, and the row changes only when the caller supplies
 * new state. OrderAddItemContent draws an optional header, then a bordered box whose whole surface
 * sends CheckboxClicked. The box holds a checkbox image chosen by isSelected, the title row and an
 * optional subtitle. OrderAddItemTitleRow lays out an optional icon, a bold one-line title and the
 * price. When hasHelpLink is true, it adds a question-mark image inline after the price and makes
 * the price send PriceInfoClicked. The preview feeds fixed sample state with a no-op callback.
 */
package com.renvadex.productDetail.cell.orderadditem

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
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

/**
 * The same key registers the image in the inline content map and marks its place in the price
 * string, and the image only appears where the two match.
 */
private const val QUESTION_INLINE_ID = "orderAddItemQuestion"

@Composable
internal fun OrderAddItemContent(
    state: OrderAddItemUiState,
    onEvent: (OrderAddItemEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // An empty header drops both the text and its 8dp bottom padding, so the box sits directly
        // under the 16dp top spacer.
        if (state.header.isNotEmpty()) {
            Text(
                text = state.header,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                color = ProductDetailColors.gray700,
                fontSize = 14.dp.toTextUnit()
            )
        }

        // Because clickable comes before padding, the touch area and ripple include the 12dp
        // vertical padding. A tap anywhere in the box, the subtitle included, sends
        // CheckboxClicked, unless the price text's own enabled clickable takes it first.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, ProductDetailColors.gray100, RoundedCornerShape(2.dp))
                .background(ProductDetailColors.white, RoundedCornerShape(2.dp))
                .clickable { onEvent(OrderAddItemEvent.CheckboxClicked) }
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Selection shows only through this drawable swap, so the image changes only after
                // the caller sends back state with isSelected flipped.
                val matImg = painterResource(
                    if (state.isSelected) {
                        DrawableIds.ic_checkbox_circle_selected
                    } else {
                        DrawableIds.ic_checkbox_circle_unselected
                    }
                )
                Image(
                    painter = matImg,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(40.dp)
                        .background(ProductDetailColors.white)
                )
                // weight(1f) gives this column the width left after the 44dp image (4dp start
                // padding plus 40dp size), inside the row's 16dp end padding.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    OrderAddItemTitleRow(state, onEvent)

                    // The subtitle and its 4dp gap appear only when subTitleText is non-null, and
                    // an empty AnnotatedString still adds the gap.
                    state.subTitleText?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = 4.dp),
                            fontSize = 14.dp.toTextUnit()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the row with sample state and a callback that ignores every event.
 */
@Preview(showBackground = true)
@Composable
private fun OrderAddItemContentPreview() {
    val sampleState = OrderAddItemUiState(
        header = "추가구성",
        iconUrl = "https://cdn.shop.example/ui_img/2021_AMAZON/ic_applecare.png",
        title = "AppleCare+",
        priceText = "99,999,999원",
        subTitleText = AnnotatedString("5% 추가 할인 프로모션 진행중 (~" + "04/30) aslkdjalksjdlkasjlkajslkdjaslkdjalsjdkl"),
        hasHelpLink = true,
        isSelected = true
    )
    OrderAddItemContent(state = sampleState, onEvent = {})
}

@Composable
private fun OrderAddItemTitleRow(state: OrderAddItemUiState, onEvent: (OrderAddItemEvent) -> Unit) {
    // The map is filled only with a help link; otherwise it stays empty, matching a price string
    // that then carries no inline marker.
    val inlineContent = if (state.hasHelpLink) {
        mapOf(
            QUESTION_INLINE_ID to InlineTextContent(
                Placeholder(
                    width = 14.dp.toTextUnit(),
                    height = 14.dp.toTextUnit(),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // it is the placeholder's alternate text, which appendInlineContent below leaves
                // at its default.
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(id = DrawableIds.ic_question),
                    contentDescription = it
                )
            }
        )
    } else {
        emptyMap()
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // An empty iconUrl removes both the image and its 4dp leading spacer, so the title starts
        // 8dp from the row's start.
        if (state.iconUrl.isNotEmpty()) {
            Spacer(modifier = Modifier.width(4.dp))
            AsyncImage(
                model = state.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f, fill = false) lets a long title shrink and clip to one line while the price
        // keeps its width. A short title takes only its natural width, so the price follows right
        // after it instead of being pushed to the end.
        Text(
            text = state.title,
            modifier = Modifier.weight(1f, fill = false),
            color = ProductDetailColors.gray900,
            fontSize = 14.dp.toTextUnit(),
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The price and the optional icon share one string so the 14-unit placeholder sits inline
        // and vertically centred right after the price.
        val priceText = buildAnnotatedString {
            append(state.priceText)
            if (state.hasHelpLink) {
                appendInlineContent(QUESTION_INLINE_ID)
            }
        }

        Text(
            text = priceText,
            modifier = Modifier.clickable(enabled = state.hasHelpLink) {
                onEvent(OrderAddItemEvent.PriceInfoClicked)
            },
            color = ProductDetailColors.gray900,
            fontSize = 14.dp.toTextUnit(),
            maxLines = 1,
            inlineContent = inlineContent
        )
    }
}
