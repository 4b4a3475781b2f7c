/*
 * Renders RewardContent in Compose previews from rewardPreviewUiState(), either unchanged or
 * copied with summaryExpanded set to true, at 360 and 320 dp widths, always with a no-op event
 * handler.
 */
package com.renvadex.productDetail.cell.reward

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(
    name = "full-collapsed-360",
    showBackground = true,
    widthDp = 360,
    group = "풀케이스",
)
@Composable
private fun RewardContentFullCollapsedPreview() {
    // Uses the default preview state without changes.
    RewardPreviewContent()
}

@Preview(
    name = "full-expanded-360",
    showBackground = true,
    widthDp = 360,
    group = "풀케이스",
)
@Composable
private fun RewardContentFullExpandedPreview() {
    val state = rewardPreviewUiState().copy(summaryExpanded = true)
    RewardContent(
        state = state,
        onEvent = { },
    )
}

@Preview(
    name = "full-expanded-320",
    showBackground = true,
    widthDp = 320,
    group = "풀케이스",
)
@Composable
private fun RewardContentFullExpandedNarrowPreview() {
    // Same expanded state as the 360 preview, shown at the narrower 320 dp width.
    val state = rewardPreviewUiState().copy(summaryExpanded = true)
    RewardContent(
        state = state,
        onEvent = { },
    )
}

/**
 * Public entry point that renders any given state; every RewardEvent is dropped.
 */
@Composable
fun RewardPreviewContent(
    state: RewardUiState = rewardPreviewUiState(),
) {
    RewardContent(
        state = state,
        onEvent = { },
    )
}
