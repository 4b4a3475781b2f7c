/*
 * Holds the order bar's display flags and its two callbacks. The companion factory reads the gift
 * button flag and the immediate-purchase flag from the product. It copies the impression, group
 * and callback values through unchanged. smartOptionMode is never passed by the factory, so it
 * stays at its false default.
 */
package com.renvadex.productDetail.feature.orderbar.state

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.tracker.TrackerEvent

data class OrderUiSate(
    val visibleGiftButton: Boolean = false,
    val enableImmediatePurchase: Boolean = false,
    val smartOptionMode: Boolean = false,
    val shouldSendImpressionLog: Boolean = false,
    val isGroupDetail: Boolean = false,
    val hasGroupProductOption: Boolean = false,
    val getLog20: ((TrackerEvent) -> Unit)? = null,
    val onEvent: (OrderUiEvent) -> Unit = {}
) {
    companion object {
        fun create(
            appDetailData: AppDetailData,
            shouldSendImpressionLog: Boolean,
            isGroupDetail: Boolean,
            hasGroupProductOption: Boolean,
            getLog20: ((TrackerEvent) -> Unit),
            onEvent: (OrderUiEvent) -> Unit
        ): OrderUiSate {
            return OrderUiSate(
                visibleGiftButton = appDetailData.product().isGiftButtonVisible,
                enableImmediatePurchase = appDetailData.product().groupOption()?.isEnabled() == true,
                shouldSendImpressionLog = shouldSendImpressionLog,
                isGroupDetail = isGroupDetail,
                hasGroupProductOption = hasGroupProductOption,
                getLog20 = getLog20,
                onEvent = onEvent
            )
        }

    }
}
