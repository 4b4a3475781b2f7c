/*
 * Turns delivery cell events into tracking logs and OpenLink effects, reading all data from the
 * selected product's appDetail. Exposure only logs impressions. Each click that finds its target
 * logs through log20 first, then sends an OpenLink effect only when a link exists. Events that
 * arrive while nothing is selected are dropped.
 */
package com.renvadex.productDetail.cell.delivery

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

class DeliveryEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {

    suspend fun handle(event: DeliveryEvent) {
        // With no selected product or no appDetail, the event is dropped: nothing is logged and no
        // effect is sent.
        val appDetail = productDetailRepository.selected?.appDetail ?: return

        when (event) {
            // Only one impression branch runs: mart beats pickup, and pickup beats the general
            // row. For example, a mart with 3 items logs 3 item impressions plus one more-row
            // impression.
            DeliveryEvent.Exposed -> {
                val mart = appDetail.martDelivery
                if (mart != null) {
                    mart.deliveryItems?.forEach { item ->
                        logger.logImpression(DeliveryLogMapper.martItemImpression(item))
                    }
                    logger.logImpression(DeliveryLogMapper.martMoreImpression())
                } else if (appDetail.delivery?.visitDeliveryInfo != null) {
                    logger.logImpression(DeliveryLogMapper.pickupImpression())
                } else {
                    logger.logImpression(DeliveryLogMapper.impression())
                }
            }
            DeliveryEvent.DeliveryGuideClicked -> {
                logger.log20(DeliveryLogMapper.click())
                appDetail.delivery?.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }
            DeliveryEvent.VisitLocationClicked -> {
                logger.log20(DeliveryLogMapper.pickupClick())
                appDetail.delivery?.visitDeliveryInfo?.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }
            // Logs the same click() entry as DeliveryGuideClicked, but opens the specified-date
            // area link.
            DeliveryEvent.SpecifiedDateHelpClicked -> {
                logger.log20(DeliveryLogMapper.click())
                appDetail.specifiedDateDlvArea?.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }
            DeliveryEvent.MartMoreClicked -> {
                logger.log20(DeliveryLogMapper.martMoreClick())
                appDetail.martDelivery?.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }
            is DeliveryEvent.MartCardClicked -> {
                // If the list is missing or the index is outside it (for example, index 3 with 3
                // items), nothing is logged or opened.
                val items = appDetail.martDelivery?.deliveryItems ?: return
                val item = items.getOrNull(event.index) ?: return
                logger.log20(DeliveryLogMapper.martItemClick(item))
                item.link?.let { sendEffect.send(UiEffect.OpenLink(it)) }
            }
        }
    }
}
