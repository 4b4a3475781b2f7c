/*
 * Converts the selectable option of an AppDetailData into SelectableOptionUiState. It returns null
 * when optionInfo or its selectableOption is missing. The title comes from resolveTitle, and any
 * delivery text is styled through CountdownTextUtil.
 */
package com.renvadex.productDetail.cell.selectableoption

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.SelectableOption
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * SelectableOptionCell UI State 매퍼.
 *
 * [SelectableOption] 을 셀이 소비할 [SelectableOptionUiState] 로 변환한다.
 * 해당 데이터가 없으면 null.
 */
object SelectableOptionStateMapper {
    /**
     * This color is passed to CountdownTextUtil.buildAnnotatedString for every delivery text.
     */
    private const val DEFAULT_DELIVERY_COLOR = "#0B83E6"

    private fun resolveTitle(selectableOption: SelectableOption): String {
        // Example: prefix "A" and title "B" give "A B". An empty prefix returns the title alone,
        // with no leading space.
        return if (selectableOption.prefix.isEmpty()) {
            selectableOption.title
        } else {
            "${selectableOption.prefix} ${selectableOption.title}"
        }
    }

    fun map(appDetailData: AppDetailData): SelectableOptionUiState? {
        val selectableOption = appDetailData.appDetail.optionInfo?.selectableOption ?: return null
        // A null deliveryText stays null rather than becoming styled text, and imageUrl is passed
        // through unchanged.
        val deliveryText = selectableOption.deliveryText?.let {
            CountdownTextUtil.buildAnnotatedString(it, DEFAULT_DELIVERY_COLOR)
        }
        return SelectableOptionUiState(
            imageUrl = selectableOption.imageUrl,
            title = resolveTitle(selectableOption),
            deliveryText = deliveryText
        )
    }

}
