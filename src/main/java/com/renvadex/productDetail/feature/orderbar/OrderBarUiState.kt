/*
 * Immutable UI model for the order bar, with flags for enabling it and showing the gift, cart and
 * immediate purchase controls, group detail facts and tracking logs. Every flag defaults to false,
 * so a default instance describes a disabled bar with no gift or cart button.
 */
package com.renvadex.productDetail.feature.orderbar

import com.renvadex.productDetail.core.common.ValueHolder
import com.renvadex.productDetail.core.ui.contract.OptionStateProvider
import com.renvadex.tracker.TrackingLog

/**
 * Order bar UI 상태 모델
 */
data class OrderBarUiState(
    val enabled: Boolean = false,
    val visibleGiftButton: Boolean = false,
    val visibleCartButton: Boolean = false,
    val enableImmediatePurchase: Boolean = false,
    val isGroupDetail: Boolean = false,
    val hasGroupProductOption: Boolean = false,
    val logMeta: ValueHolder = ValueHolder(LogMeta()),
): OptionStateProvider {
    /**
     * The gift, cart and buy impression logs are nullable, while the buy-now impression log and
     * every click log are not; each has a non-null default.
     */
    data class LogMeta(
        val giftImpressionLog20: TrackingLog? = TrackingLog(""),
        val giftClickLog20: TrackingLog = TrackingLog(""),
        val cartImpressionLog20: TrackingLog? = TrackingLog(""),
        val cartClickLog20: TrackingLog = TrackingLog(""),
        val buyImpressionLog20: TrackingLog? = TrackingLog(""),
        val buyClickLog20: TrackingLog = TrackingLog(""),
        val buyNowImpressionLog20: TrackingLog = TrackingLog(""),
        val buyNowClickLog20: TrackingLog = TrackingLog(""),
    )
}
