/*
 * Draws the trade-in info cell as a gray rounded box holding the styled title, with a 14dp
 * question icon placed inline after the text when the state has a link. Taps are accepted only
 * when a link exists, and they are reported to the caller as ItemClicked through onEvent; the cell
 * does not open links itself. A preview renders a sample title with highlighted parts.
 */
package com.renvadex.productDetail.cell.forwardtradein

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renvadex.DrawableIds
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * Key that ties the marker appended to the title to its entry in the inlineContent map; both sides
 * must use this same key for the icon to be drawn.
 */
private const val QUESTION_INLINE_ID = "inlineQuestionImageId"

@Composable
fun ForwardTradeInContent(
    state: ForwardTradeInUiState,
    onEvent: (ForwardTradeInEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Question icon shown inline after the title only when a link is available
        val inlineContent = if (state.hasLink) {
            // The placeholder reserves a 14dp square in text units so the line makes room for the
            // icon; the image's 2dp start padding falls inside that 14dp, leaving a gap after the
            // text.
            mapOf(
                QUESTION_INLINE_ID to InlineTextContent(
                    Placeholder(
                        width = 14.dp.toTextUnit(),
                        height = 14.dp.toTextUnit(),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    Image(
                        painter = painterResource(id = DrawableIds.ic_question_14),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                            .padding(start = 2.dp)
                    )
                }
            )
        } else emptyMap()

        // The marker is appended under the same hasLink check that builds the map, so every marker
        // has a matching entry.
        val spanAText = buildAnnotatedString {
            append(state.titleText)
            if (state.hasLink) {
                appendInlineContent(QUESTION_INLINE_ID)
            }
        }

        // Background and click area are applied before the 12dp padding, so the whole gray area is
        // tappable; with hasLink false, clicks are disabled.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ProductDetailColors.gray10,
                    shape = RoundedCornerShape(2.dp)
                )
                .clickable(
                    enabled = state.hasLink,
                    onClick = { onEvent(ForwardTradeInEvent.ItemClicked) },
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Font size is given in dp through toTextUnit, the same conversion the icon
            // placeholder uses.
            Text(
                fontSize = 13.dp.toTextUnit(),
                text = spanAText,
                inlineContent = inlineContent
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ForwardTradeInPreview() {
    // The sample title marks parts in alertRed to resemble the styled text a real state carries.
    val sampleTitle = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ProductDetailColors.alertRed)) {
            append("샘플카드 Plus")
        }
        append(" 신청하고 ")
        withStyle(style = SpanStyle(color = ProductDetailColors.alertRed)) {
            append("최대 765,000원")
        }
        append("을 약정 종료 후 내거나 휴대폰 반납하고 환급 받으세요")
    }
    ForwardTradeInContent(
        state = ForwardTradeInUiState(sampleTitle, true),
        onEvent = {},
    )
}
