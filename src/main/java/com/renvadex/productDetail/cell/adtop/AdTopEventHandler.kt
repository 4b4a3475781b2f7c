/*
 * Turns ad top cell events into tracking calls and link-opening effects. Each call to handle looks
 * up the selected product's ad top key and loads the cached data for it. It then takes the top
 * recommend row. If the key is blank or any step gives null, the event is dropped silently. An
 * item click logs a click record and each click tracking URL, then opens the item link. Exposure
 * logs an impression and each display tracking URL.
 */
package com.renvadex.productDetail.cell.adtop

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

/**
 * Handles [AdTopEvent]. Reads the ad top key from [productDetailRepository] and its data
 * from [adTopRepository], fires tracking and sends [UiEffect.OpenLink] via [sendEffect].
 */
class AdTopEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val adTopRepository: ProductInfoRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    suspend fun handle(event: AdTopEvent) {
        // The lookup runs again on every event, so it always uses the current selection and cache.
        val adTopData = productDetailRepository.getSelected()
            ?.appDetail?.recommendArea?.adTop
            ?.takeIf { it.isNotBlank() }
            ?.let { adTopRepository.getCachedProduct(it) }
            ?: return
        val row = adTopData.topRecommend ?: return

        when (event) {
            AdTopEvent.ItemClicked -> {
                row.item?.let { item ->
                    AdTopLogMapper.click(item, positionL1 = 0)?.let { logger.log20(it) }
                }
                row.item?.clickTrcUrlList?.forEach { logger.logKey(it) }
                row.item?.link?.let { sendEffect(UiEffect.OpenLink(it)) }
            }
            AdTopEvent.DescriptionClicked -> {
                row.helpLink?.let { sendEffect(UiEffect.OpenLink(it)) }
            }
            AdTopEvent.Exposed -> {
                // positionL1 is fixed at 0, the same as in the click log. The mapped impression
                // goes to logTrackerOnce, while each display URL goes to logTracker.
                row.item?.let { item ->
                    AdTopLogMapper.impression(item, positionL1 = 0)
                        ?.let { logger.logTrackerOnce(it) }
                }
                row.item?.dispTrcUrlList?.forEach { logger.logTracker(it) }
            }
        }
    }
}
