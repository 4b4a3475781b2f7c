package com.renvadex.productDetail.cell.payment

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

/**
 * Handles user events for the payment cell.
 *
 * Receives semantic [PaymentEvent]s from the UI and coordinates the
 * appropriate logging and effects.
 */
internal class PaymentEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger
) {
    /**
     * Processes a payment event: logs exposures and clicks, and opens the
     * payment link when the item is clicked.
     */
    suspend fun handle(event: PaymentEvent) {
        // Without a selected product and its app detail, every event is dropped silently.
        val product = productDetailRepository.getSelected() ?: return
        val appDetail = product.appDetail ?: return
        when (event) {
            PaymentEvent.Exposed -> {
                val payment = appDetail.payment ?: return
                // Impressions go to logTracker, while clicks go to log20.
                PaymentLogMapper.impression(payment)?.let { logger.logTracker(it) }
            }

            PaymentEvent.ItemClicked -> {
                // Clicks are logged before the link check, so a click is still tracked when no
                // link opens.
                appDetail.payment?.let { payment ->
                    PaymentLogMapper.click(payment)?.let { logger.log20(it) }
                }
                val payment = appDetail.payment ?: return
                val link = payment.link ?: return
                sendEffect.send(UiEffect.OpenLink(link))
            }
        }
    }
}
