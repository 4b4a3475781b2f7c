/*
 * Turns the payment section into the cell's UI state. It returns null, so no cell, when the
 * payment or its formatted title is missing.
 */
package com.renvadex.productDetail.cell.payment

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/**
 * Extracts payment data from AppDetailData and maps to UI state.
 */
internal object PaymentStateMapper {

    /**
     * Fallback hex colour passed to the title formatter.
     */
    private const val DEFAULT_TITLE_COLOR = "#333333"

    fun map(
        appDetailData: AppDetailData
    ): PaymentUiState? {
        val payment = appDetailData.appDetail.payment ?: return null
        val title = CountdownTextUtil.buildAnnotatedString(payment.titleText, DEFAULT_TITLE_COLOR)
            ?: return null
        // The chevron shows only when the payment has a link to open.
        return PaymentUiState(
            title = title,
            showChevron = payment.link != null
        )
    }
}
