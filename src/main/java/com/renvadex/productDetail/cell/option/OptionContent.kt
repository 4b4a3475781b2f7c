/*
 * Lays out the option cell as a full-width, test-tagged column: a fixed top space, then each entry
 * of state.rows rendered by OptionCardRow with the same event callback.
 */
package com.renvadex.productDetail.cell.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

private val CellTopSpace = 16.dp
private val RowGap = 16.dp

/**
 * Option 셀 전체 컨테이너. rows를 세로로 나열해 각각 [OptionCardRow]로 렌더링한다.
 */
@Composable
fun OptionContent(
    state: OptionUiState,
    function: (OptionEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .testTag("pdp:cell:option")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(CellTopSpace))
        // Gaps go only between rows, so three rows take 16dp top space plus two 16dp gaps, and an
        // empty rows list leaves only the top space.
        state.rows.forEachIndexed { index, row ->
            if (index > 0) Spacer(Modifier.height(RowGap))
            OptionCardRow(row, function)
        }
    }
}
