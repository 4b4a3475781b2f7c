/*
 * Renders Compose tooling previews of the option section from OptionPreviewFixtures data. Each
 * OptionContent preview builds one or more OptionRowUiState values and passes them to
 * OptionPreviewContent, which wraps them in an OptionUiState and calls OptionContent with an empty
 * event lambda. The previews differ only in the fixture rows and the preview width and height. Two
 * further previews render OptionDealFlag by itself from fixture states.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// -------------------------------------------------------------------------------------------------
// OptionContent Preview — fixture 기반.
// -------------------------------------------------------------------------------------------------

@Preview(name = "Option / 이미지 O", widthDp = 360, showBackground = true)
@Composable
private fun OptionContentImagePreview() {
    // A single image-card row with the fixture's default arguments, at the 360dp width that every
    // preview here except the narrow one uses.
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.imageCardsRow()))
}

@Preview(name = "Option / 이미지 X", widthDp = 360, showBackground = true)
@Composable
private fun OptionContentTextPreview() {
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.textCardsRow()))
}

@Preview(name = "Option / 가격 X (타이틀만)", widthDp = 360, showBackground = true)
@Composable
private fun OptionContentTitleOnlyPreview() {
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.titleOnlyCardsRow()))
}

@Preview(name = "Option / 다단 옵션", widthDp = 360, heightDp = 900, showBackground = true)
@Composable
private fun OptionContentMultiRowPreview() {
    // Three rows, one of each card kind, with optionIndex matching each row's position in the list;
    // heightDp = 900 gives the stacked rows room beyond the default preview height.
    OptionPreviewContent(
        rows = listOf(
            OptionPreviewFixtures.imageCardsRow(optionIndex = 0),
            OptionPreviewFixtures.textCardsRow(optionIndex = 1),
            OptionPreviewFixtures.titleOnlyCardsRow(optionIndex = 2),
        ),
    )
}

@Preview(name = "Option / disabled 점선", widthDp = 360, showBackground = true)
@Composable
private fun OptionContentDisabledPreview() {
    // Disabled-card fixture, drawn through the same OptionContent path as the enabled rows, so any
    // visual difference comes from the row state alone.
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.disabledCardsRow()))
}

@Preview(name = "Option / 최소폭 중앙정렬", widthDp = 360, showBackground = true)
@Composable
private fun OptionContentShortTitlePreview() {
    // Short-title fixture at the standard 360dp width, for checking how small cards are sized and
    // placed.
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.shortTitleCardsRow()))
}

@Preview(name = "Option / narrow", widthDp = 320, showBackground = true)
@Composable
private fun OptionContentNarrowPreview() {
    // Same fixture as the image preview but at 320dp, so any difference between the two renders
    // comes from width alone.
    OptionPreviewContent(rows = listOf(OptionPreviewFixtures.imageCardsRow()))
}

// -------------------------------------------------------------------------------------------------
// OptionDealFlag Preview (단독)
// -------------------------------------------------------------------------------------------------

@Preview(name = "OptionDealFlag / 라벨", widthDp = 360, showBackground = true)
@Composable
private fun OptionDealFlagLabelPreview() {
    // OptionDealFlag is called directly, outside OptionContent, so these two previews show the
    // flag without any option rows.
    OptionDealFlag(state = OptionPreviewFixtures.labelDealFlag())
}

@Preview(name = "OptionDealFlag / 타이머", widthDp = 360, showBackground = true)
@Composable
private fun OptionDealFlagTimerPreview() {
    OptionDealFlag(state = OptionPreviewFixtures.timerDealFlag())
}

// -------------------------------------------------------------------------------------------------
// Preview root — OptionContent 직접 호출 (이벤트 no-op)
// -------------------------------------------------------------------------------------------------

@Composable
fun OptionPreviewContent(rows: List<OptionRowUiState>) {
    // The empty lambda discards every event OptionContent emits, and a new OptionUiState is built
    // from the given rows on each composition.
    OptionContent(
        state = OptionUiState(rows = rows),
        function = {},
    )
}
