/*
 * Holds the order bar's detail data and smart option mode, and decides from them whether ordering
 * is allowed.
 */
package com.renvadex.productDetail.feature.orderbar

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.contract.OptionActionHandler

/**
 * 주문/장바구니 바 상태
 */
data class OrderBarState(
    val appDetailData: AppDetailData? = null,
    val smartOptionMode: Boolean = false,
): OptionActionHandler {
    /**
     * 옵션 선택 가능 여부 집계
     */
    fun isOrderable(): Boolean {
        val appDetail = appDetailData?.appDetail ?: return false
        // Orderable only when optionInfo exists and no disabled item is selected; a null
        // optionInfo gives false, not true.
        return appDetail.optionInfo?.hasSelectedDisabledItem()?.not() ?: false
    }
}
