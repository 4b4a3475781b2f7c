/*
 * Turns app detail data into the expiring-discount UI state. It returns null when the highlight
 * text is absent or when CountdownTextUtil cannot build styled text from it.
 */
package com.renvadex.productDetail.cell.expiringdiscount

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

object ExpiringDiscountStateMapper {
    fun map(appDetailData: AppDetailData): ExpiringDiscountUiState? {
        val highlightText = appDetailData.appDetail.expiringDiscount?.highlightText
            ?: return null
        val text = CountdownTextUtil.buildAnnotatedString(highlightText, "#000000")
            ?: return null
        return ExpiringDiscountUiState(
            titleText = text
        )
    }
}
