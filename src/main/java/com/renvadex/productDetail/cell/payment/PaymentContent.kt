/*
 * Draws a payment cell as a divider stacked over a row that holds a fixed gray label and the
 * state's title. PaymentContent only places DividerContent above PaymentBody and tags the column
 * for tests. PaymentBody builds the title as annotated text. When state.showChevron is true, it
 * appends an inline chevron image and makes the title clickable, sending PaymentEvent.ItemClicked
 * to onEvent. The inline content map and the appended placeholder share one id, and they must
 * agree for the icon to be drawn.
 */
package com.renvadex.productDetail.cell.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.cell.divider.DividerContent
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Key shared by the inline content map and appendInlineContent; renaming one side without the
 * other leaves the chevron undrawn.
 */
private const val CHEVRON_INLINE_ID = "payment_chevron"

@Composable
internal fun PaymentContent(
    state: PaymentUiState,
    onEvent: (PaymentEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .testTag("pdp:cell:payment")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DividerContent()
        PaymentBody(
            state = state,
            onEvent = onEvent
        )
    }
}

@Composable
private fun PaymentBody(
    state: PaymentUiState,
    onEvent: (PaymentEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The map is empty exactly when annotatedText appends no placeholder, so both branches stay in
    // step on showChevron.
    val inlineContent = if (state.showChevron) {
        mapOf(
            CHEVRON_INLINE_ID to InlineTextContent(
                placeholder = Placeholder(
                    width = 18.dp.toTextUnit(),
                    height = 18.dp.toTextUnit(),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_chevron_right_nor),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        )
    } else {
        emptyMap()
    }

    val annotatedText = buildAnnotatedString {
        append(state.title)
        if (state.showChevron) {
            // Putting the chevron inside the text instead of beside it makes it follow the last
            // word and wrap with the title.
            appendInlineContent(CHEVRON_INLINE_ID)
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ProductDetailColors.white)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // maxLines = 1 keeps the label on one line while the title next to it wraps.
        Text(
            text = "결제",
            color = ProductDetailColors.gray500,
            fontSize = 13.dp.toTextUnit(),
            maxLines = 1
        )

        // With weight(1f, fill = false), a short title keeps its own width, and a long one is
        // capped at the space left after the label and wraps. The click is enabled only when the
        // chevron is shown.
        Text(
            text = annotatedText,
            modifier = Modifier
                .weight(1f, fill = false)
                .clickable(
                    enabled = state.showChevron,
                    onClick = { onEvent(PaymentEvent.ItemClicked) }
                ),
            color = ProductDetailColors.gray800,
            fontSize = 13.dp.toTextUnit(),
            inlineContent = inlineContent
        )
    }
}
