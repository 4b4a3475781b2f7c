/*
 * Routes trade-in cell events to side effects: exposure logs an impression, while a tap logs a
 * click and then asks the UI to open the trade-in link of the currently selected product.
 */
package com.renvadex.productDetail.cell.forwardtradein

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

class ForwardTradeInEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {

    suspend fun handle(event: ForwardTradeInEvent) {
        when (event) {
            ForwardTradeInEvent.Exposed -> {
                logger.logImpression(ForwardTradeInLogMapper.impression())
            }

            ForwardTradeInEvent.ItemClicked -> {
                logger.logClick(ForwardTradeInLogMapper.click())

                // The link is looked up through getSelected when the tap is handled; if any step
                // in the chain is null, the click is still logged but nothing opens.
                productDetailRepository
                    .getSelected()
                    ?.appDetail
                    ?.forwardTradeIn
                    ?.link
                    ?.let { link ->
                        sendEffect.send(
                            UiEffect.OpenLink(link)
                        )
                    }
            }
        }
    }
}
