/*
 * Turns product detail data into the cell's UI state, returning null, and so no state, when
 * trade-in data is absent or its title cannot be built.
 */
package com.renvadex.productDetail.cell.forwardtradein

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

object ForwardTradeInStateMapper {
    fun map(appDetailData: AppDetailData): ForwardTradeInUiState? {
        val forwardTradeIn = appDetailData.appDetail.forwardTradeIn ?: return null
        val titleText = CountdownTextUtil.buildAnnotatedString(
            forwardTradeIn.title,
            "#666666",
        ) ?: return null

        return ForwardTradeInUiState(
            titleText = titleText,
            hasLink = forwardTradeIn.link != null,
        )
    }
}
