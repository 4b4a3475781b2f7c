/*
 * Turns benefit cell events into tracking logs, link effects and session state changes. Every
 * event first rereads the selected product and rebuilds the visible item list with
 * BenefitStateMapper, so click indexes refer to the same filtered list; with no selected product
 * nothing happens.
 */
package com.renvadex.productDetail.cell.benefit

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.BenefitTextItem
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink
import com.renvadex.productDetail.core.ui.util.wrapLogData
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

internal class BenefitEventHandler constructor(
    private val productDetailRepository: ProductStateRepository,
    private val sessionStore: ProductDetailStore,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    suspend fun handle(event: BenefitEvent) {
        val selected = productDetailRepository.getSelected() ?: return
        val items = BenefitStateMapper.visibleItems(selected)
        when (event) {
            BenefitEvent.Exposed -> {
                // Items without logData are skipped.
                items.mapNotNull { log(it, true) }.forEach { logger.logImpression(it) }
            }

            is BenefitEvent.ItemClicked -> {
                // An index beyond the current list is ignored rather than acting on another item.
                val item = items.getOrNull(event.index) ?: return
                log(item, false)?.let { logger.log20(it) }
                item.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }

            BenefitEvent.ExpansionToggled -> {
                // The new state is computed before logging so the check value reports the state
                // being switched to, on or off; only the first item's logData is used for this
                // log.
                val newExpanded = !sessionStore.get().benefitExpanded
                items.firstOrNull()?.let { log(it, false) }?.let {
                    it.putStringField(Log20BodyField.CHECK_VALUE, if (newExpanded) "on" else "off")
                    logger.log20(it)
                }
                sessionStore.setListener { it.copy(benefitExpanded = newExpanded) }
            }
        }
    }

    private fun log(item: BenefitTextItem, isImpression: Boolean): TrackingLog? =
        item.logData?.wrapLogData()?.let { if (isImpression) TrackingLog(it, true) else TrackingLog(it) }
}
