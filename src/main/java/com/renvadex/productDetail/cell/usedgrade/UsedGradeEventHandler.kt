/*
 * Maps used-grade banner events to tracking logs and link effects. Exposed only logs an
 * impression, while BannerClicked logs a click and then opens the selected product's used-grade
 * link.
 */
package com.renvadex.productDetail.cell.usedgrade

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

class UsedGradeEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    suspend fun handle(event: UsedGradeEvent) {
        when (event) {
            UsedGradeEvent.Exposed -> logger.logImpression(UsedGradeLogMapper.impression())
            UsedGradeEvent.BannerClicked -> {
                logger.log20(UsedGradeLogMapper.click())
                // If there is no selected product or any step of the chain is null, the handler
                // returns after the click log, so no link opens.
                val link = productDetailRepository.getSelected()
                    ?.appDetail?.usedProductGradeInfo?.link
                    ?: return
                sendEffect(UiEffect.OpenLink(link))
            }
        }
    }
}
