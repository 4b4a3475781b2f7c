/*
 * Renders the product detail reward cell: a divider above a white row holding a fixed heading and
 * a column of optional reward sections. State comes in as RewardUiState, and every user action
 * goes out through the single onEvent callback, so the caller owns any state change or navigation.
 * The point detail appears only while summaryExpanded is true, and the summary row's click only
 * asks for that flag to flip by sending SummaryExpansionToggled.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.cell.divider.DividerContent
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

@Composable
fun RewardContent(
    state: RewardUiState,
    onEvent: (RewardEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .testTag("pdp:cell:reward")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider comes first, so it separates this cell from the content above it.
        DividerContent()
        RewardBody(state = state, onEvent = onEvent)
    }
}

@Composable
private fun RewardBody(
    state: RewardUiState,
    onEvent: (RewardEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ProductDetailColors.white)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "적립",
            color = ProductDetailColors.gray500,
            fontSize = 13.dp.toTextUnit(),
            maxLines = 1,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            state.summary?.let { summary ->
                RewardSummaryRow(
                    summary.title,
                    summary.isExpandable,
                    state.summaryExpanded,
                    {
                        // Only expandable summaries toggle the point detail
                        if (summary.isExpandable) {
                            onEvent(RewardEvent.SummaryExpansionToggled)
                        }
                    },
                )
            }
            // The detail needs both summaryExpanded and a non-null pointDetail. When expanded with
            // a null detail, nothing is drawn here.
            if (state.summaryExpanded) {
                state.pointDetail?.let { pointDetail ->
                    Spacer(modifier = Modifier.height(4.dp))
                    RewardPointDetail(state = pointDetail, onEvent = onEvent)
                }
            }
            // Each event carries the row's list position, so the third row sends
            // ExtraTextRowClicked(2). Rows without a chevron get no click handler.
            state.extraTextRows.forEachIndexed { index, row ->
                RewardTextRow(
                    state = row,
                    onClick = if (row.showChevron) { { onEvent(RewardEvent.ExtraTextRowClicked(index)) } } else null,
                )
            }
            // The spacer is added only together with the plus benefit, so an absent benefit leaves
            // no trailing gap.
            state.plusBenefit?.let { plusBenefit ->
                Spacer(modifier = Modifier.height(4.dp))
                RewardPlusBenefit(
                    state = plusBenefit,
                    onClick = { onEvent(RewardEvent.PlusBenefitClicked) },
                )
            }
        }
    }
}
