/*
 * Turns rolling banner events into analytics logs and UI effects, reading the selected product's
 * rolling banner messages from the repository on every call. An impression logs a tracker entry
 * keyed by event name and item index. A pending message clears the store and then shows a deal-end
 * popup. A click logs and then opens the item's link.
 */
package com.renvadex.productDetail.feature.rollingbanner

import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.ItemSelector
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

internal class RollingBannerActionHandler(
    private val repository: ProductStateRepository,
    private val store: ProductDetailStore,
    private val effects: UiEffectSink,
    private val analytics: TrackingLogger,
) {

    suspend fun onAction(action: RollingBannerEvent) {
        // Every event is ignored when no product is selected or it has no rolling banner messages.
        val messages =
            repository.selected?.appDetail?.productMessageBundle?.rollingBannerMessages ?: return
        if (action is RollingBannerEvent.ItemImpression) {
            // An index outside textBlocks, or a block with no message text, drops the impression
            // without logging.
            val trackingLog = messages.textBlocks.getOrNull(action.index)
                ?.message?.text?.let(BuyNudgeFlagLog.INSTANCE::buildImpressionLog)
                ?: return
            // The key joins the event name and the index, so the item at index 2 gets the key
            // eventName:2.
            analytics.logTrackerOnce(trackingLog, "${trackingLog.eventName}:${action.index}")
            return
        }
        if (action == RollingBannerEvent.PendingMessage) {
            // Nothing happens, and the store is left as it is, when no item is found or its
            // endAlertText is null or empty.
            val pendingText = ItemSelector.findFirstNonBlank(messages)?.endAlertText
                ?.takeIf(String::isNotEmpty) ?: return
            store.clear()
            effects.send(ProductDetailUiEffect.ShowDealEndPopup(pendingText))
            return
        }
        // ItemClick is the only other variant.
        when (action) {
            is RollingBannerEvent.ItemClick -> {
                // Logging and navigation are separate lookups, so missing text skips only the log
                // and a missing link skips only the OpenLink effect.
                messages.textBlocks.getOrNull(action.index)
                    ?.message?.text?.let(BuyNudgeFlagLog.INSTANCE::buildClickLog)
                    ?.let(analytics::log20)
                messages.textBlocks.getOrNull(action.index)?.link
                    ?.let { effects.send(UiEffect.OpenLink(it)) }
            }
            is RollingBannerEvent.ItemImpression,
            RollingBannerEvent.PendingMessage -> { /* handled above */ }
        }
    }
}
