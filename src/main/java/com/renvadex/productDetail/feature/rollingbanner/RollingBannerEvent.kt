package com.renvadex.productDetail.feature.rollingbanner

/**
 * What the rolling banner reports: an item shown or tapped (by its index in the text blocks), or
 * a pending message once the countdown ends.
 */
sealed interface RollingBannerEvent {
    data class ItemImpression(val index: Int) : RollingBannerEvent
    data class ItemClick(val index: Int) : RollingBannerEvent
    data object PendingMessage : RollingBannerEvent
}
