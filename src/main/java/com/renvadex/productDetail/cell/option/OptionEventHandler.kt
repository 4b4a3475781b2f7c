/*
 * Turns option item exposure and click events into tracking logs, and turns clicks into a
 * select-option UI effect as well. Both events look up the item by option index and item index in
 * the selected product's appDetail. They do nothing when no product is selected or when either
 * index is out of range.
 */
package com.renvadex.productDetail.cell.option

import com.renvadex.productDetail.ProductDetailUiEffect
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.model.AppDetail
import com.renvadex.productDetail.core.domain.model.Option
import com.renvadex.productDetail.core.domain.model.ProductKeys
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink

/**
 * 옵션 항목의 노출/클릭 이벤트를 처리한다. 현재 선택된 상품의 appDetail을 기준으로 한다.
 */
class OptionEventHandler(
    private val productDetailRepository: ProductStateRepository,
    private val sendEffect: UiEffectSink,
    private val logger: TrackingLogger,
) {
    suspend fun handle(event: OptionEvent) {
        val appDetail = productDetailRepository.selected?.appDetail ?: return
        when (event) {
            is OptionEvent.ItemExposed -> {
                // Identifies the impression by product, option index and item index; it is built
                // before the item lookup.
                val itemKey = OptionLogMapper.itemKey(
                    ProductKeys.buildItemKey(appDetail),
                    event.optionIndex,
                    event.itemIndex,
                )
                val item = resolveItem(appDetail, event.optionIndex, event.itemIndex) ?: return
                val log = OptionLogMapper.impression(item)
                // The dedup key combines the event name with the item key, so every exposure of
                // the same item is passed to logTrackerOnce under the same key.
                logger.logTrackerOnce(log, "${log.eventName}:$itemKey")
            }

            is OptionEvent.ItemClicked -> {
                val item = resolveItem(appDetail, event.optionIndex, event.itemIndex) ?: return
                logger.log20(OptionLogMapper.click(item))
                // The click is logged before the effect is sent, and the effect carries the item's
                // link.
                sendEffect(ProductDetailUiEffect.SelectOption(item.link))
            }
        }
    }

    /**
     * Returns null at any missing step: no optionInfo, no options, or an option or item index out
     * of range.
     */
    private fun resolveItem(appDetail: AppDetail, optionIndex: Int, itemIndex: Int): Option.OptionItem? =
        appDetail.optionInfo?.options?.getOrNull(optionIndex)?.list?.getOrNull(itemIndex)
}
